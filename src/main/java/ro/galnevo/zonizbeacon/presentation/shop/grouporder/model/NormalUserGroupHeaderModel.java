/*
 * Epoxy model for another user's group header, with its data held in the otherUserHeader field.
 * The overriding methods here carry no @Override annotations but still override. setDataModel
 * reports the mutation before it stores the data. addTo records the model's state, and the bind
 * hooks check that it has not changed. equals and hashCode use otherUserHeader and whether each
 * listener is set.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Epoxy model of another user's group header, laid out with reservation_status.
 */
public class NormalUserGroupHeaderModel extends NormalUserGroupHeader implements GeneratedModel<ViewBindingHolder>, NormalUserGroupHeaderBuilder {
    /**
     * The listeners count in equals and hashCode only by whether they are null.
     */
    private OnModelBoundListener<NormalUserGroupHeaderModel, ViewBindingHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<NormalUserGroupHeaderModel, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<NormalUserGroupHeaderModel, ViewBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<NormalUserGroupHeaderModel, ViewBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

    public void handlePostBind(ViewBindingHolder view, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, view, position);
        }
        // Checked after the bound listener runs, so that listener's edits are caught.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object, int position) {
        // Fails if the model changed after addTo but before this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public NormalUserGroupHeaderModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public NormalUserGroupHeaderModel setModelKey(CharSequence modelKey) {
        // Epoxy hashes the key into the numeric id, so equal keys collide by design.
        super.id(modelKey);
        return this;
    }

    /**
     * Takes the builder's data but stores it in otherUserHeader, the field that equals, hashCode
     * and toString read.
     */
    public NormalUserGroupHeaderModel setDataModel(GroupHeader.OtherUserHeader otherUserHeader) {
        onMutation();
        this.otherUserHeader = otherUserHeader;
        return this;
    }

    public void unbind(ViewBindingHolder object) {
        super.unbind(object);
        if (onUnbindListener_epoxyGeneratedModel != null) {
            onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the state after the base add, to serve as the reference for the bind checks.
        addWithDebugValidation(controller);
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NormalUserGroupHeaderModel)) return false;
        if (!super.equals(o)) return false;
        NormalUserGroupHeaderModel that = (NormalUserGroupHeaderModel) o;
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null))
            return false;
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        // Compared with GroupHeader.OtherUserHeader's equals, and null matches only null.
        if (otherUserHeader != null ? !otherUserHeader.equals(that.otherUserHeader) : that.otherUserHeader != null) return false;
        return true;
    }

    public int hashCode() {
        int _result = super.hashCode();
        _result = 31 * _result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        // Last in the 31-based chain; with every listener null, the result is super.hashCode()
        // times 31^5 plus this hash.
        _result = 31 * _result + (otherUserHeader != null ? otherUserHeader.hashCode() : 0);
        return _result;
    }

    public String toString() {
        return "NormalUserGroupHeader_{otherUserHeader=" + otherUserHeader +"}" + super.toString();
    }

    protected int getDefaultLayout() {
        // The layout that is inflated unless the model is given another layout.
        return R.layout.reservation_status;
    }
}

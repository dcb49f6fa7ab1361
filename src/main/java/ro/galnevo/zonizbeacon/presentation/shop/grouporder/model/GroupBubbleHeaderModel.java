/*
 * Epoxy model for a normal user's bubble header, held by a ViewBindingHolder. setDataModel reports
 * the mutation before it stores the data. addTo records the model's state, and the pre-bind and
 * post-bind hooks verify that it has not changed. For Epoxy's diffing, equals and hashCode weigh
 * the data model by its own equals and the four listeners only by whether they are set.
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
 * Epoxy model of a group bubble header, laid out with user_status.
 */
public class GroupBubbleHeaderModel extends GroupBubbleHeader implements GeneratedModel<ViewBindingHolder>, GroupBubbleHeaderBuilder {
    /**
     * These listeners affect equality only through null or non-null, never through which instance
     * is held.
     */
    private OnModelBoundListener<GroupBubbleHeaderModel, ViewBindingHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<GroupBubbleHeaderModel, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<GroupBubbleHeaderModel, ViewBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<GroupBubbleHeaderModel, ViewBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public GroupBubbleHeaderModel setDataModel(BubbleHeaderData.NormalUserBubble dataModel) {
        // Lets Epoxy reject an edit once the model is in a controller, before the new data is
        // stored.
        onMutation();
        this.dataModel = dataModel;
        return this;
    }

    @Override
    public void handlePostBind(ViewBindingHolder view, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, view, position);
        }
        // Placed after the bound listener, so that listener's edits are caught.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object, int position) {
        // Fails if the model changed after addTo but before binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public GroupBubbleHeaderModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public GroupBubbleHeaderModel setModelKey(CharSequence modelKey) {
        // The key is hashed into a numeric id through Epoxy's character-sequence overload.
        super.id(modelKey);
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder object) {
        super.unbind(object);
        if (onUnbindListener_epoxyGeneratedModel != null) {
            onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The state is stored only after the base add, so both bind checks have a reference to
        // compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupBubbleHeaderModel)) return false;
        if (!super.equals(o)) return false;
        GroupBubbleHeaderModel that = (GroupBubbleHeaderModel) o;
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null))
            return false;
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        // Data equality uses BubbleHeaderData.NormalUserBubble's own equals, and null matches only
        // null.
        if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _result = super.hashCode();
        // Each set listener contributes 1 to the running 31-based hash; for example, a single
        // unbound listener alone adds 31^3 = 29791.
        _result = 31 * _result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (dataModel != null ? dataModel.hashCode() : 0);
        return _result;
    }

    @Override
    public String toString() {
        return "GroupBubbleHeader_{dataModel=" + dataModel +"}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // The layout that is inflated when the model has no layout set.
        return R.layout.user_status;
    }
}

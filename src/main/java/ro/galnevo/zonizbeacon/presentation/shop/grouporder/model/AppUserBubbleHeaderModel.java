/*
 * Epoxy model for the app user's bubble header, backed by a ViewBindingHolder. Setters report
 * mutations, addTo records the model's state, and the pre-bind and post-bind hooks check that this
 * state has not changed since the model was added. equals and hashCode use only the data model and
 * whether each listener is present, which is how Epoxy decides between a change and no change when
 * it diffs.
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
 * Epoxy model of the app user's bubble header, laid out with check_image.
 */
public class AppUserBubbleHeaderModel extends AppUserBubbleHeader implements GeneratedModel<ViewBindingHolder>, AppUserBubbleHeaderBuilder {
    /**
     * Listeners count only by presence in equals and hashCode, so swapping one non-null listener
     * for another does not make the model look changed.
     */
    private OnModelBoundListener<AppUserBubbleHeaderModel, ViewBindingHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<AppUserBubbleHeaderModel, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<AppUserBubbleHeaderModel, ViewBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<AppUserBubbleHeaderModel, ViewBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public AppUserBubbleHeaderModel setDataModel(BubbleHeaderData.AppUserBubble dataModel) {
        // Called before the field changes, so Epoxy can reject edits made after the model was
        // added to a controller.
        onMutation();
        this.dataModel = dataModel;
        return this;
    }

    @Override
    public void handlePostBind(ViewBindingHolder view, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, view, position);
        }
        // Runs after the bound listener, so a listener that edits the model is caught here.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object, int position) {
        // Catches edits made between addTo and binding, compared against the state that
        // addWithDebugValidation recorded.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public AppUserBubbleHeaderModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public AppUserBubbleHeaderModel setModelKey(CharSequence modelKey) {
        // Epoxy turns the character key into the numeric model id, so models with equal keys get
        // equal ids.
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
        // Records the state after the base add, so the later bind checks compare against what was
        // added.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppUserBubbleHeaderModel)) return false;
        if (!super.equals(o)) return false;
        AppUserBubbleHeaderModel that = (AppUserBubbleHeaderModel) o;
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null))
            return false;
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        // A null data model equals only another null data model.
        if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _result = super.hashCode();
        // Each present listener adds 1 before the next multiply by 31; for example, a bound
        // listener alone adds 31^4 = 923521 to the result.
        _result = 31 * _result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (dataModel != null ? dataModel.hashCode() : 0);
        return _result;
    }

    @Override
    public String toString() {
        return "AppUserBubbleHeader_{dataModel=" + dataModel +"}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // The layout that is inflated when no other layout is set on the model.
        return R.layout.check_image;
    }
}

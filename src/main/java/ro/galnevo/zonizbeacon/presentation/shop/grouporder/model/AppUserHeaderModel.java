/*
 * Epoxy model for the app user's group header, with a confirm action and a menu action. The two
 * builder listener setters wrap each callback and store it as the primary (confirm) or secondary
 * (menu) click listener of the base class. Every setter reports a mutation before it changes
 * state. addTo records the state, and both bind hooks check it. Unlike the bind and visibility
 * listeners, which count only by presence, the click listeners take part in equals and hashCode
 * through their own equals, so replacing one can change the model's identity when Epoxy diffs.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Epoxy model of the app user's group header, laid out with status_dialog.
 */
public class AppUserHeaderModel extends AppUserHeader implements GeneratedModel<ViewBindingHolder>, AppUserHeaderBuilder {
    /**
     * Listeners that count in equals and hashCode only by whether they are null.
     */
    private OnModelBoundListener<AppUserHeaderModel, ViewBindingHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<AppUserHeaderModel, ViewBindingHolder> onUnbindListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<AppUserHeaderModel, ViewBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<AppUserHeaderModel, ViewBindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public AppUserHeaderModel setConfirmButtonListener(OnModelClickListener<AppUserHeaderModel, ViewBindingHolder> listener) {
        // Reports the mutation before the listener is replaced, so Epoxy can catch a change made
        // after the model was added.
        onMutation();
        if (listener == null) {
            super.setPrimaryClickListener(null);
        } else {
            // The wrapper adapts the model-aware callback to a plain click listener; null clears
            // the primary slot instead of wrapping it.
            super.setPrimaryClickListener(new WrappedEpoxyModelClickListener<>(listener));
        }
        return this;
    }

    @Override
    public AppUserHeaderModel setDataModel(GroupHeader.AppUserHeader dataModel) {
        onMutation();
        this.dataModel = dataModel;
        return this;
    }

    @Override
    public AppUserHeaderModel setMenuButtonListener(OnModelClickListener<AppUserHeaderModel, ViewBindingHolder> listener) {
        onMutation();
        if (listener == null) {
            super.setSecondaryClickListener(null);
        } else {
            // Same wrapping as the confirm setter, but into the secondary (menu) slot.
            super.setSecondaryClickListener(new WrappedEpoxyModelClickListener<>(listener));
        }
        return this;
    }

    @Override
    public void handlePostBind(ViewBindingHolder view, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, view, position);
        }
        // Checked after the bound listener runs, so an edit made during binding fails here.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The state is recorded only after the base add, which sets the reference that the bind
        // checks compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object, int position) {
        // Detects edits between addTo and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public AppUserHeaderModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public AppUserHeaderModel setModelKey(CharSequence modelKey) {
        // The character key is hashed into the model's numeric id; equal keys give equal ids.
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
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppUserHeaderModel)) return false;
        if (!super.equals(o)) return false;
        AppUserHeaderModel that = (AppUserHeaderModel) o;
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null))
            return false;
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) return false;
        // Click listeners are compared with their own equals, not by presence, so they follow
        // whatever equality the wrapper defines.
        if (getSecondaryClickListener() != null ? !getSecondaryClickListener().equals(that.getSecondaryClickListener()) : that.getSecondaryClickListener() != null)
            return false;
        if (getPrimaryClickListener() != null ? !getPrimaryClickListener().equals(that.getPrimaryClickListener()) : that.getPrimaryClickListener() != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _result = super.hashCode();
        // With 31 as the multiplier, the order of these lines fixes the result; for example,
        // all-null fields leave super.hashCode() times 31^7.
        _result = 31 * _result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (dataModel != null ? dataModel.hashCode() : 0);
        _result = 31 * _result + (getSecondaryClickListener() != null ? getSecondaryClickListener().hashCode() : 0);
        _result = 31 * _result + (getPrimaryClickListener() != null ? getPrimaryClickListener().hashCode() : 0);
        return _result;
    }

    @Override
    public String toString() {
        // Prints the menu listener before the confirm listener, followed by the base model's text.
        return "AppUserHeader_{dataModel=" + dataModel + ", menuButtonListener=" + getSecondaryClickListener() + ", confirmButtonListener=" + getPrimaryClickListener() +"}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // The default layout for this model when no other layout is set.
        return R.layout.status_dialog;
    }
}

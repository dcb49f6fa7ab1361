/*
 * Turns HomeBigModule into an Epoxy model shown with the slider_home layout. Its setters record a
 * mutation and then write url and overlayTitle straight into the inherited fields, or set a
 * wrapped click listener. addTo records a baseline, which handlePreBind and handlePostBind check
 * so that changes made after adding are caught. equals and hashCode compare url, overlayTitle and
 * which listeners are present, and this tells Epoxy's diff whether the slide must be rebound.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class HomeBigModuleEpoxyModel extends HomeBigModule implements GeneratedModel<ViewBindingHolder> {
    /**
     * Only null versus non-null matters for these fields in equals and hashCode.
     */
    private OnModelBoundListener<HomeBigModuleEpoxyModel, ViewBindingHolder> boundListener;
    private OnModelUnboundListener<HomeBigModuleEpoxyModel, ViewBindingHolder> unbindListener;
    private OnModelVisibilityStateChangedListener<HomeBigModuleEpoxyModel, ViewBindingHolder> visibilityChangedListener;
    private OnModelVisibilityChangedListener<HomeBigModuleEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;

    @Override
    public void unbind(ViewBindingHolder holder) {
        super.unbind(holder);
        // Called after superclass cleanup, so the listener sees an unbound holder.
        if (this.unbindListener != null) {
            this.unbindListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void handlePostBind(ViewBindingHolder holder, int i) {
        // The listener runs before validation, so a model changed inside the listener fails the
        // check.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, holder, i);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder holder, int i) {
        // Catches setter calls made after addTo and before this bind.
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public HomeBigModuleEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    public HomeBigModuleEpoxyModel setModelId(CharSequence charSequence) {
        // The base model turns the text into the numeric id through its CharSequence overload.
        super.id(charSequence);
        return this;
    }

    public HomeBigModuleEpoxyModel setClickListener(final OnModelClickListener<HomeBigModuleEpoxyModel, ViewBindingHolder> clickListener) {
        // Epoxy refuses any setter call made after the model has been added to a controller.
        onMutation();
        if (clickListener == null) {
            super.setClickListener(null);
        } else {
            // Null clears the listener. Otherwise the listener is adapted to a view click that
            // reports this model and its holder.
            super.setClickListener(new WrappedEpoxyModelClickListener<>(clickListener));
        }
        return this;
    }

    public HomeBigModuleEpoxyModel setUrl(String str) {
        onMutation();
        // A null url is accepted here and compares equal only to another null url.
        this.url = str;
        return this;
    }

    public HomeBigModuleEpoxyModel setOverlayTitle(String str) {
        onMutation();
        this.overlayTitle = str;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Saves the add-time state that both bind checks compare with.
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.slider_home;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HomeBigModuleEpoxyModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        HomeBigModuleEpoxyModel homeBigModuleEpoxyModel = (HomeBigModuleEpoxyModel) obj;
        if ((this.boundListener == null) != (homeBigModuleEpoxyModel.boundListener == null) || (this.unbindListener == null) != (homeBigModuleEpoxyModel.unbindListener == null) || (this.visibilityChangedListener == null) != (homeBigModuleEpoxyModel.visibilityChangedListener == null) || (this.visibilityStateChangedListener == null) != (homeBigModuleEpoxyModel.visibilityStateChangedListener == null)) {
            return false;
        }
        // Null-safe comparison: both null match, exactly one null fails, and otherwise
        // String.equals decides.
        if (this.url == null ? homeBigModuleEpoxyModel.url != null : !this.url.equals(homeBigModuleEpoxyModel.url)) {
            return false;
        }
        if (this.overlayTitle == null ? homeBigModuleEpoxyModel.overlayTitle == null : this.overlayTitle.equals(homeBigModuleEpoxyModel.overlayTitle)) {
            // Once url and title agree, only the presence of a click listener is compared, not
            // which listener it is.
            return (getClickListener() == null) == (homeBigModuleEpoxyModel.getClickListener() == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null strings add 0 and presence flags add 1 or 0, each folded in with *31. For example,
        // with a super hash of 0 and url "a" alone (hash 97): 97, then 97*31 = 3007, then 3007*31
        // = 93217.
        return (((((((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unbindListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.url != null ? this.url.hashCode() : 0)) * 31) + (this.overlayTitle != null ? this.overlayTitle.hashCode() : 0)) * 31) + (getClickListener() == null ? 0 : 1);
    }

    public String toString() {
        // Prints url and overlayTitle under those field names, followed by the superclass text.
        return "HomeBigModule_{url=" + this.url + ", overlayTitle=" + this.overlayTitle + "}" + super.toString();
    }
}

/*
 * Makes HomeCampaignModel usable in an Epoxy list with the new_campaign layout. Its setters record
 * a mutation and store an image URL, an overlay title or a wrapped click listener. addTo records
 * the state that handlePreBind and handlePostBind verify has not changed. equals and hashCode
 * cover imageUrl, overlayTitle and listener presence, so a changed URL or title makes Epoxy rebind
 * while a different non-null listener does not.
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

public class HomeCampaignEpoxyModel extends HomeCampaignModel implements GeneratedModel<ViewBindingHolder> {
    /**
     * These fields enter equals and hashCode only by whether they are present.
     */
    private OnModelBoundListener<HomeCampaignEpoxyModel, ViewBindingHolder> boundListener;
    private OnModelUnboundListener<HomeCampaignEpoxyModel, ViewBindingHolder> unbindListener;
    private OnModelVisibilityStateChangedListener<HomeCampaignEpoxyModel, ViewBindingHolder> visibilityChangedListener;
    private OnModelVisibilityChangedListener<HomeCampaignEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;

    @Override
    public void handlePostBind(ViewBindingHolder holder, int i) {
        // Invoked before validation so that a listener that edits the model is caught.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, holder, i);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder holder, int i) {
        // Guards against setters run after addTo but before this bind.
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public HomeCampaignEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    public HomeCampaignEpoxyModel setModelId(CharSequence charSequence) {
        // The base model's CharSequence overload converts the text id into the numeric id.
        super.id(charSequence);
        return this;
    }

    public HomeCampaignEpoxyModel setUrl(String str) {
        onMutation();
        // setUrl writes the imageUrl field, the name that equals, hashCode and toString use.
        this.imageUrl = str;
        return this;
    }

    public HomeCampaignEpoxyModel setClickListener(final OnModelClickListener<HomeCampaignEpoxyModel, ViewBindingHolder> clickListener) {
        // onMutation runs first, so Epoxy rejects the change if the model is already in a
        // controller.
        onMutation();
        if (clickListener == null) {
            super.setClickListener(null);
        } else {
            // Wrapped so that a view click reaches the listener with this model and its holder. A
            // null listener removes click handling.
            super.setClickListener(new WrappedEpoxyModelClickListener<>(clickListener));
        }
        return this;
    }

    public HomeCampaignEpoxyModel setOverlayTitle(String str) {
        onMutation();
        // Stored as given, null included; equals treats two null titles as equal.
        this.overlayTitle = str;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Captures the add-time state that both bind checks use.
        addWithDebugValidation(controller);
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        // The superclass unbind runs before the listener fires.
        super.unbind(holder);
        if (this.unbindListener != null) {
            this.unbindListener.onModelUnbound(this, holder);
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.new_campaign;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HomeCampaignEpoxyModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        HomeCampaignEpoxyModel homeCampaignEpoxyModel = (HomeCampaignEpoxyModel) obj;
        if ((this.boundListener == null) != (homeCampaignEpoxyModel.boundListener == null) || (this.unbindListener == null) != (homeCampaignEpoxyModel.unbindListener == null) || (this.visibilityChangedListener == null) != (homeCampaignEpoxyModel.visibilityChangedListener == null) || (this.visibilityStateChangedListener == null) != (homeCampaignEpoxyModel.visibilityStateChangedListener == null)) {
            return false;
        }
        // Returns false when exactly one imageUrl is null, or when both are set and differ.
        if (this.imageUrl == null ? homeCampaignEpoxyModel.imageUrl != null : !this.imageUrl.equals(homeCampaignEpoxyModel.imageUrl)) {
            return false;
        }
        // With equal titles, the result depends only on whether each side has a click listener.
        if (this.overlayTitle == null ? homeCampaignEpoxyModel.overlayTitle == null : this.overlayTitle.equals(homeCampaignEpoxyModel.overlayTitle)) {
            return (getClickListener() == null) == (homeCampaignEpoxyModel.getClickListener() == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Follows the same fields as equals. For example, with a super hash of 0 and only
        // overlayTitle "a" (hash 97) set: 0*31+97 = 97, then the click flag step gives 97*31 =
        // 3007.
        return (((((((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unbindListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.imageUrl != null ? this.imageUrl.hashCode() : 0)) * 31) + (this.overlayTitle != null ? this.overlayTitle.hashCode() : 0)) * 31) + (getClickListener() == null ? 0 : 1);
    }

    public String toString() {
        // The output uses the field name imageUrl, not the setter name setUrl.
        return "HomeCampaignModel_{imageUrl=" + this.imageUrl + ", overlayTitle=" + this.overlayTitle + "}" + super.toString();
    }
}

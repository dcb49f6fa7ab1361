/*
 * Wraps HeaderNewCampaignModel for Epoxy, shown with the header_new_campaign layout. Builder
 * setters first record a mutation, then store the tag, click listener and two flags in the
 * superclass. After addTo records a baseline, handlePreBind and handlePostBind check that none of
 * these values moved before or during binding. equals and hashCode cover the tag, both flags and
 * the presence of each listener, which decides whether Epoxy rebinds the row after a diff.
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
import com.galnevo.zoniz.data.Tag;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Epoxy model for the new-campaign header. Builder setters write to superclass fields with other
 * names: compactHeader goes to compact, showAllButton to removable.
 */
public class HeaderNewCampaignEpoxyModel extends HeaderNewCampaignModel implements GeneratedModel<ViewBindingHolder>, HeaderNewCampaignModelBuilder {
    /**
     * Only whether each listener field is null enters equals and hashCode.
     */
    private OnModelBoundListener<HeaderNewCampaignEpoxyModel, ViewBindingHolder> boundListener;
    private OnModelUnboundListener<HeaderNewCampaignEpoxyModel, ViewBindingHolder> unbindListener;
    private OnModelVisibilityStateChangedListener<HeaderNewCampaignEpoxyModel, ViewBindingHolder> visibilityChangedListener;
    private OnModelVisibilityChangedListener<HeaderNewCampaignEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;

    @Override
    public boolean getCompact() {
        // A plain pass-through; equals, hashCode and toString read the flag through this getter.
        return super.getCompact();
    }

    @Override
    public HeaderNewCampaignEpoxyModel setClickListener(final OnModelClickListener<HeaderNewCampaignEpoxyModel, ViewBindingHolder> clickListener) {
        // onMutation comes before the write so Epoxy can reject a change to a model already added
        // to a controller.
        onMutation();
        if (clickListener == null) {
            // A null listener clears click handling. A non-null one is wrapped so that a view
            // click reaches it with this model and its holder.
            super.setClickListener(null);
        } else {
            super.setClickListener(new WrappedEpoxyModelClickListener<>(clickListener));
        }
        return this;
    }

    @Override
    public void handlePostBind(ViewBindingHolder holder, int i) {
        // The listener runs ahead of the check, so a listener that changes the model while binding
        // fails it.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, holder, i);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder holder, int i) {
        // Detects setters called after addTo but before this bind.
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the add-time state that both bind checks compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public HeaderNewCampaignEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public HeaderNewCampaignEpoxyModel setStableId(CharSequence charSequence) {
        // Text ids go through the base model's CharSequence overload, which turns them into the
        // numeric id.
        super.id(charSequence);
        return this;
    }

    @Override
    public HeaderNewCampaignEpoxyModel setCompactHeader(boolean value) {
        onMutation();
        // The compact-header flag is kept as compact, so getCompact reports it.
        super.setCompact(value);
        return this;
    }

    @Override
    public HeaderNewCampaignEpoxyModel setShowAllButton(boolean value) {
        onMutation();
        // The show-all-button flag is kept as removable, so getRemovable reports it.
        super.setRemovable(value);
        return this;
    }

    @Override
    public HeaderNewCampaignEpoxyModel setTag(Tag tag) {
        onMutation();
        // The tag is stored through setTag2 and read back with getTag in equals, hashCode and
        // toString.
        super.setTag2(tag);
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        // Superclass teardown runs first, then the unbind listener.
        super.unbind(holder);
        if (this.unbindListener != null) {
            this.unbindListener.onModelUnbound(this, holder);
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.header_new_campaign;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HeaderNewCampaignEpoxyModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        HeaderNewCampaignEpoxyModel headerNewCampaignEpoxyModel = (HeaderNewCampaignEpoxyModel) obj;
        if ((this.boundListener == null) != (headerNewCampaignEpoxyModel.boundListener == null) || (this.unbindListener == null) != (headerNewCampaignEpoxyModel.unbindListener == null) || (this.visibilityChangedListener == null) != (headerNewCampaignEpoxyModel.visibilityChangedListener == null) || (this.visibilityStateChangedListener == null) != (headerNewCampaignEpoxyModel.visibilityStateChangedListener == null)) {
            return false;
        }
        // Tags are compared null-safely: both null counts as a match, and exactly one null does
        // not. After that, removable, compact and click-listener presence must also agree.
        if (getTag() == null ? headerNewCampaignEpoxyModel.getTag() == null : getTag().equals(headerNewCampaignEpoxyModel.getTag())) {
            return getRemovable() == headerNewCampaignEpoxyModel.getRemovable() && getCompact() == headerNewCampaignEpoxyModel.getCompact() && (getClickListener() == null) == (headerNewCampaignEpoxyModel.getClickListener() == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds each part in with *31: four listener flags, the tag hash (0 for null), removable
        // and compact as 1 or 0, then 1 if a click listener is set. For example, a super hash of 0
        // with only compact true gives 0*31+1 = 1, then 1*31+0 = 31.
        return (((((((((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unbindListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (getTag() != null ? getTag().hashCode() : 0)) * 31) + (getRemovable() ? 1 : 0)) * 31) + (getCompact() ? 1 : 0)) * 31) + (getClickListener() == null ? 0 : 1);
    }

    public String toString() {
        // Labels use the builder names, so removable prints as showAllButton and compact as
        // compactHeader.
        return "HeaderNewCampaignModel_{tag=" + getTag() + ", showAllButton=" + getRemovable() + ", compactHeader=" + getCompact() + "}" + super.toString();
    }
}

/*
 * Adapts HeaderBigCampaignModel to Epoxy. It supplies the header_big_campaign layout and hooks
 * optional bound and unbound listeners into the bind cycle. addTo records the model's state, and
 * handlePreBind and handlePostBind check against that record that nothing changed before or during
 * binding. equals and hashCode add only the presence of each listener to the superclass result.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class HeaderBigCampaignEpoxyModel extends HeaderBigCampaignModel implements GeneratedModel<ViewBindingHolder>, StableIdBuilder {
    /**
     * Only whether each of these four fields is null enters equals and hashCode.
     */
    private OnModelBoundListener<HeaderBigCampaignEpoxyModel, ViewBindingHolder> boundListener;
    private OnModelUnboundListener<HeaderBigCampaignEpoxyModel, ViewBindingHolder> unbindListener;
    private OnModelVisibilityStateChangedListener<HeaderBigCampaignEpoxyModel, ViewBindingHolder> visibilityChangedListener;
    private OnModelVisibilityChangedListener<HeaderBigCampaignEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;

    @Override
    public void handlePostBind(ViewBindingHolder holder, int i) {
        // The listener runs before the check below, so a listener that changes the model while
        // binding fails that check.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, holder, i);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder holder, int i) {
        // Catches setter calls made after addTo but before this bind.
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public HeaderBigCampaignEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public HeaderBigCampaignEpoxyModel setStableId(CharSequence charSequence) {
        // The base model's CharSequence overload turns the text into the numeric id Epoxy uses.
        super.id(charSequence);
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        // Superclass cleanup runs first, so the listener sees a holder that is already unbound.
        super.unbind(holder);
        if (this.unbindListener != null) {
            this.unbindListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Stores the add-time state that both bind checks compare with.
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.header_big_campaign;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HeaderBigCampaignEpoxyModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        HeaderBigCampaignEpoxyModel headerBigCampaignEpoxyModel = (HeaderBigCampaignEpoxyModel) obj;
        // Listeners count only by presence. Two models holding different non-null bound listeners
        // are equal, so swapping one listener for another does not make Epoxy rebind the row.
        return (this.boundListener == null) == (headerBigCampaignEpoxyModel.boundListener == null) && (this.unbindListener == null) == (headerBigCampaignEpoxyModel.unbindListener == null) && (this.visibilityChangedListener == null) == (headerBigCampaignEpoxyModel.visibilityChangedListener == null) && (this.visibilityStateChangedListener == null) == (headerBigCampaignEpoxyModel.visibilityStateChangedListener == null);
    }

    @Override
    public int hashCode() {
        // Each of the four presence flags adds 1 or 0, with a multiply by 31 at every step. For
        // example, a super hash of 0 with only boundListener set gives ((1*31+0)*31+0)*31+0 =
        // 29791.
        return ((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unbindListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31 + (this.visibilityStateChangedListener == null ? 0 : 1);
    }

    public String toString() {
        return "HeaderBigCampaignModel_{}" + super.toString();
    }
}

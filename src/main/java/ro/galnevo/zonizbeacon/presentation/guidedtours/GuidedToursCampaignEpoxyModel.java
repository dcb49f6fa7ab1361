/*
 * Epoxy list model for one guided-tours campaign row, inflated from the guided_tours_campaign
 * layout. Its setters fill the campaign and the shared UI event subject on the base model, and
 * each calls onMutation so that a change made after the model was added to a controller is caught.
 * handlePreBind and handlePostBind re-check that state around each bind. Equality and hash compare
 * the campaign by value but the listeners and the subject only by presence, so two rows that
 * differ only in subject instance compare equal.
 */
package ro.galnevo.zonizbeacon.presentation.guidedtours;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.galnevo.zoniz.data.Campaign;

import app.viewstate.UiEvent;

import io.reactivex.rxjava3.subjects.PublishSubject;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class GuidedToursCampaignEpoxyModel
        extends GuidedToursCampaignModel
        implements GeneratedModel<ViewBindingHolder>, GuidedToursCampaignModelBuilder {
    private OnModelBoundListener<GuidedToursCampaignEpoxyModel, ViewBindingHolder> bindListener;

    private OnModelUnboundListener<GuidedToursCampaignEpoxyModel, ViewBindingHolder> unbindListener;

    private OnModelVisibilityStateChangedListener<GuidedToursCampaignEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;

    private OnModelVisibilityChangedListener<GuidedToursCampaignEpoxyModel, ViewBindingHolder> visibilityChangedListener;

    // Presence flag for equals/hashCode; the Kotlin base reads the same subject from uiEvents.
    private PublishSubject<UiEvent> subject;

    @Override
    public void unbind(ViewBindingHolder holder) {
        // The base model's unbind runs before the optional unbind listener is told.
        super.unbind(holder);
        if (unbindListener != null) {
            unbindListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void handlePostBind(ViewBindingHolder holder, int position) {
        // The bind listener, when set, runs before the post-bind check, so a listener that changes
        // the model is reported by that check.
        if (bindListener != null) {
            bindListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder holder, int position) {
        // Compares the hash recorded when the model was added with the current one, so a setter
        // called between addTo and binding is reported before the bind starts.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public GuidedToursCampaignEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public GuidedToursCampaignEpoxyModel setStableId(CharSequence stableId) {
        // Epoxy derives the numeric model id from this char sequence, so equal keys give equal
        // ids.
        super.id(stableId);
        return this;
    }

    public GuidedToursCampaignEpoxyModel setModelKey(CharSequence modelKey) {
        // Only forwards to setStableId and returns the same model for chaining.
        return setStableId(modelKey);
    }

    @Override
    public GuidedToursCampaignEpoxyModel setCampaign(Campaign campaign) {
        // Each data setter calls onMutation() before writing its field; keep that order in any new setter.
        onMutation();
        this.newCampaign = campaign;
        return this;
    }

    @Override
    public GuidedToursCampaignEpoxyModel setSubject(PublishSubject<UiEvent> subject) {
        onMutation();
        this.subject = subject;
        // Both writes must stay together: uiEvents is the field the base model reads, and subject
        // is what equals and hashCode see.
        this.uiEvents = subject;
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // After the base adds the model, addWithDebugValidation records its state so later setter
        // calls are caught by the bind-time checks.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GuidedToursCampaignEpoxyModel)) {
            return false;
        }
        // Only this model class can match, and super.equals then compares Epoxy's id and the other
        // base attributes.
        if (!super.equals(o)) {
            return false;
        }
        GuidedToursCampaignEpoxyModel that = (GuidedToursCampaignEpoxyModel) o;
        if ((bindListener == null) != (that.bindListener == null)) {
            return false;
        }
        if ((unbindListener == null) != (that.unbindListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        if ((subject == null) != (that.subject == null)) {
            return false;
        }
        // The campaign is compared with its own equals, and a null campaign matches only another
        // null.
        if (newCampaign != null ? !newCampaign.equals(that.newCampaign) : that.newCampaign != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals field by field, so equal models hash the same; e.g. from a base hash h,
        // with no listeners, a subject and no campaign, the steps give 31^5·h + 1 and then 31^6·h
        // + 31.
        int result = super.hashCode();
        result = 31 * result + (bindListener != null ? 1 : 0);
        result = 31 * result + (unbindListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (subject != null ? 1 : 0);
        result = 31 * result + (newCampaign != null ? newCampaign.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the campaign is printed here, followed by the base model's own string.
        return "GuidedToursCampaignModel_{"
                + "newCampaign=" + newCampaign
                + "}"
                + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.guided_tours_campaign;
    }
}

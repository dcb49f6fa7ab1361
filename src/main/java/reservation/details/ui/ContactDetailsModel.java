/*
 * Epoxy model for a reservation contact row: it extends ReservationSummaryModel, inflates
 * R.layout.reservation_contact_model_details and binds a ReservationContact item. It exposes only
 * the item and id setters, yet equals and hashCode also cover the event subject the superclass
 * holds. onMutation guards the item setter, addTo registers the model for debug validation, and
 * the bind hooks then check the state still matches what was added.
 */
package reservation.details.ui;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsState;

public class ContactDetailsModel extends ReservationSummaryModel implements GeneratedModel<ReservationSummaryModel.SummaryViewHolder>, ContactDetailsModelBuilder {
    /**
     * Only whether each callback is non-null enters equals and hashCode; the bind and unbind ones
     * are invoked only when set.
     */
    private OnModelBoundListener<ContactDetailsModel, ReservationSummaryModel.SummaryViewHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ContactDetailsModel, ReservationSummaryModel.SummaryViewHolder> onUnbindListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ContactDetailsModel, ReservationSummaryModel.SummaryViewHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ContactDetailsModel, ReservationSummaryModel.SummaryViewHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    protected int getDefaultLayout() {
        return R.layout.reservation_contact_model_details;
    }

    @Override
    protected ReservationSummaryModel.SummaryViewHolder createNewHolder(ViewParent parent) {
        return new SummaryViewHolder();
    }

    /**
     * Calls the bound listener first, so any change it makes is caught by the check that follows.
     */
    @Override
    public void handlePostBind(ReservationSummaryModel.SummaryViewHolder holder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Fails when the model changed between being added to the controller and being bound.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder controller, ReservationSummaryModel.SummaryViewHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ContactDetailsModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * The text key is passed to Epoxy's id(CharSequence), which derives the long id from it.
     */
    @Override
    public ContactDetailsModel setId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * Checks for mutation before replacing the item, so the error comes while the old state is
     * still in place.
     */
    @Override
    public ContactDetailsModel setUiItem(ReservationDetailsState.ReservationContact contact) {
        onMutation();
        this.uiItem = contact;
        return this;
    }

    /**
     * The superclass releases the holder before the unbound listener sees it.
     */
    @Override
    public void unbind(ReservationSummaryModel.SummaryViewHolder holder) {
        super.unbind(holder);
        if (onUnbindListener_epoxyGeneratedModel != null) {
            onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    /**
     * addWithDebugValidation runs after the superclass add so the later bind checks have a
     * recorded state.
     */
    @Override
    public void addTo(EpoxyController model) {
        super.addTo(model);
        addWithDebugValidation(model);
    }

    /**
     * Compares superclass state first, then listener presence, then the item and the inherited
     * event subject null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ContactDetailsModel)) return false;
        if (!super.equals(o)) return false;
        ContactDetailsModel that = (ContactDetailsModel) o;
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null))
            return false;
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;

        if (uiItem != null ? !uiItem.equals(that.uiItem) : that.uiItem != null) return false;
        if (getEventSubject() != null ? !getEventSubject().equals(that.getEventSubject()) : that.getEventSubject() != null)
            return false;

        return true;
    }

    /**
     * Same terms as equals: listeners add 1 or 0, the item and subject their hash or 0, each step
     * as 31 * result + term.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (uiItem != null ? uiItem.hashCode() : 0);
        result = 31 * result + (getEventSubject() != null ? getEventSubject().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ReservationContactDetails_{" +
                "uiItem=" + uiItem +
                ", uiEvents=" + getEventSubject() +
                "}" + super.toString();
    }
}

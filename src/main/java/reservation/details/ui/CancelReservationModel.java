/*
 * Epoxy model for the reservation-cancel row: it inflates R.layout.reservation_cancel_model, holds
 * a CancelReservation item and the PublishSubject of UiEvent the view reports to, and wraps
 * binding in Epoxy's immutability checks. Setters call onMutation before changing state, addTo
 * registers the model for debug validation, and the pre- and post-bind hooks then verify nothing
 * changed since it was added. equals and hashCode cover the item, the subject and which listeners
 * are set, so they define what counts as a change.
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

import io.reactivex.rxjava3.subjects.PublishSubject;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsState;
import app.viewstate.UiEvent;

/**
 * Epoxy model for {@link ReservationCancelModel} with bind listeners and change validation.
 */
public class CancelReservationModel extends ReservationCancelModel implements GeneratedModel<ReservationCancelModel.CancelViewHolder>, CancelReservationModelBuilder {
    /**
     * For equals and hashCode only whether each of these four is set matters; the bind and unbind
     * callbacks run only when non-null.
     */
    private OnModelBoundListener<CancelReservationModel, ReservationCancelModel.CancelViewHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<CancelReservationModel, ReservationCancelModel.CancelViewHolder> onUnbindListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<CancelReservationModel, ReservationCancelModel.CancelViewHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<CancelReservationModel, ReservationCancelModel.CancelViewHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    protected int getDefaultLayout() {
        return R.layout.reservation_cancel_model;
    }

    @Override
    protected ReservationCancelModel.CancelViewHolder createNewHolder(ViewParent parent) {
        return new CancelViewHolder();
    }

    /**
     * The bound listener runs before the check, so a listener that mutates the model is reported
     * with the "during the bind call" message.
     */
    @Override
    public void handlePostBind(ReservationCancelModel.CancelViewHolder holder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Catches changes made after the model was added to the controller but before it reached a
     * view holder.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder controller, ReservationCancelModel.CancelViewHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public CancelReservationModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Epoxy's id(CharSequence) turns the text key into the model's long id; returning this keeps
     * builder calls chained.
     */
    @Override
    public CancelReservationModel setId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * onMutation runs before the subject is stored, so a change to an already added model is
     * reported before state changes; the superclass keeps the subject, read back through
     * getEventSubject.
     */
    @Override
    public CancelReservationModel setUiEvents(PublishSubject<UiEvent> events) {
        onMutation();
        super.setEventSubject(events);
        return this;
    }

    @Override
    public CancelReservationModel setUiItem(ReservationDetailsState.CancelReservation cancelReservation) {
        onMutation();
        this.uiItem = cancelReservation;
        return this;
    }

    @Override
    public void unbind(ReservationCancelModel.CancelViewHolder holder) {
        super.unbind(holder);
        if (onUnbindListener_epoxyGeneratedModel != null) {
            onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    /**
     * Adding first and then calling addWithDebugValidation gives the bind-time checks a reference
     * state to compare against.
     */
    @Override
    public void addTo(EpoxyController model) {
        super.addTo(model);
        addWithDebugValidation(model);
    }

    /**
     * Listeners count only by presence because callback instances have no useful equality; the
     * item and subject are then compared null-safely with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CancelReservationModel)) return false;
        if (!super.equals(o)) return false;
        CancelReservationModel that = (CancelReservationModel) o;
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
     * Mirrors equals term by term in wrapping int arithmetic; if super.hashCode() is 1 and nothing
     * else is set, six steps of 31 * result give 887503681.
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
        return "CancelReservationModel_{" +
                "uiItem=" + uiItem +
                ", uiEvents=" + getEventSubject() +
                "}" + super.toString();
    }
}

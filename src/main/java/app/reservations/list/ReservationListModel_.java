/*
 * Adds Epoxy's change tracking to ReservationListModel. Every chained setter calls onMutation
 * first, addTo registers the model with its controller, and the pre-bind and post-bind hooks then
 * check that the model's hash still matches the one recorded when it was added. equals and
 * hashCode cover the click subject and the reservation model, so those two decide whether Epoxy
 * rebinds a row. The bind listeners count only by whether they are set.
 */
package app.reservations.list;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;
import ro.galnevo.zonizbeacon.presentation.activereservations.ReservationsModel;

import ro.galnevo.discover.albaiulia.R;

/**
 * Epoxy model for {@link ReservationListModel} with bind listeners and change validation. One row of the active reservations list.
 */
public class ReservationListModel_ extends ReservationListModel implements GeneratedModel<ReservationListModel.ReservationHolder> {
    /**
     * Runs after every bind with the model, holder and position; null skips it.
     */
    private OnModelBoundListener<ReservationListModel_, ReservationListModel.ReservationHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ReservationListModel_, ReservationListModel.ReservationHolder> onUnbindListener_epoxyGeneratedModel;

    @Override
    protected int getDefaultLayout() {
        return R.layout.reservation;
    }

    @Override
    protected ReservationListModel.ReservationHolder createNewHolder(ViewParent parent) {
        // The parent is ignored; a plain holder is created for Epoxy to attach to the inflated
        // view.
        return new ReservationHolder();
    }

    @Override
    public void handlePostBind(ReservationListModel.ReservationHolder holder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        // The listener runs before this check, so a listener that changes the model makes the same
        // bind fail.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder controller, ReservationListModel.ReservationHolder holder, int position) {
        // Catches changes made after addTo, when the hash recorded at add time no longer matches.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public ReservationListModel_ onBind(OnModelBoundListener<ReservationListModel_, ReservationListModel.ReservationHolder> listener) {
        // onMutation comes before the write so that Epoxy can reject a change made after the model
        // was added to a controller with debug validation on. The other setters follow the same
        // order.
        onMutation();
        this.onBindListener_epoxyGeneratedModel = listener;
        return this;
    }

    public ReservationListModel_ onUnbind(OnModelUnboundListener<ReservationListModel_, ReservationListModel.ReservationHolder> listener) {
        onMutation();
        this.onUnbindListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public ReservationListModel_ id(long id) {
        // Overridden only to return ReservationListModel_, so chained calls keep the subtype.
        super.id(id);
        return this;
    }

    @Override
    public ReservationListModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    public ReservationListModel_ clickSubject(PublishSubject<UiEvent> clickSubject) {
        onMutation();
        // The subject goes through the superclass setter, while reservationModel below is written
        // to the field directly.
        setClickSubject(clickSubject);
        return this;
    }

    public ReservationListModel_ reservationModel(ReservationsModel reservationModel) {
        onMutation();
        this.reservationModel = reservationModel;
        return this;
    }

    @Override
    public void unbind(ReservationListModel.ReservationHolder holder) {
        // The listener is called only after the superclass has finished its unbind work.
        super.unbind(holder);
        if (onUnbindListener_epoxyGeneratedModel != null) {
            onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public void addTo(EpoxyController controller) {
        // super.addTo adds the model first; addWithDebugValidation then records the hash that the
        // bind-time checks compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ReservationListModel_)) return false;
        if (!super.equals(o)) return false;
        ReservationListModel_ that = (ReservationListModel_) o;
        // Listeners are compared only as set or unset, so replacing one listener with another
        // leaves the model equal and brings no rebind.
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) return false;
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) return false;
        if (getClickSubject() != null ? !getClickSubject().equals(that.getClickSubject()) : that.getClickSubject() != null) return false;
        if (this.reservationModel != null ? !this.reservationModel.equals(that.reservationModel) : that.reservationModel != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals: each listener adds 1 or 0 and each field adds its own hash, so equal
        // models hash alike.
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getClickSubject() != null ? getClickSubject().hashCode() : 0);
        result = 31 * result + (this.reservationModel != null ? this.reservationModel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Listeners are left out, and the superclass string is appended after the closing brace.
        return "ReservationListModel_{" +
                "clickSubject=" + getClickSubject() +
                ", reservationModel=" + this.reservationModel +
                "}" + super.toString();
    }
}

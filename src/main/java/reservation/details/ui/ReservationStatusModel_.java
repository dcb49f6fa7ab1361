/*
 * An Epoxy model subclass that gives ReservationStatusModel its layout, holder, header setter and
 * optional bind listeners. Setters go through onMutation, so a change after the model joined the
 * controller is rejected. The bind hooks compare the current hash with the one stored by
 * addWithDebugValidation to catch later changes. The header object alone decides, through equals
 * and hashCode, whether a rebuilt list rebinds this row.
 */
package reservation.details.ui;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsState;

import ro.galnevo.discover.albaiulia.R;

/**
 * Epoxy model for {@link ReservationStatusModel} with bind listeners and change validation. The controller adds it as the reservation header.
 */
public class ReservationStatusModel_ extends ReservationStatusModel implements GeneratedModel<ReservationStatusModel.StatusViewHolder> {
    private OnModelBoundListener<ReservationStatusModel_, ReservationStatusModel.StatusViewHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ReservationStatusModel_, ReservationStatusModel.StatusViewHolder> onUnbindListener_epoxyGeneratedModel;

    @Override
    protected int getDefaultLayout() {
        // The row inflates status_header unless the controller sets another layout on the model.
        return R.layout.status_header;
    }

    @Override
    protected ReservationStatusModel.StatusViewHolder createNewHolder(ViewParent parent) {
        // The holder starts empty; Epoxy gives it its views after inflation.
        return new ReservationStatusModel.StatusViewHolder();
    }

    @Override
    public void handlePostBind(ReservationStatusModel.StatusViewHolder holder, int position) {
        // The listener gets the bound holder and the adapter position before the post-bind check
        // runs.
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder controller, ReservationStatusModel.StatusViewHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public ReservationStatusModel_ onBind(OnModelBoundListener<ReservationStatusModel_, ReservationStatusModel.StatusViewHolder> listener) {
        // onMutation comes before the assignment, so setting a listener on an already added model
        // throws instead of silently changing it.
        onMutation();
        this.onBindListener_epoxyGeneratedModel = listener;
        return this;
    }

    public ReservationStatusModel_ onUnbind(OnModelUnboundListener<ReservationStatusModel_, ReservationStatusModel.StatusViewHolder> listener) {
        onMutation();
        this.onUnbindListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public ReservationStatusModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ReservationStatusModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * Alias of id(key) for callers that use setter naming.
     */
    public ReservationStatusModel_ setId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * HeaderStatus is stored in the parent's uiItem and compared by its own equals, so an equal
     * header keeps the bound row.
     */
    public ReservationStatusModel_ setHeader(ReservationDetailsState.HeaderStatus header) {
        onMutation();
        this.uiItem = header;
        return this;
    }

    @Override
    public void unbind(ReservationStatusModel.StatusViewHolder holder) {
        super.unbind(holder);
        if (onUnbindListener_epoxyGeneratedModel != null) {
            onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Adding comes first, so the hash stored for the bind checks includes everything set so
        // far.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ReservationStatusModel_)) return false;
        if (!super.equals(o)) return false;
        ReservationStatusModel_ that = (ReservationStatusModel_) o;
        // Only presence matters here: two models with different listener lambdas still count as
        // equal.
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) return false;
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) return false;
        if (this.uiItem != null ? !this.uiItem.equals(that.uiItem) : that.uiItem != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals term by term, with 31 as the multiplier, so equal models hash alike.
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.uiItem != null ? this.uiItem.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the header followed by the parent's description; listeners are omitted.
        return "ReservationStatusModel_{" +
                "uiItem=" + this.uiItem +
                "}" + super.toString();
    }
}

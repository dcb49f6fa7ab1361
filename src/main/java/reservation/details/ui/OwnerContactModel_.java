/*
 * An Epoxy model subclass that adds setters, optional bind and unbind listeners and Epoxy's change
 * checks to OwnerContactModel. The controller sets the event subject and the restaurant details
 * through the chained setters. Each setter calls onMutation first, so Epoxy can reject a change
 * made after the model was added. Epoxy then calls handlePreBind, the parent's bind,
 * handlePostBind and later unbind. equals and hashCode decide whether a rebuilt model needs
 * rebinding.
 */
package reservation.details.ui;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import io.reactivex.rxjava3.subjects.PublishSubject;

import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsState;
import app.viewstate.UiEvent;

import ro.galnevo.discover.albaiulia.R;

/**
 * Epoxy model for {@link OwnerContactModel} with bind listeners and change validation. The controller adds it as the restaurant address and phone row.
 */
public class OwnerContactModel_ extends OwnerContactModel implements GeneratedModel<OwnerContactModel.OwnerViewHolder> {
    /**
     * Optional. Only whether it is set takes part in equals and hashCode.
     */
    private OnModelBoundListener<OwnerContactModel_, OwnerContactModel.OwnerViewHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<OwnerContactModel_, OwnerContactModel.OwnerViewHolder> onUnbindListener_epoxyGeneratedModel;

    @Override
    protected int getDefaultLayout() {
        return R.layout.owner_contact;
    }

    @Override
    protected OwnerContactModel.OwnerViewHolder createNewHolder(ViewParent parent) {
        return new OwnerContactModel.OwnerViewHolder();
    }

    @Override
    public void handlePostBind(OwnerContactModel.OwnerViewHolder holder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        // Runs after the listener, so a listener that changes the model makes this check throw.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder controller, OwnerContactModel.OwnerViewHolder holder, int position) {
        // Compares the model's current hash with the one recorded when it was added, which catches
        // setter calls made between adding and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public OwnerContactModel_ onBind(OnModelBoundListener<OwnerContactModel_, OwnerContactModel.OwnerViewHolder> listener) {
        onMutation();
        this.onBindListener_epoxyGeneratedModel = listener;
        return this;
    }

    public OwnerContactModel_ onUnbind(OnModelUnboundListener<OwnerContactModel_, OwnerContactModel.OwnerViewHolder> listener) {
        onMutation();
        this.onUnbindListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public OwnerContactModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public OwnerContactModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * Same as id(key), under a setter name.
     */
    public OwnerContactModel_ setId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * The subject is compared with equals, so passing a different subject instance makes the model
     * differ and rebind.
     */
    public OwnerContactModel_ setUiEvents(PublishSubject<UiEvent> events) {
        onMutation();
        setEventSubject(events);
        return this;
    }

    public OwnerContactModel_ setUiItem(ReservationDetailsState.RestaurantDetails restaurantDetails) {
        onMutation();
        this.uiItem = restaurantDetails;
        return this;
    }

    @Override
    public void unbind(OwnerContactModel.OwnerViewHolder holder) {
        // The parent's unbind runs before the listener is told.
        super.unbind(holder);
        if (onUnbindListener_epoxyGeneratedModel != null) {
            onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the hash that the bind-time checks compare against; it has to follow
        // super.addTo.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OwnerContactModel_)) return false;
        if (!super.equals(o)) return false;
        OwnerContactModel_ that = (OwnerContactModel_) o;
        // Listeners are compared by presence only, so rebuilding with fresh lambdas does not count
        // as a change.
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) return false;
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) return false;
        if (getEventSubject() != null ? !getEventSubject().equals(that.getEventSubject()) : that.getEventSubject() != null) return false;
        if (this.uiItem != null ? !this.uiItem.equals(that.uiItem) : that.uiItem != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Presence adds 1 or 0, matching equals, so equal models keep equal hashes.
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getEventSubject() != null ? getEventSubject().hashCode() : 0);
        result = 31 * result + (this.uiItem != null ? this.uiItem.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The listeners are left out of the text.
        return "OwnerContactModel_{" +
                "uiEvents=" + getEventSubject() +
                ", uiItem=" + this.uiItem +
                "}" + super.toString();
    }
}

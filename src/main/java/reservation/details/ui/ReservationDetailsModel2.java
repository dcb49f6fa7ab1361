/*
 * Epoxy model for the reservation details row: it inflates R.layout.reservation_model_details,
 * holds a ReservationDetails item and the PublishSubject of UiEvent used by the view, and guards
 * them with Epoxy's mutation checks. Each setter calls onMutation before storing, addTo registers
 * the model for debug validation, and the pre- and post-bind hooks confirm the state still matches
 * what was added. equals and hashCode cover the item, the subject and listener presence, so any of
 * these changing counts as a mutation.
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
 * Epoxy model for {@link ReservationDetailsModel} with bind listeners and change validation.
 */
public class ReservationDetailsModel2 extends ReservationDetailsModel implements GeneratedModel<ReservationDetailsModel.DetailsViewHolder>, ReservationDetailsModelBuilder {
    /**
     * Optional callbacks; equals and hashCode see only whether each is set, and the bind and
     * unbind ones run only when non-null.
     */
    private OnModelBoundListener<ReservationDetailsModel2, ReservationDetailsModel.DetailsViewHolder> onBindListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ReservationDetailsModel2, ReservationDetailsModel.DetailsViewHolder> onUnbindListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ReservationDetailsModel2, ReservationDetailsModel.DetailsViewHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ReservationDetailsModel2, ReservationDetailsModel.DetailsViewHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    protected int getDefaultLayout() {
        return R.layout.reservation_model_details;
    }

    @Override
    protected DetailsViewHolder createNewHolder(ViewParent parent) {
        return new DetailsViewHolder();
    }

    /**
     * Invoking the bound listener before validation means a listener that alters the model fails
     * the "during the bind call" check.
     */
    @Override
    public void handlePostBind(DetailsViewHolder holder, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Runs before binding to detect changes made after the model joined the controller.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder controller, DetailsViewHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ReservationDetailsModel2 id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Epoxy's id(CharSequence) hashes the key into the long id; returns this for chaining.
     */
    @Override
    public ReservationDetailsModel2 setId(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * onMutation comes first so mutating an added model is reported before the superclass stores
     * the new subject.
     */
    @Override
    public ReservationDetailsModel2 setUiEvents(PublishSubject<UiEvent> events) {
        onMutation();
        super.setEventSubject(events);
        return this;
    }

    /**
     * Same ordering: mutation check, then the item the view binds from is replaced.
     */
    @Override
    public ReservationDetailsModel2 setUiItem(ReservationDetailsState.ReservationDetails uiItem) {
        onMutation();
        this.uiItem = uiItem;
        return this;
    }

    @Override
    public void unbind(DetailsViewHolder holder) {
        super.unbind(holder);
        if (onUnbindListener_epoxyGeneratedModel != null) {
            onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    /**
     * Registration after the superclass add gives the bind-time validation its reference state.
     */
    @Override
    public void addTo(EpoxyController model) {
        super.addTo(model);
        addWithDebugValidation(model);
    }

    /**
     * After superclass equality, listeners compare by presence only, then the item and subject
     * with null-safe equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ReservationDetailsModel2)) return false;
        if (!super.equals(o)) return false;
        ReservationDetailsModel2 that = (ReservationDetailsModel2) o;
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
     * Each of the six steps is result = 31 * result + term, wrapping on overflow; with
     * super.hashCode() of 1 and nothing set, the result is 887503681.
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
        return "ReservationDetailsModel_{" +
                "uiItem=" + uiItem +
                ", uiEvents=" + getEventSubject() +
                "}" + super.toString();
    }
}

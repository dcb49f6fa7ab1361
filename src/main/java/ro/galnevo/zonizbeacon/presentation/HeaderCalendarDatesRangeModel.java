/*
 * Epoxy model for a calendar header that shows a dates-range string and holds a UiEvent subject.
 * Setters mark a mutation before changing state and return this for chaining. addTo registers the
 * model with a controller, and the pre- and post-bind hooks then use Epoxy's validation to check
 * that its state has not changed since it was added. equals and hashCode cover the dates range,
 * the subject and whether each listener is set, and these are what Epoxy compares when diffing
 * models.
 */
package ro.galnevo.zonizbeacon.presentation;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;
import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class HeaderCalendarDatesRangeModel extends HeaderCalendarDatesRange
        implements GeneratedModel<ViewBindingHolder>, HeaderCalendarDatesRangeBuilder {
    /**
     * Listeners for bind, unbind and visibility events. handlePostBind and unbind call the first
     * two only when they are non-null, and equals counts each one only by whether it is set.
     */
    private OnModelBoundListener<HeaderCalendarDatesRangeModel, ViewBindingHolder> onModelBoundListener;
    private OnModelUnboundListener<HeaderCalendarDatesRangeModel, ViewBindingHolder> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<HeaderCalendarDatesRangeModel, ViewBindingHolder> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<HeaderCalendarDatesRangeModel, ViewBindingHolder> onModelVisibilityChangedListener;

    @Override
    public HeaderCalendarDatesRangeModel setDatesRangeText(String datesRange) {
        // onMutation comes before the change so Epoxy can flag a change made after the model was
        // added to a controller.
        onMutation();
        // The value is stored through the superclass setDatesRange, and getDatesRange is what
        // equals, hashCode and toString read back.
        super.setDatesRange(datesRange);
        return this;
    }

    @Override
    public void handlePostBind(ViewBindingHolder holder, int position) {
        // The field is read into a local once, so the null check and the call use the same
        // reference.
        OnModelBoundListener<HeaderCalendarDatesRangeModel, ViewBindingHolder> listener = onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }
        // Runs after the listener, so a listener that changes the model during bind is also
        // caught.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder holder, int position) {
        // Catches a setter that ran between addTo and this bind, before any binding work for this
        // position happens.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public HeaderCalendarDatesRangeModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public HeaderCalendarDatesRangeModel setModelKey(CharSequence modelKey) {
        // The key becomes the Epoxy id through the CharSequence overload of id, so models with
        // equal keys get equal ids.
        super.id(modelKey);
        return this;
    }

    @Override
    public HeaderCalendarDatesRangeModel setUiEvents(PublishSubject<UiEvent> uiEvents) {
        onMutation();
        this.uiEvents = uiEvents;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The superclass adds the model first. addWithDebugValidation then records its state so
        // the bind-time checks have a state to compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        // The superclass unbind runs first, so the listener is called only after that work has
        // finished.
        super.unbind(holder);
        OnModelUnboundListener<HeaderCalendarDatesRangeModel, ViewBindingHolder> listener = onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof HeaderCalendarDatesRangeModel)) {
            return false;
        }
        // The superclass equality check runs first, so the fields it covers are compared before
        // this class's own fields.
        if (!super.equals(o)) {
            return false;
        }
        HeaderCalendarDatesRangeModel that = (HeaderCalendarDatesRangeModel) o;
        // Listeners only count by whether they are set.
        if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
            return false;
        }
        // The subject is compared by its own equals, so models holding different subject instances
        // can be unequal even when their dates ranges match.
        if (uiEvents != null ? !uiEvents.equals(that.uiEvents) : that.uiEvents != null) {
            return false;
        }
        if (getDatesRange() != null ? !getDatesRange().equals(that.getDatesRange()) : that.getDatesRange() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds in the same fields as equals, in the same
        // order, with each listener adding 1 or 0. For example, a model with only the bound
        // listener set gives 31 times the superclass hash plus 1 after the first step, before the
        // later steps.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (uiEvents != null ? uiEvents.hashCode() : 0);
        result = 31 * result + (getDatesRange() != null ? getDatesRange().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HeaderCalendarDatesRange_{uiEvents=" + uiEvents + ", datesRange=" + getDatesRange() + "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // Used when no other layout is set, so the model inflates header_calendar_dates_range.
        return R.layout.header_calendar_dates_range;
    }
}

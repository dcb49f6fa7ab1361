/*
 * Epoxy model for the guest-count card. It exposes CountCardModel's count, selected flag and event
 * subject through chained setters, inflates reservation_guest_item and adds the generated bind
 * checks and listener hooks. Each setter calls onMutation before it writes, so Epoxy can catch
 * changes made after the model was added. equals and hashCode over count, selection and subject
 * presence decide when the card rebinds.
 */
package reservation2;

import android.view.ViewParent;

import app.viewstate.UiEvent;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import io.reactivex.rxjava3.subjects.PublishSubject;

import ro.galnevo.discover.albaiulia.R;

public class ReservationGuestItem extends CountCardModel implements GeneratedModel<CountCardModel.CountCardHolder> {
    /**
     * These are optional callbacks, and equality looks only at whether each one is set.
     */
    private OnModelBoundListener<ReservationGuestItem, CountCardModel.CountCardHolder> onBindListener;
    private OnModelUnboundListener<ReservationGuestItem, CountCardModel.CountCardHolder> onUnbindListener;
    private OnModelVisibilityStateChangedListener<ReservationGuestItem, CountCardModel.CountCardHolder> onVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<ReservationGuestItem, CountCardModel.CountCardHolder> onVisibilityChangedListener;

    public ReservationGuestItem() {
    }

    /**
     * Reads the parent's selected flag. equals, hashCode and toString all use this accessor.
     */
    public boolean isSelected() {
        return super.getSelected();
    }

    @Override
    protected CountCardModel.CountCardHolder createNewHolder(ViewParent parent) {
        // Each created view gets its own new holder.
        return new CountCardModel.CountCardHolder();
    }

    @Override
    public void handlePostBind(CountCardModel.CountCardHolder holder, int position) {
        // The listener runs first and the check second, so a model changed inside onModelBound is
        // reported for this position.
        OnModelBoundListener<ReservationGuestItem, CountCardHolder> listener = this.onBindListener;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder controller, CountCardHolder holder, int position) {
        // Catches setter calls made between addTo and binding.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ReservationGuestItem id(long id) {
        super.id(id);
        return this;
    }

    public ReservationGuestItem setId(CharSequence id) {
        // Epoxy hashes the text into the numeric id, so the same text always yields the same id.
        super.id(id);
        return this;
    }

    /**
     * onMutation() runs before each field change here and in setGuestCount and setSubject.
     */
    public ReservationGuestItem setSelected2(boolean isSelected) {
        this.onMutation();
        super.setSelected(isSelected);
        return this;
    }

    /**
     * The guest count is stored through setCount, so getCount returns it and toString labels it
     * guestCount.
     */
    public ReservationGuestItem setGuestCount(int guestCount) {
        this.onMutation();
        super.setCount(guestCount);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
    }

    public ReservationGuestItem setSubject(PublishSubject<UiEvent> subject) {
        this.onMutation();
        // equals looks only at whether a subject is set, so replacing one subject with another
        // does not mark the card changed.
        super.setEventSubject(subject);
        return this;
    }

    @Override
    public void unbind(CountCardHolder holder) {
        // The parent's unbind runs before the unbind listener is told.
        super.unbind(holder);
        OnModelUnboundListener<ReservationGuestItem, CountCardHolder> listener = this.onUnbindListener;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }

    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.reservation_guest_item;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ReservationGuestItem)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            ReservationGuestItem that = (ReservationGuestItem)o;
            if ((this.onBindListener == null) != (that.onBindListener == null)) {
                return false;
            } else if ((this.onUnbindListener == null) != (that.onUnbindListener == null)) {
                return false;
            } else if ((this.onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
                return false;
            } else if ((this.onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
                return false;
            } else if (this.getCount() != that.getCount()) {
                return false;
            } else if (this.isSelected() != that.isSelected()) {
                return false;
            } else if ((this.getEventSubject() == null) != (that.getEventSubject() == null)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.onBindListener != null ? 1 : 0);
        result = 31 * result + (this.onUnbindListener != null ? 1 : 0);
        result = 31 * result + (this.onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (this.onVisibilityChangedListener != null ? 1 : 0);
        // The raw count enters the hash. For example, a count of 3 adds 3 after the earlier terms
        // are multiplied by 31.
        result = 31 * result + this.getCount();
        result = 31 * result + (this.isSelected() ? 1 : 0);
        result = 31 * result + (this.getEventSubject() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels getCount as guestCount, matching setGuestCount, and leaves out the subject.
        return "ReservationGuestItem_{guestCount=" + this.getCount() + ", isSelected=" + this.isSelected() + "}" + super.toString();
    }
}

/*
 * Epoxy model for one selectable hour slot. It fills HourModel's text, index, selected flag and
 * uiEvents subject through chained setters, inflates reservation_hour_item and adds the generated
 * bind checks and listener hooks. Setters call onMutation before each write. handlePreBind and
 * handlePostBind check the model against its state from when it was added. equals and hashCode
 * over selection, index, text and subject presence decide when Epoxy rebinds the slot.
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

public class ReservationHourItem extends HourModel implements GeneratedModel<HourModel.HourHolder> {
    /**
     * These are optional callbacks, and equality looks only at whether each one is set.
     */
    private OnModelBoundListener<ReservationHourItem, HourHolder> onBindListener;
    private OnModelUnboundListener<ReservationHourItem, HourHolder> onUnbindListener;
    private OnModelVisibilityStateChangedListener<ReservationHourItem, HourHolder> onVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<ReservationHourItem, HourHolder> onVisibilityChangedListener;

    public ReservationHourItem() {
    }

    /**
     * Reads HourModel's selected flag. equals, hashCode and toString all use it.
     */
    public boolean isSelected() {
        return super.getSelected();
    }

    @Override
    public void unbind(HourHolder holder) {
        // The parent's unbind runs before the unbind listener is told.
        super.unbind(holder);
        OnModelUnboundListener<ReservationHourItem, HourHolder> listener = this.onUnbindListener;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }

    }

    @Override
    protected HourHolder createNewHolder(ViewParent parent) {
        // Each created view gets its own new holder.
        return new HourHolder();
    }

    @Override
    public void handlePostBind(HourHolder holder, int position) {
        // The listener runs first and the check second, so a model changed inside onModelBound is
        // reported for this position.
        OnModelBoundListener<ReservationHourItem, HourHolder> listener = this.onBindListener;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder controller, HourHolder holder, int position) {
        // Catches setter calls made between addTo and binding.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Stored as HourModel's text, which toString shows as hourText.
     */
    public ReservationHourItem setHourText(String text) {
        this.onMutation();
        super.setText(text);
        return this;
    }

    public ReservationHourItem setId(CharSequence id) {
        // Epoxy hashes the text into the numeric id, so the same text always yields the same id.
        super.id(id);
        return this;
    }

    /**
     * onMutation runs first, then the index is set through HourModel's setter. The raw index goes
     * into hashCode.
     */
    public ReservationHourItem setIndex2(int index) {
        this.onMutation();
        super.setIndex(index);
        return this;
    }

    public ReservationHourItem setSelected3(boolean isSelected) {
        this.onMutation();
        super.setSelected(isSelected);
        return this;
    }

    public ReservationHourItem setSubject(PublishSubject<UiEvent> subject) {
        this.onMutation();
        // Unlike the other setters, this one writes the subject straight to HourModel's uiEvents
        // field instead of going through a setter.
        this.uiEvents = subject;
        return this;
    }

    @Override
    public ReservationHourItem id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Called after super.addTo so Epoxy records the added state that the bind checks compare
        // against.
        this.addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.reservation_hour_item;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ReservationHourItem)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            ReservationHourItem that = (ReservationHourItem)o;
            if ((this.onBindListener == null) != (that.onBindListener == null)) {
                return false;
            } else if ((this.onUnbindListener == null) != (that.onUnbindListener == null)) {
                return false;
            } else if ((this.onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
                return false;
            } else if ((this.onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
                return false;
            } else if (this.isSelected() != that.isSelected()) {
                return false;
            } else if (this.getIndex() != that.getIndex()) {
                return false;
            } else {
                // The texts count as equal when both are null or String equals holds; any other
                // case falls through to return false.
                label72: {
                    if (this.getText() != null) {
                        if (this.getText().equals(that.getText())) {
                            break label72;
                        }
                    } else if (that.getText() == null) {
                        break label72;
                    }

                    return false;
                }

                // Only the presence of a subject is compared, not which subject it is.
                if ((this.uiEvents == null) != (that.uiEvents == null)) {
                    return false;
                } else {
                    return true;
                }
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
        result = 31 * result + (this.isSelected() ? 1 : 0);
        // The index enters the hash raw; for example, index 5 adds 5 at this step.
        result = 31 * result + this.getIndex();
        result = 31 * result + (this.getText() != null ? this.getText().hashCode() : 0);
        result = 31 * result + (this.uiEvents != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Leaves out the subject and listeners.
        return "ReservationHourItem_{isSelected=" + this.isSelected() + ", index=" + this.getIndex() + ", hourText=" + this.getText() + "}" + super.toString();
    }
}

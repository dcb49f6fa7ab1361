/*
 * Epoxy model for one reservation day cell. It adds a ReservationDate and an event subject to
 * DateOptionsModel, inflates reservation_day_picker_item and supplies the generated-model hooks.
 * Setters call onMutation before they write. Epoxy calls handlePreBind and handlePostBind around
 * binding to check that the model still matches its state from when it was added. equals and
 * hashCode decide when Epoxy treats the item as changed.
 */
package reservation2;

import android.view.ViewParent;

import app.viewstate.UiEvent;
import reservation.ReservationDetails;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import io.reactivex.rxjava3.subjects.PublishSubject;

import ro.galnevo.discover.albaiulia.R;

public class ReservationDayPickerItem extends DateOptionsModel implements GeneratedModel<DateOptionsModel.DateOptionsHolder>, ReservationDayPickerItemBuilder {
    /**
     * These are optional Epoxy callbacks. equals and hashCode count only whether each one is set,
     * not which instance it is.
     */
    private OnModelBoundListener<ReservationDayPickerItem, DateOptionsModel.DateOptionsHolder> onBindListener;
    private OnModelUnboundListener<ReservationDayPickerItem, DateOptionsModel.DateOptionsHolder> onUnbindListener;
    private OnModelVisibilityStateChangedListener<ReservationDayPickerItem, DateOptionsModel.DateOptionsHolder> onVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<ReservationDayPickerItem, DateOptionsModel.DateOptionsHolder> onVisibilityChangedListener;

    public ReservationDayPickerItem() {
    }
    @Override
    protected DateOptionsModel.DateOptionsHolder createNewHolder(ViewParent parent) {
        // Each created view gets its own new holder.
        return new DateOptionsModel.DateOptionsHolder();
    }

    @Override
    public ReservationDayPickerItem setDataModel(ReservationDetails.ReservationDate dataModel) {
        // onMutation() runs before the field changes, as in setSubject; keep that order in new
        // setters.
        this.onMutation();
        this.dataModel = dataModel;
        return this;
    }

    @Override
    public void handlePostBind(DateOptionsModel.DateOptionsHolder holder, int position) {
        // The bound listener runs before the check, so a listener that changes the model can make
        // the check below fail for this position.
        OnModelBoundListener<ReservationDayPickerItem, DateOptionsModel.DateOptionsHolder> listener = this.onBindListener;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder controller, DateOptionsModel.DateOptionsHolder holder, int position) {
        // Runs before binding and catches setter calls made after addTo but before Epoxy bound the
        // view.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ReservationDayPickerItem id(long id) {
        // Narrows the return type so chained calls keep this class.
        super.id(id);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Called after super.addTo so Epoxy records the model's added state, which the pre-bind
        // and post-bind checks compare against.
        this.addWithDebugValidation(controller);
    }

    @Override
    public ReservationDayPickerItem setId(CharSequence id) {
        // Epoxy hashes the text id into the numeric id, so two items with the same text get the
        // same id.
        super.id(id);
        return this;
    }

    @Override
    public ReservationDayPickerItem setSubject(PublishSubject<UiEvent> subject) {
        this.onMutation();
        // Goes through the parent's setter. Swapping one non-null subject for another leaves
        // equals unchanged.
        super.setEventSubject(subject);
        return this;
    }

    @Override
    public void unbind(DateOptionsModel.DateOptionsHolder holder) {
        // The parent's unbind runs before the unbind listener is told.
        super.unbind(holder);
        OnModelUnboundListener<ReservationDayPickerItem, DateOptionsModel.DateOptionsHolder> listener = this.onUnbindListener;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }

    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.reservation_day_picker_item;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ReservationDayPickerItem)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            ReservationDayPickerItem that = (ReservationDayPickerItem)o;
            // Listeners are compared by presence only, so two items whose onBindListener fields
            // hold different non-null objects still pass this step.
            if ((this.onBindListener == null) != (that.onBindListener == null)) {
                return false;
            } else if ((this.onUnbindListener == null) != (that.onUnbindListener == null)) {
                return false;
            } else if ((this.onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
                return false;
            } else if ((this.onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
                return false;
            } else {
                ReservationDetails.ReservationDate currentDataModel = this.dataModel;
                // dataModel is compared with its own equals, and null equals only null.
                if (currentDataModel != null) {
                    if (!currentDataModel.equals(that.dataModel)) {
                        return false;
                    }
                } else if (that.dataModel != null) {
                    return false;
                }

                if ((this.getEventSubject() == null) != (that.getEventSubject() == null)) {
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
        // Mirrors equals term by term, so equal models hash alike. Example: super.hashCode() is 2,
        // only the bind listener is set, and dataModel and subject are null. The steps are then
        // 63, 1953, 60543, 1876833, 58181823 and finally 1803636513.
        result = 31 * result + (this.onBindListener != null ? 1 : 0);
        result = 31 * result + (this.onUnbindListener != null ? 1 : 0);
        result = 31 * result + (this.onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (this.onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (this.dataModel != null ? this.dataModel.hashCode() : 0);
        result = 31 * result + (this.getEventSubject() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Shows only dataModel ahead of the parent's text and leaves out the subject and
        // listeners.
        return "ReservationDayPickerItem_{dataModel=" + this.dataModel + "}" + super.toString();
    }
}

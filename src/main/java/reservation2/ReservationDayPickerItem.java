package reservation2;

import android.view.ViewParent;

import app.viewstate.UiEvent;
import reservation.ReservationDetails;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import io.reactivex.rxjava3.subjects.PublishSubject;

import ro.galnevo.discover.albaiulia.R;

/**
 * Epoxy model for reservation_day_picker_item, built on DateOptionsModel; its setters return this
 * so they chain.
 */
public class ReservationDayPickerItem extends DateOptionsModel implements a0_2<DateOptionsModel.DateOptionsHolder>, ReservationDayPickerItemBuilder {
    private m0_2<ReservationDayPickerItem, DateOptionsModel.DateOptionsHolder> onBindListener;
    private q0_2<ReservationDayPickerItem, DateOptionsModel.DateOptionsHolder> onUnbindListener;
    private s0_2<ReservationDayPickerItem, DateOptionsModel.DateOptionsHolder> onVisibilityStateChangedListener;
    private r0_2<ReservationDayPickerItem, DateOptionsModel.DateOptionsHolder> onVisibilityChangedListener;

    public ReservationDayPickerItem() {
    }
    @Override
    protected DateOptionsModel.DateOptionsHolder x2(ViewParent parent) {
        return new DateOptionsModel.DateOptionsHolder();
    }

    @Override
    public ReservationDayPickerItem setDataModel(ReservationDetails.ReservationDate dataModel) {
        // l2 runs before the field changes, as in setSubject; keep that order in new setters.
        this.l2();
        this.dataModel = dataModel;
        return this;
    }

    @Override
    public void E(DateOptionsModel.DateOptionsHolder holder, int position) {
        m0_2<ReservationDayPickerItem, DateOptionsModel.DateOptionsHolder> listener = this.onBindListener;
        if (listener != null) {
            listener.a(this, holder, position);
        }

        // The check runs after the bind listener, so changes the listener makes are caught too.
        this.t2("The model was changed during the bind call.", position);
    }

    @Override
    public void D1(z_2 controller, DateOptionsModel.DateOptionsHolder holder, int position) {
        this.t2("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ReservationDayPickerItem f2(long id) {
        super.f2(id);
        return this;
    }

    @Override
    public void S1(com.airbnb.epoxy.p_2 controller) {
        super.S1(controller);
        this.T1(controller);
    }

    @Override
    public ReservationDayPickerItem setId(CharSequence id) {
        super.g2(id);
        return this;
    }

    @Override
    public ReservationDayPickerItem setSubject(PublishSubject<UiEvent> subject) {
        this.l2();
        super.setEventSubject(subject);
        return this;
    }

    @Override
    public void s2(DateOptionsModel.DateOptionsHolder holder) {
        super.s2(holder);
        q0_2<ReservationDayPickerItem, DateOptionsModel.DateOptionsHolder> listener = this.onUnbindListener;
        if (listener != null) {
            listener.a(this, holder);
        }

    }

    @Override
    protected int Y1() {
        return R.layout.reservation_day_picker_item;
    }

    /**
     * Listeners and the event subject count only by presence, not identity, so items with
     * different subjects compare equal; dataModel is compared by value.
     */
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
        // Mirrors equals and must stay in step with it. With no listeners, no dataModel and a
        // subject set, the result is 31^6 × super.hashCode() + 1 = 887503681 × super.hashCode() +
        // 1, wrapping on int overflow.
        int result = super.hashCode();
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
        // Shows only dataModel from this level, then the parent's text.
        return "ReservationDayPickerItem_{dataModel=" + this.dataModel + "}" + super.toString();
    }
}

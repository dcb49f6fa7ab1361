package ro.galnevo.zonizbeacon.presentation;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;
import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class HeaderCalendarDatesRangeModel extends HeaderCalendarDatesRange
        implements a0_2<ViewBindingHolder>, HeaderCalendarDatesRangeBuilder {
    private m0_2<HeaderCalendarDatesRangeModel, ViewBindingHolder> onModelBoundListener;
    private q0_2<HeaderCalendarDatesRangeModel, ViewBindingHolder> onModelUnboundListener;
    private s0_2<HeaderCalendarDatesRangeModel, ViewBindingHolder> onModelVisibilityStateChangedListener;
    private r0_2<HeaderCalendarDatesRangeModel, ViewBindingHolder> onModelVisibilityChangedListener;

    @Override
    public HeaderCalendarDatesRangeModel setTitle(String datesRange) {
        l2();
        super.setDatesRange(datesRange);
        return this;
    }

    @Override
    public void E(ViewBindingHolder holder, int position) {
        // The bound listener runs before the change check, so a listener that alters the model is
        // reported with the bind-call message.
        m0_2<HeaderCalendarDatesRangeModel, ViewBindingHolder> listener = onModelBoundListener;
        if (listener != null) {
            listener.a(this, holder, position);
        }
        t2("The model was changed during the bind call.", position);
    }

    @Override
    public void D1(z_2 viewHolder, ViewBindingHolder holder, int position) {
        // A change made after the model was added to the controller but before binding is reported
        // here.
        t2("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public HeaderCalendarDatesRangeModel f2(long id) {
        super.f2(id);
        return this;
    }

    @Override
    public HeaderCalendarDatesRangeModel setSubtitle(CharSequence subtitle) {
        super.g2(subtitle);
        return this;
    }

    @Override
    public HeaderCalendarDatesRangeModel setUiEvents(PublishSubject<UiEvent> uiEvents) {
        l2();
        this.uiEvents = uiEvents;
        return this;
    }

    @Override
    public void S1(p_2 controller) {
        super.S1(controller);
        T1(controller);
    }

    @Override
    public void s2(ViewBindingHolder holder) {
        super.s2(holder);
        q0_2<HeaderCalendarDatesRangeModel, ViewBindingHolder> listener = onModelUnboundListener;
        if (listener != null) {
            listener.a(this, holder);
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
        // uiEvents and the dates range both take part in equality, so models with different
        // subjects or ranges are not equal.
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
        // Must stay in step with equals. Each listener adds only 1 or 0 by presence, so models
        // that differ only in listener instances hash alike.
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
    protected int Y1() {
        return R.layout.header_calendar_dates_range;
    }
}

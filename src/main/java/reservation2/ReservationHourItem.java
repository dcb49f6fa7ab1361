package reservation2;

import android.view.ViewParent;

import app.viewstate.UiEvent;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import io.reactivex.rxjava3.subjects.PublishSubject;

import ro.galnevo.discover.albaiulia.R;

/**
 * Epoxy model for reservation_hour_item on HourModel; setters return this so they chain.
 */
public class ReservationHourItem extends HourModel implements a0_2<HourModel.HourHolder> {
    private m0_2<ReservationHourItem, HourHolder> onBindListener;
    private q0_2<ReservationHourItem, HourHolder> onUnbindListener;
    private s0_2<ReservationHourItem, HourHolder> onVisibilityStateChangedListener;
    private r0_2<ReservationHourItem, HourHolder> onVisibilityChangedListener;

    public ReservationHourItem() {
    }

    @Override
    public boolean isSelected() {
        return super.isSelected();
    }

    @Override
    public void s2(HourHolder holder) {
        super.s2(holder);
        q0_2<ReservationHourItem, HourHolder> listener = this.onUnbindListener;
        if (listener != null) {
            listener.a(this, holder);
        }

    }

    @Override
    protected HourHolder x2(ViewParent parent) {
        return new HourHolder();
    }

    @Override
    public void E(HourHolder holder, int position) {
        m0_2<ReservationHourItem, HourHolder> listener = this.onBindListener;
        if (listener != null) {
            listener.a(this, holder, position);
        }

        this.t2("The model was changed during the bind call.", position);
    }

    @Override
    public void D1(z_2 controller, HourHolder holder, int position) {
        this.t2("The model was changed between being added to the controller and being bound.", position);
    }

    public ReservationHourItem setHourText(String text) {
        this.l2();
        // The hour label is stored through setText, so getText returns it and toString labels it
        // hourText.
        super.setText(text);
        return this;
    }

    public ReservationHourItem setId(CharSequence id) {
        super.g2(id);
        return this;
    }

    public ReservationHourItem setIndex2(int index) {
        this.l2();
        super.setIndex(index);
        return this;
    }

    public ReservationHourItem setSelected3(boolean isSelected) {
        this.l2();
        super.setSelected(isSelected);
        return this;
    }

    public ReservationHourItem setSubject(PublishSubject<UiEvent> subject) {
        this.l2();
        // Writes uiEvents directly instead of calling a setter; equals and hashCode read the same
        // field.
        this.uiEvents = subject;
        return this;
    }

    @Override
    public ReservationHourItem f2(long id) {
        super.f2(id);
        return this;
    }

    @Override
    public void S1(com.airbnb.epoxy.p_2 controller) {
        super.S1(controller);
        this.T1(controller);
    }

    @Override
    protected int Y1() {
        return R.layout.reservation_hour_item;
    }

    /**
     * Selection, index and text are compared by value, text null-safely; listeners and uiEvents
     * only by presence.
     */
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
                // The break skips the false return when both texts are null or equal.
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
        // Must stay in step with equals. The index is multiplied by 31² because text and uiEvents
        // follow it: an index of 2 adds 2 × 961 = 1922.
        int result = super.hashCode();
        result = 31 * result + (this.onBindListener != null ? 1 : 0);
        result = 31 * result + (this.onUnbindListener != null ? 1 : 0);
        result = 31 * result + (this.onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (this.onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (this.isSelected() ? 1 : 0);
        result = 31 * result + this.getIndex();
        result = 31 * result + (this.getText() != null ? this.getText().hashCode() : 0);
        result = 31 * result + (this.uiEvents != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ReservationHourItem_{isSelected=" + this.isSelected() + ", index=" + this.getIndex() + ", hourText=" + this.getText() + "}" + super.toString();
    }
}

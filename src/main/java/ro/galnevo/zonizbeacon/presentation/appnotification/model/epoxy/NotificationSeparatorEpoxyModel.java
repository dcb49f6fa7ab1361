package ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * A generated EpoxyModel that represents NotificationSeparatorUiModel.
 */
public class NotificationSeparatorEpoxyModel extends NotificationSeparatorUiModel implements a0_2<ViewBindingHolder>, NotificationSeparatorEpoxyModelBuilder {


    private m0_2<NotificationSeparatorEpoxyModel, ViewBindingHolder> onBindListener;
    private q0_2<NotificationSeparatorEpoxyModel, ViewBindingHolder> onUnbindListener;
    private s0_2<NotificationSeparatorEpoxyModel, ViewBindingHolder> onVisibilityChangedListener;
    private r0_2<NotificationSeparatorEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener;

    @Override
    public void E(ViewBindingHolder object, int position) {
        if (onBindListener != null) {
            onBindListener.a(this, object, position);
        }
        // Runs after the bind listener, so changes made by that listener also fall under this
        // check.
        t2("The model was changed during the bind call.", position);
    }

    @Override
    public void D1(z_2 controller, ViewBindingHolder object, int position) {
        t2("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public NotificationSeparatorEpoxyModel f2(long id) {
        super.f2(id);
        return this;
    }

    @Override
    public NotificationSeparatorEpoxyModel id(CharSequence key) {
        super.g2(key);
        return this;
    }

    @Override
    public void s2(ViewBindingHolder holder) {
        super.s2(holder);
        if (onUnbindListener != null) {
            onUnbindListener.a(this, holder);
        }
    }

    @Override
    public void S1(com.airbnb.epoxy.p_2 state) {
        super.S1(state);
        T1(state);
    }

    @Override
    protected int Y1() {
        return R.layout.notification_separator_model;
    }

    /**
     * With no data of its own, equality rests on the parent's equals and on which listeners are
     * present; two separators with the same listener slots filled compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationSeparatorEpoxyModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        NotificationSeparatorEpoxyModel that = (NotificationSeparatorEpoxyModel) o;
        if ((onBindListener == null) != (that.onBindListener == null)) {
            return false;
        }
        if ((onUnbindListener == null) != (that.onUnbindListener == null)) {
            return false;
        }
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Only the parent hash and listener presence feed in, matching equals.
        int result = super.hashCode();
        result = 31 * result + (onBindListener != null ? 1 : 0);
        result = 31 * result + (onUnbindListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Always the same prefix, since there are no fields to print; the parent's text follows.
        return "NotificationSeparatorUiModel_{}" + super.toString();
    }
}

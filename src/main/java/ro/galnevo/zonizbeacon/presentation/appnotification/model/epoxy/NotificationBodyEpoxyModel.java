package ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.o0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import app.notification.NotificationItem;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * A generated EpoxyModel that represents NotificationBodyUiModel.
 */
public class NotificationBodyEpoxyModel extends NotificationBodyUiModel implements a0_2<ViewBindingHolder>, NotificationBodyEpoxyModelBuilder {

    @Override
    public NotificationBodyEpoxyModel clickListener(o0_2<NotificationBodyEpoxyModel, ViewBindingHolder> clickCallback) {
        // Every setter calls l2 before writing any state; keep that order in new setters.
        l2();
        // A null callback clears the listener; a non-null one is wrapped, so equals and hashCode
        // see the wrapper, not the raw callback.
        if (clickCallback == null) {
            super.setClickListener(null);
        } else {
            super.setClickListener(new WrappedEpoxyModelClickListener<>(clickCallback));
        }
        return this;
    }

    @Override
    public NotificationBodyEpoxyModel dataModel(NotificationItem.NotificationBody dataModel) {
        l2();
        this.dataModel = dataModel;
        return this;
    }


    private m0_2<NotificationBodyEpoxyModel, ViewBindingHolder> onBindListener;
    private q0_2<NotificationBodyEpoxyModel, ViewBindingHolder> onUnbindListener;
    private s0_2<NotificationBodyEpoxyModel, ViewBindingHolder> onVisibilityChangedListener;
    private r0_2<NotificationBodyEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener;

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
    public NotificationBodyEpoxyModel f2(long id) {
        super.f2(id);
        return this;
    }

    @Override
    public NotificationBodyEpoxyModel id(CharSequence key) {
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
        return R.layout.notification_body_model;
    }

    /**
     * Listeners count only by presence: two models with different non-null bind listeners still
     * compare equal. The data model and click listener are compared by value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationBodyEpoxyModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        NotificationBodyEpoxyModel that = (NotificationBodyEpoxyModel) o;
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
        if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
            return false;
        }
        if (getClickListener() != null ? !getClickListener().equals(that.getClickListener()) : that.getClickListener() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: each listener adds only 1 or 0. Example: with only a bind listener set,
        // the first step gives 31 * super.hashCode() + 1.
        int result = super.hashCode();
        result = 31 * result + (onBindListener != null ? 1 : 0);
        result = 31 * result + (onUnbindListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
        result = 31 * result + (getClickListener() != null ? getClickListener().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The label uses the NotificationBodyUiModel_ name rather than this class name; the
        // parent's text follows.
        return "NotificationBodyUiModel_{" + "dataModel=" + dataModel + ", clickCallback=" + getClickListener() + "}"
                + super.toString();
    }
}

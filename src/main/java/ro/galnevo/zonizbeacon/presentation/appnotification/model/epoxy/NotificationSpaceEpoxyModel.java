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
 * A generated EpoxyModel that represents NotificationSpaceModel.
 */
public class NotificationSpaceEpoxyModel extends NotificationSpaceModel implements a0_2<ViewBindingHolder>, NotificationSpaceEpoxyModelBuilder {


    private m0_2<NotificationSpaceEpoxyModel, ViewBindingHolder> onBindListener;
    private q0_2<NotificationSpaceEpoxyModel, ViewBindingHolder> onUnbindListener;
    private s0_2<NotificationSpaceEpoxyModel, ViewBindingHolder> onVisibilityChangedListener;
    private r0_2<NotificationSpaceEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener;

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
    public NotificationSpaceEpoxyModel f2(long id) {
        super.f2(id);
        return this;
    }

    @Override
    public NotificationSpaceEpoxyModel id(CharSequence key) {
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
        return R.layout.notification_space_model;
    }

    /**
     * Besides listener presence, this compares the inherited dataModel, so two spaces differ when
     * their data differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationSpaceEpoxyModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        NotificationSpaceEpoxyModel that = (NotificationSpaceEpoxyModel) o;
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
        return true;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: listeners add 1 or 0 each, and a null dataModel adds 0.
        int result = super.hashCode();
        result = 31 * result + (onBindListener != null ? 1 : 0);
        result = 31 * result + (onUnbindListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The label uses the NotificationSpaceModel_ name rather than this class name.
        return "NotificationSpaceModel_{" + "dataModel=" + dataModel + "}" + super.toString();
    }
}

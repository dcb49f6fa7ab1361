package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.o0_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Row whose layout is pickup_info_model, with an optional click listener.
 */
public class PickupInfoEpoxyModel extends PickupInfoModel implements a0_2<ViewBindingHolder>, PickupInfoModelBuilder {

    @Override
    public void D1(z_2 epoxyHolder, ViewBindingHolder dataBindingHolder, int position) {
        t2("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void E(ViewBindingHolder dataBindingHolder, int position) {
        // Read the field once so the null check and the call use the same reference.
        m0_2<PickupInfoEpoxyModel, ViewBindingHolder> onBoundListener_epoxyGeneratedModelField = onBoundListener;
        if (onBoundListener_epoxyGeneratedModelField != null) {
            onBoundListener_epoxyGeneratedModelField.a(this, dataBindingHolder, position);
        }
        // The bound listener runs before this t2 call with the "changed during the bind call"
        // message.
        t2("The model was changed during the bind call.", position);
    }

    @Override
    public void s2(ViewBindingHolder dataBindingHolder) {
        // super.s2 runs before the unbound listener fires.
        super.s2(dataBindingHolder);
        q0_2<PickupInfoEpoxyModel, ViewBindingHolder> onUnboundListener_epoxyGeneratedModelField = onUnboundListener;
        if (onUnboundListener_epoxyGeneratedModelField != null) {
            onUnboundListener_epoxyGeneratedModelField.a(this, dataBindingHolder);
        }
    }

    @Override
    public void S1(p_2 holder) {
        super.S1(holder);
        T1(holder);
    }

    @Override
    public PickupInfoEpoxyModel f2(long id) {
        super.f2(id);
        return this;
    }

    @Override
    public PickupInfoEpoxyModel withId(CharSequence id) {
        super.g2(id);
        return this;
    }
    private m0_2<PickupInfoEpoxyModel, ViewBindingHolder> onBoundListener;

    private q0_2<PickupInfoEpoxyModel, ViewBindingHolder> onUnboundListener;

    @Override
    public String toString() {
        // Also prints the click listener, which is the stored wrapper when one is set.
        return "PickupInfoModel_{" +
                "dataModel=" + dataModel + ", clickCallback=" + getClickListener() + "}" + super.toString();
    }

    /**
     * Unlike LoyaltyInfoEpoxyModel, the click listener is compared through its own equals, not
     * only by presence. Each withClickListener call stores a new wrapper, so a match depends on
     * that wrapper's equals.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PickupInfoEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        PickupInfoEpoxyModel that = (PickupInfoEpoxyModel) o;
        if ((onBoundListener == null) != (that.onBoundListener == null)) return false;
        if ((onUnboundListener == null) != (that.onUnboundListener == null)) return false;
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) return false;
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) return false;
        if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null)
            return false;
        if (getClickListener() != null ? !getClickListener().equals(that.getClickListener()) : that.getClickListener() != null)
            return false;
        return true;
    }

    /**
     * Uses the click listener's hashCode to stay consistent with equals comparing it by equals.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBoundListener != null ? 1 : 0);
        result = 31 * result + (onUnboundListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
        result = 31 * result + (getClickListener() != null ? getClickListener().hashCode() : 0);
        return result;
    }

    private s0_2<PickupInfoEpoxyModel, ViewBindingHolder> onVisibilityChangedListener;

    private r0_2<PickupInfoEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener;

    @Override
    public PickupInfoEpoxyModel withClickListener(o0_2<PickupInfoEpoxyModel, ViewBindingHolder> clickListener) {
        // l2() runs before the click listener is replaced.
        l2();
        // Null clears the listener. Any other value is stored wrapped, not as passed.
        if (clickListener == null) {
            super.setClickListener(null);
        } else {
            super.setClickListener(new WrappedEpoxyModelClickListener<>(clickListener));
        }
        return this;
    }

    @Override
    protected int Y1() {
        return R.layout.pickup_info_model;
    }
}

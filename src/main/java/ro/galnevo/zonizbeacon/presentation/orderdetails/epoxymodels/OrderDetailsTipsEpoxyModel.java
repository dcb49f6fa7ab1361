package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Row whose layout is order_details_tips_layout (from Y1). Epoxy uses equals and hashCode to
 * decide whether a rebuilt row counts as changed.
 */
public class OrderDetailsTipsEpoxyModel extends OrderDetailsTipsModel implements a0_2<ViewBindingHolder>, OrderDetailsTipsModelBuilder {

    @Override
    public void D1(z_2 epoxyHolder, ViewBindingHolder dataBindingHolder, int position) {
        t2("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void E(ViewBindingHolder dataBindingHolder, int position) {
        // Read the field once so the null check and the call use the same reference.
        m0_2<OrderDetailsTipsEpoxyModel, ViewBindingHolder> onBoundListener_epoxyGeneratedModelField = onBoundListener;
        if (onBoundListener_epoxyGeneratedModelField != null) {
            onBoundListener_epoxyGeneratedModelField.a(this, dataBindingHolder, position);
        }
        // The bound listener runs before this t2 call with the "changed during the bind call"
        // message, so keep that order.
        t2("The model was changed during the bind call.", position);
    }

    @Override
    public void s2(ViewBindingHolder dataBindingHolder) {
        // super.s2 runs first; the unbound listener fires after it.
        super.s2(dataBindingHolder);
        q0_2<OrderDetailsTipsEpoxyModel, ViewBindingHolder> onUnboundListener_epoxyGeneratedModelField = onUnboundListener;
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
    public OrderDetailsTipsEpoxyModel f2(long id) {
        super.f2(id);
        return this;
    }    @Override
    public OrderDetailsTipsEpoxyModel setText(CharSequence text) {
        // setText hands its value to g2 and leaves tips untouched. The tips text that equals
        // compares comes from setLabel.
        super.g2(text);
        return this;
    }

    @Override
    public OrderDetailsTipsEpoxyModel setLabel(String label) {
        // l2() runs before tips is written, the same order every field setter in these models
        // keeps.
        l2();
        tips = label;
        return this;
    }
    private m0_2<OrderDetailsTipsEpoxyModel, ViewBindingHolder> onBoundListener;
    private q0_2<OrderDetailsTipsEpoxyModel, ViewBindingHolder> onUnboundListener;

    /**
     * Listeners count only by whether each is set. Two rows holding different non-null listeners
     * are therefore equal, so swapping one listener for another is not seen as a change.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderDetailsTipsEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        OrderDetailsTipsEpoxyModel that = (OrderDetailsTipsEpoxyModel) o;
        if ((onBoundListener == null) != (that.onBoundListener == null)) return false;
        if ((onUnboundListener == null) != (that.onUnboundListener == null)) return false;
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) return false;
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) return false;
        if (tips != null ? !tips.equals(that.tips) : that.tips != null) return false;
        return true;
    }
    /**
     * Must stay in step with equals. With every listener null and tips null, the result is 31^5 =
     * 28629151 times super.hashCode().
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBoundListener != null ? 1 : 0);
        result = 31 * result + (onUnboundListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (tips != null ? tips.hashCode() : 0);
        return result;
    }
    private s0_2<OrderDetailsTipsEpoxyModel, ViewBindingHolder> onVisibilityChangedListener;
    private r0_2<OrderDetailsTipsEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener;

    @Override
    public String toString() {
        // The prefix names the base model, not this class.
        return "OrderDetailsTipsModel_{" +
                "tips=" + tips + "}" + super.toString();
    }

    @Override
    protected int Y1() {
        return R.layout.order_details_tips_layout;
    }
}

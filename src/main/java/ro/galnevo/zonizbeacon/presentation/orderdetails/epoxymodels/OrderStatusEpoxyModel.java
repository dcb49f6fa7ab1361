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

import orderconfirm.model.OrderConfirmState;

/**
 * Row whose layout is order_status_layout, showing one OrderStatusData value.
 */
public class OrderStatusEpoxyModel extends OrderStatusModel implements a0_2<ViewBindingHolder>, OrderStatusModelBuilder {

    @Override
    public void D1(z_2 epoxyHolder, ViewBindingHolder dataBindingHolder, int position) {
        t2("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void E(ViewBindingHolder dataBindingHolder, int position) {
        // Read the field once so the null check and the call use the same reference.
        m0_2<OrderStatusEpoxyModel, ViewBindingHolder> onBoundListener_epoxyGeneratedModelField = onBoundListener;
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
        q0_2<OrderStatusEpoxyModel, ViewBindingHolder> onUnboundListener_epoxyGeneratedModelField = onUnboundListener;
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
    public OrderStatusEpoxyModel f2(long id) {
        super.f2(id);
        return this;
    }

    @Override
    public OrderStatusEpoxyModel withId(CharSequence id) {
        super.g2(id);
        return this;
    }
    private m0_2<OrderStatusEpoxyModel, ViewBindingHolder> onBoundListener;

    private q0_2<OrderStatusEpoxyModel, ViewBindingHolder> onUnboundListener;

    @Override
    public String toString() {
        // The prefix names the base model, not this class.
        return "OrderStatusModel_{" +
                "dataModel=" + dataModel + "}" + super.toString();
    }

    /**
     * dataModel is compared by value, and the listeners only by whether each is set. A row whose
     * status data is unchanged therefore matches even if its listener objects differ.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderStatusEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        OrderStatusEpoxyModel that = (OrderStatusEpoxyModel) o;
        if ((onBoundListener == null) != (that.onBoundListener == null)) return false;
        if ((onUnboundListener == null) != (that.onUnboundListener == null)) return false;
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) return false;
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) return false;
        if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) return false;
        return true;
    }

    /**
     * Must match equals. With every listener null and a dataModel hash of d, the result is
     * 28629151 * super.hashCode() + d.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBoundListener != null ? 1 : 0);
        result = 31 * result + (onUnboundListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
        return result;
    }

    private s0_2<OrderStatusEpoxyModel, ViewBindingHolder> onVisibilityChangedListener;

    private r0_2<OrderStatusEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener;

    @Override
    public OrderStatusEpoxyModel setDataModel(OrderConfirmState.OrderStatusData data) {
        // l2() runs before dataModel is written.
        l2();
        dataModel = data;
        return this;
    }

    @Override
    protected int Y1() {
        return R.layout.order_status_layout;
    }
}

package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.p_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;
import com.airbnb.epoxy.z_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.TotalProducts;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Row whose layout is order_total_products_layout, showing one TotalProducts value.
 */
public class OrderTotalProductsEpoxyModel extends OrderTotalProductsModel implements a0_2<ViewBindingHolder>, OrderTotalProductsModelBuilder {

    @Override
    public void D1(z_2 epoxyHolder, ViewBindingHolder dataBindingHolder, int position) {
        t2("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void E(ViewBindingHolder dataBindingHolder, int position) {
        // Read the field once so the null check and the call use the same reference.
        m0_2<OrderTotalProductsEpoxyModel, ViewBindingHolder> onBoundListener_epoxyGeneratedModelField = onBoundListener;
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
        q0_2<OrderTotalProductsEpoxyModel, ViewBindingHolder> onUnboundListener_epoxyGeneratedModelField = onUnboundListener;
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
    public OrderTotalProductsEpoxyModel f2(long id) {
        super.f2(id);
        return this;
    }

    @Override
    public OrderTotalProductsEpoxyModel withId(CharSequence id) {
        super.g2(id);
        return this;
    }
    private m0_2<OrderTotalProductsEpoxyModel, ViewBindingHolder> onBoundListener;

    private q0_2<OrderTotalProductsEpoxyModel, ViewBindingHolder> onUnboundListener;

    @Override
    public String toString() {
        // The prefix names the base model, not this class.
        return "OrderTotalProductsModel_{" +
                "dataModel=" + dataModel + "}" + super.toString();
    }

    /**
     * dataModel is compared by value, and the listeners only by whether each is set. Keep hashCode
     * using the same fields.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderTotalProductsEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        OrderTotalProductsEpoxyModel that = (OrderTotalProductsEpoxyModel) o;
        if ((onBoundListener == null) != (that.onBoundListener == null)) return false;
        if ((onUnboundListener == null) != (that.onUnboundListener == null)) return false;
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) return false;
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) return false;
        if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) return false;
        return true;
    }

    /**
     * Each set listener adds 1 before the later multiplications. With only onBoundListener set and
     * dataModel null, the result is 28629151 * super.hashCode() + 923521 (31^4).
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

    private s0_2<OrderTotalProductsEpoxyModel, ViewBindingHolder> onVisibilityChangedListener;

    private r0_2<OrderTotalProductsEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener;

    @Override
    public OrderTotalProductsEpoxyModel setDataModel(TotalProducts data) {
        // l2() runs before dataModel is written.
        l2();
        dataModel = data;
        return this;
    }

    @Override
    protected int Y1() {
        return R.layout.order_total_products_layout;
    }
}

/*
 * Models the row that shows the order's TotalProducts, bound to order_total_products_layout
 * through a ViewBindingHolder. A controller chains withId and setDataModel, then calls addTo,
 * which places the row and records its state. handlePreBind and handlePostBind compare that
 * recorded state with the current hashCode, which is built from dataModel and from whether each of
 * the four listeners is set. After binding, the optional bound listener runs; after the base
 * unbind, the optional unbound listener runs.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.TotalProducts;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class OrderTotalProductsEpoxyModel extends OrderTotalProductsModel implements GeneratedModel<ViewBindingHolder>, OrderTotalProductsModelBuilder {

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder dataBindingHolder, int position) {
        // This fails when setDataModel was called after addTo, because the new data changes
        // hashCode.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(ViewBindingHolder dataBindingHolder, int position) {
        OnModelBoundListener<OrderTotalProductsEpoxyModel, ViewBindingHolder> onBoundListener_epoxyGeneratedModelField = onBoundListener;
        if (onBoundListener_epoxyGeneratedModelField != null) {
            onBoundListener_epoxyGeneratedModelField.onModelBound(this, dataBindingHolder, position);
        }
        // The bound listener runs before this validateStateHasNotChangedSinceAdded call with the
        // "changed during the bind call" message.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(ViewBindingHolder dataBindingHolder) {
        // super.unbind runs before the unbound listener fires.
        super.unbind(dataBindingHolder);
        OnModelUnboundListener<OrderTotalProductsEpoxyModel, ViewBindingHolder> onUnboundListener_epoxyGeneratedModelField = onUnboundListener;
        if (onUnboundListener_epoxyGeneratedModelField != null) {
            onUnboundListener_epoxyGeneratedModelField.onModelUnbound(this, dataBindingHolder);
        }
    }

    @Override
    public void addTo(EpoxyController holder) {
        super.addTo(holder);
        // This records the state the two bind-time checks validate against. Setters must come
        // before this call.
        addWithDebugValidation(holder);
    }

    @Override
    public OrderTotalProductsEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public OrderTotalProductsEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public OrderTotalProductsEpoxyModel withId(CharSequence id) {
        // This has the same effect as id(CharSequence). It returns this concrete type so
        // setDataModel can follow in a chain.
        super.id(id);
        return this;
    }
    private OnModelBoundListener<OrderTotalProductsEpoxyModel, ViewBindingHolder> onBoundListener;

    private OnModelUnboundListener<OrderTotalProductsEpoxyModel, ViewBindingHolder> onUnboundListener;

    @Override
    public String toString() {
        // The label text is fixed. The output prints dataModel and then appends the base model's
        // description.
        return "OrderTotalProductsModel_{" +
                "dataModel=" + dataModel + "}" + super.toString();
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderTotalProductsEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        OrderTotalProductsEpoxyModel that = (OrderTotalProductsEpoxyModel) o;
        // Each listener counts only by presence. Two models whose listeners are all set compare
        // equal even when the instances differ.
        if ((onBoundListener == null) != (that.onBoundListener == null)) return false;
        if ((onUnboundListener == null) != (that.onUnboundListener == null)) return false;
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) return false;
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) return false;
        // Matching on data is left to TotalProducts.equals. A null on one side only makes the
        // models unequal.
        if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) return false;
        return true;
    }

    public int hashCode() {
        int result = super.hashCode();
        // Example: with super.hashCode() 2, no listeners and dataModel null, five multiplications
        // by 31 give 2 * 28629151 = 57258302.
        result = 31 * result + (onBoundListener != null ? 1 : 0);
        result = 31 * result + (onUnboundListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
        return result;
    }

    private OnModelVisibilityStateChangedListener<OrderTotalProductsEpoxyModel, ViewBindingHolder> onVisibilityChangedListener;

    private OnModelVisibilityChangedListener<OrderTotalProductsEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener;

    @Override
    public OrderTotalProductsEpoxyModel setDataModel(TotalProducts data) {
        // onMutation() runs before dataModel is written.
        onMutation();
        // The reference is stored as given. Changing it, or the object it points to, after addTo
        // trips the bind-time checks.
        dataModel = data;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        // This layout is inflated for the row unless another layout is set on the model.
        return R.layout.order_total_products_layout;
    }
}

/*
 * Models the order status row, bound to order_status_layout through a ViewBindingHolder. A
 * controller sets an id (with withId or id) and the OrderStatusData through setDataModel, then
 * calls addTo, which places the row and records its state. Before and after binding, that recorded
 * state is checked against the current hashCode, which covers dataModel and whether each listener
 * is set. The optional bound listener runs after binding, and the optional unbound listener runs
 * after the base unbind.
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
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

import orderconfirm.model.OrderConfirmState;

public class OrderStatusEpoxyModel extends OrderStatusModel implements GeneratedModel<ViewBindingHolder>, OrderStatusModelBuilder {

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder dataBindingHolder, int position) {
        // This fails when setDataModel was called after addTo, since the new data changes
        // hashCode. The message names the window between adding and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(ViewBindingHolder dataBindingHolder, int position) {
        OnModelBoundListener<OrderStatusEpoxyModel, ViewBindingHolder> onBoundListener_epoxyGeneratedModelField = onBoundListener;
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
        OnModelUnboundListener<OrderStatusEpoxyModel, ViewBindingHolder> onUnboundListener_epoxyGeneratedModelField = onUnboundListener;
        if (onUnboundListener_epoxyGeneratedModelField != null) {
            onUnboundListener_epoxyGeneratedModelField.onModelUnbound(this, dataBindingHolder);
        }
    }

    @Override
    public void addTo(EpoxyController holder) {
        super.addTo(holder);
        // This records the state that the pre-bind and post-bind checks compare against.
        addWithDebugValidation(holder);
    }

    @Override
    public OrderStatusEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public OrderStatusEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public OrderStatusEpoxyModel withId(CharSequence id) {
        // This is the same as id(CharSequence). It satisfies OrderStatusModelBuilder and keeps the
        // concrete return type for chaining.
        super.id(id);
        return this;
    }
    private OnModelBoundListener<OrderStatusEpoxyModel, ViewBindingHolder> onBoundListener;

    private OnModelUnboundListener<OrderStatusEpoxyModel, ViewBindingHolder> onUnboundListener;

    @Override
    public String toString() {
        // The label text is fixed. The output prints dataModel and then appends the base model's
        // description.
        return "OrderStatusModel_{" +
                "dataModel=" + dataModel + "}" + super.toString();
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderStatusEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        OrderStatusEpoxyModel that = (OrderStatusEpoxyModel) o;
        // Listeners are matched only on whether each one is set, never on which instance it is.
        if ((onBoundListener == null) != (that.onBoundListener == null)) return false;
        if ((onUnboundListener == null) != (that.onUnboundListener == null)) return false;
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) return false;
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) return false;
        // Whether two status rows match on data is decided by OrderStatusData's own equals. Two
        // nulls match.
        if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) return false;
        return true;
    }

    public int hashCode() {
        int result = super.hashCode();
        // Example: with super.hashCode() 0, no listeners and a dataModel hashing to 5, the four
        // listener steps stay at 0 and the last step gives 0 * 31 + 5 = 5.
        result = 31 * result + (onBoundListener != null ? 1 : 0);
        result = 31 * result + (onUnboundListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
        return result;
    }

    private OnModelVisibilityStateChangedListener<OrderStatusEpoxyModel, ViewBindingHolder> onVisibilityChangedListener;

    private OnModelVisibilityChangedListener<OrderStatusEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener;

    @Override
    public OrderStatusEpoxyModel setDataModel(OrderConfirmState.OrderStatusData data) {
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
        return R.layout.order_status_layout;
    }
}

/*
 * Describes one list row that shows loyalty campaign info, bound to the order_details_loyalty_info
 * layout through a ViewBindingHolder. A controller builds it by chaining withId, setDataModel and
 * withClickListener, then calls addTo, which places the row and records its state. equals and
 * hashCode cover the campaign data plus whether each listener and the click listener are set, so
 * changed data, or a listener added or removed, marks the row as changed. The bind hooks run the
 * optional bound listener and check that the model was not altered after it was added. The unbind
 * hook runs the optional unbound listener.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

import orderconfirm.model.OrderConfirmState;

public class LoyaltyInfoEpoxyModel extends OrderLoyaltyInfo implements GeneratedModel<ViewBindingHolder>, LoyaltyInfoModelBuilder {

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder dataBindingHolder, int position) {
        // This check compares the current hashCode with the value recorded at addTo. A
        // setDataModel call, or setting or clearing the click listener, after the add makes it
        // fail with this message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(ViewBindingHolder dataBindingHolder, int position) {
        OnModelBoundListener<LoyaltyInfoEpoxyModel, ViewBindingHolder> onBoundListener_epoxyGeneratedModelField = onBoundListener;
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
        OnModelUnboundListener<LoyaltyInfoEpoxyModel, ViewBindingHolder> onUnboundListener_epoxyGeneratedModelField = onUnboundListener;
        if (onUnboundListener_epoxyGeneratedModelField != null) {
            onUnboundListener_epoxyGeneratedModelField.onModelUnbound(this, dataBindingHolder);
        }
    }

    @Override
    public void addTo(EpoxyController holder) {
        super.addTo(holder);
        // This records the state that handlePreBind and handlePostBind later check against. A
        // setter called after this point is what those checks catch.
        addWithDebugValidation(holder);
    }

    @Override
    public LoyaltyInfoEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public LoyaltyInfoEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public LoyaltyInfoEpoxyModel withId(CharSequence id) {
        // This has the same effect as id(CharSequence). It satisfies LoyaltyInfoModelBuilder and
        // returns the concrete type, so setDataModel can still be chained.
        super.id(id);
        return this;
    }
    private OnModelBoundListener<LoyaltyInfoEpoxyModel, ViewBindingHolder> onBoundListener;

    private OnModelUnboundListener<LoyaltyInfoEpoxyModel, ViewBindingHolder> onUnboundListener;

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LoyaltyInfoEpoxyModel)) return false;
        if (!super.equals(o)) return false;
        LoyaltyInfoEpoxyModel that = (LoyaltyInfoEpoxyModel) o;
        // Each listener counts only by whether it is set, not by which instance it is. Replacing
        // one non-null listener with another leaves two models equal.
        if ((onBoundListener == null) != (that.onBoundListener == null)) return false;
        if ((onUnboundListener == null) != (that.onUnboundListener == null)) return false;
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) return false;
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) return false;
        // dataModel is compared with its own equals. Two nulls match, and a null against a
        // non-null does not.
        if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) return false;
        // The click listener is also compared only by presence. Two rows that differ only in which
        // handler they carry compare equal.
        if ((getClickListener() == null) != (that.getClickListener() == null)) return false;
        return true;
    }

    public int hashCode() {
        int result = super.hashCode();
        // hashCode mirrors equals term by term, and each listener adds 1 when set and 0 when not.
        // Example: with super.hashCode() 0, no listeners, dataModel null and a click listener set,
        // each step multiplies 0 by 31 and only the last adds 1, giving 1.
        result = 31 * result + (onBoundListener != null ? 1 : 0);
        result = 31 * result + (onUnboundListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
        result = 31 * result + (getClickListener() != null ? 1 : 0);
        return result;
    }

    private OnModelVisibilityStateChangedListener<LoyaltyInfoEpoxyModel, ViewBindingHolder> onVisibilityChangedListener;

    private OnModelVisibilityChangedListener<LoyaltyInfoEpoxyModel, ViewBindingHolder> onVisibilityStateChangedListener;

    @Override
    public LoyaltyInfoEpoxyModel withClickListener(OnModelClickListener<LoyaltyInfoEpoxyModel, ViewBindingHolder> clickListener) {
        // onMutation() runs before the click listener is replaced.
        onMutation();
        // Null clears the listener. A non-null listener is wrapped so a view click reaches
        // clickListener together with this model.
        if (clickListener == null) {
            super.setClickListener(null);
        } else {
            super.setClickListener(new WrappedEpoxyModelClickListener<>(clickListener));
        }
        return this;
    }

    @Override
    public LoyaltyInfoEpoxyModel setDataModel(OrderConfirmState.LoyaltyCampaignInfo data) {
        // onMutation() comes before the write, as in withClickListener.
        onMutation();
        // The reference is stored as given and becomes part of equals and hashCode. Changing the
        // object it points to after addTo trips the bind-time checks.
        dataModel = data;
        return this;
    }

    @Override
    public String toString() {
        // The label text is fixed. The output lists dataModel and then appends the base model's
        // description.
        return "OrderLoyaltyInfo_{" +
                "dataModel=" + dataModel + "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // This layout is inflated for the row unless another layout is set on the model.
        return R.layout.order_details_loyalty_info;
    }
}

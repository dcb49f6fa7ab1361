/*
 * Describes the order-details header row for an Epoxy list, which inflates the
 * payment_order_details layout. It holds no data of its own, so its state is the base model plus
 * whether each of four listeners is set. setModelKey and id set the row id. addTo records the
 * state that the pre-bind and post-bind checks compare against. Bind and unbind events are passed
 * to the optional listeners.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Epoxy model for the payment order details header, holding the bind listeners and change validation.
 */
public class PaymentOrderDetailsHeaderEpoxyModel extends PaymentOrderDetailsHeader
        implements GeneratedModel<ViewBindingHolder>, PaymentOrderDetailsHeaderModelBuilder {
    /**
     * These fields are the only local state, and equals and hashCode read each one only as null or
     * not null.
     */
    private OnModelBoundListener<PaymentOrderDetailsHeaderEpoxyModel, ViewBindingHolder> onModelBoundListener;
    private OnModelUnboundListener<PaymentOrderDetailsHeaderEpoxyModel, ViewBindingHolder> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<PaymentOrderDetailsHeaderEpoxyModel, ViewBindingHolder> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<PaymentOrderDetailsHeaderEpoxyModel, ViewBindingHolder> onModelVisibilityChangedListener;

    @Override
    public void handlePostBind(ViewBindingHolder holder, int position) {
        // The listener is called before validation, so any change it makes to the model is
        // reported as happening during the bind.
        OnModelBoundListener<PaymentOrderDetailsHeaderEpoxyModel, ViewBindingHolder> listener = onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder holder, int position) {
        // This fails before binding if the model's compared state no longer matches what addTo
        // recorded.
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public PaymentOrderDetailsHeaderEpoxyModel id(long id) {
        // This is overridden only to return this type for chaining.
        super.id(id);
        return this;
    }

    @Override
    public PaymentOrderDetailsHeaderEpoxyModel setModelKey(CharSequence modelKey) {
        // The key is passed to id(CharSequence), so it sets this header's id.
        super.id(modelKey);
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        // The base unbind runs before the listener is notified.
        super.unbind(holder);
        OnModelUnboundListener<PaymentOrderDetailsHeaderEpoxyModel, ViewBindingHolder> listener = onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added first, and then addWithDebugValidation keeps its state for the
        // bind-time checks.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PaymentOrderDetailsHeaderEpoxyModel)) {
            return false;
        }
        // With no data fields, the base comparison and the four listener-presence checks decide
        // equality.
        if (!super.equals(o)) {
            return false;
        }
        PaymentOrderDetailsHeaderEpoxyModel other = (PaymentOrderDetailsHeaderEpoxyModel) o;
        if ((onModelBoundListener == null) != (other.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (other.onModelUnboundListener == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null) != (other.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        // The last presence check is returned directly instead of being followed by further field
        // comparisons.
        return (onModelVisibilityChangedListener == null) == (other.onModelVisibilityChangedListener == null);
    }

    @Override
    public int hashCode() {
        // Starting from h = super.hashCode(), each set listener adds 1 at its step. With none set,
        // the result is 31^4 * h, wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The empty braces reflect that this model has no fields of its own to print.
        return "PaymentOrderDetailsHeader_{}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // The row inflates this layout unless another one is set on the model.
        return R.layout.payment_order_details;
    }
}

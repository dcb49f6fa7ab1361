/*
 * Describes the payment-options header row for an Epoxy list. It holds a PaymentViewState.Header
 * in dataModel and inflates the payment_options_header layout. setData guards its write with
 * onMutation, and setModelKey turns a key into the row id. addTo records the model's state so
 * handlePreBind and handlePostBind can detect later changes. equals and hashCode compare the
 * header and whether each listener is set.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import app.checkout.PaymentViewState;
import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Epoxy model for the payment options header, holding the bind listeners and change validation.
 */
public class PaymentOptionsHeaderEpoxyModel extends PaymentOptionsHeader
        implements GeneratedModel<ViewBindingHolder>, PaymentOptionsHeaderModelBuilder {
    /**
     * These listeners affect equals and hashCode only through whether each one is null.
     */
    private OnModelBoundListener<PaymentOptionsHeaderEpoxyModel, ViewBindingHolder> onModelBoundListener;
    private OnModelUnboundListener<PaymentOptionsHeaderEpoxyModel, ViewBindingHolder> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<PaymentOptionsHeaderEpoxyModel, ViewBindingHolder> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<PaymentOptionsHeaderEpoxyModel, ViewBindingHolder> onModelVisibilityChangedListener;

    @Override
    public PaymentOptionsHeaderEpoxyModel setData(PaymentViewState.Header header) {
        // onMutation precedes the write, so a header set after the model is added can be rejected
        // before dataModel changes.
        onMutation();
        dataModel = header;
        return this;
    }

    @Override
    public void handlePostBind(ViewBindingHolder holder, int position) {
        // The listener runs first, and any change it makes to the model is then caught by the
        // validation call.
        OnModelBoundListener<PaymentOptionsHeaderEpoxyModel, ViewBindingHolder> listener = onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder holder, int position) {
        // This is checked before binding, against the state recorded in addTo.
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public PaymentOptionsHeaderEpoxyModel id(long id) {
        // This returns the concrete type so setData and setModelKey can follow in the same chain.
        super.id(id);
        return this;
    }

    @Override
    public PaymentOptionsHeaderEpoxyModel setModelKey(CharSequence modelKey) {
        // The key becomes this header's id through id(CharSequence), not displayed content.
        super.id(modelKey);
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        // The unbound listener is notified only after the base unbind finishes.
        super.unbind(holder);
        OnModelUnboundListener<PaymentOptionsHeaderEpoxyModel, ViewBindingHolder> listener = onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Validation data is taken after the model is added, so it reflects the state the
        // controller received.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PaymentOptionsHeaderEpoxyModel)) {
            return false;
        }
        // A difference in base state ends the comparison before the header is checked.
        if (!super.equals(o)) {
            return false;
        }
        PaymentOptionsHeaderEpoxyModel other = (PaymentOptionsHeaderEpoxyModel) o;
        // Listener instances never need to match; only one side being set and the other not makes
        // the models unequal.
        if ((onModelBoundListener == null) != (other.onModelBoundListener == null)) {
            return false;
        }
        if ((onModelUnboundListener == null) != (other.onModelUnboundListener == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener == null) != (other.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener == null) != (other.onModelVisibilityChangedListener == null)) {
            return false;
        }
        PaymentViewState.Header header = dataModel;
        PaymentViewState.Header otherHeader = other.dataModel;
        // Two null headers are equal; otherwise Header.equals decides, and a null on one side
        // alone fails.
        if (header != null ? !header.equals(otherHeader) : otherHeader != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Presence flags add 0 or 1 each. With all unset and a null header, the result is
        // super.hashCode() * 28629151, which is 31 to the fifth power, wrapping on overflow.
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        PaymentViewState.Header header = dataModel;
        result = 31 * result + (header != null ? header.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The label names the header base model, and its own string follows.
        return "PaymentOptionsHeader_{dataModel=" + dataModel + "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // This is the layout for the header row unless another one is set on the model.
        return R.layout.payment_options_header;
    }
}

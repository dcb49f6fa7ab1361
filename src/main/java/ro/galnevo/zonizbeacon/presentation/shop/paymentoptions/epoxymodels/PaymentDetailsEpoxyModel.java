/*
 * Describes one payment-details row for an Epoxy list. It carries a PaymentMessage in dataModel,
 * inflates the payment_option_details layout, and passes bind and unbind events to optional
 * listeners. The setter calls onMutation before writing, so a change made after the model joins a
 * controller can be caught. addTo records the state that the pre-bind and post-bind checks later
 * compare against. equals and hashCode cover the message and whether each listener is set, and
 * that is the state these checks see.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import app.checkout.PaymentMessage;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Epoxy model for the payment details row, holding the bind listeners and change validation.
 */
public class PaymentDetailsEpoxyModel extends PaymentDetailsUiModel
        implements GeneratedModel<ViewBindingHolder>, PaymentOptionsTextModelBuilder {
    /**
     * These four listeners count in equals and hashCode only by whether they are null, not by
     * which instance is held.
     */
    private OnModelBoundListener<PaymentDetailsEpoxyModel, ViewBindingHolder> onModelBoundListener;
    private OnModelUnboundListener<PaymentDetailsEpoxyModel, ViewBindingHolder> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<PaymentDetailsEpoxyModel, ViewBindingHolder> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<PaymentDetailsEpoxyModel, ViewBindingHolder> onModelVisibilityChangedListener;

    @Override
    public PaymentDetailsEpoxyModel setOptionDetails(PaymentMessage optionDetails) {
        // onMutation runs before the write, so if Epoxy rejects a change to a model already added
        // to a controller, dataModel keeps its old value.
        onMutation();
        dataModel = optionDetails;
        return this;
    }

    @Override
    public void handlePostBind(ViewBindingHolder holder, int position) {
        // The bound listener runs before the check below, so a listener that alters this model
        // makes that check fail with the bind-call message.
        OnModelBoundListener<PaymentDetailsEpoxyModel, ViewBindingHolder> listener = onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder holder, int position) {
        // This compares current state with what addTo recorded, catching changes made between
        // adding and binding; position is only used in the error report.
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public PaymentDetailsEpoxyModel id(long id) {
        // This is overridden only to return the concrete type, so chained setter calls keep access
        // to setOptionDetails.
        super.id(id);
        return this;
    }

    @Override
    public PaymentDetailsEpoxyModel setIdString(CharSequence key) {
        // Epoxy turns the text into a numeric id, so two rows given the same key end up with the
        // same id.
        super.id(key);
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        // The base unbind runs first, and only then does the unbound listener, if one is set,
        // receive the holder.
        super.unbind(holder);
        OnModelUnboundListener<PaymentDetailsEpoxyModel, ViewBindingHolder> listener = onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added first; addWithDebugValidation then keeps the state that handlePreBind
        // and handlePostBind check against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PaymentDetailsEpoxyModel)) {
            return false;
        }
        // The base comparison runs before the local fields, so models that differ in base state
        // are unequal whatever message they hold.
        if (!super.equals(o)) {
            return false;
        }
        PaymentDetailsEpoxyModel other = (PaymentDetailsEpoxyModel) o;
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
        PaymentMessage message = dataModel;
        PaymentMessage otherMessage = other.dataModel;
        // Two null messages match, and a null against a non-null message does not; otherwise
        // PaymentMessage.equals decides.
        if (message != null ? !message.equals(otherMessage) : otherMessage != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 1 if set and 0 if not. With all four unset and a null message, the
        // result is super.hashCode() times 31 to the fifth power (28629151), wrapping on int
        // overflow.
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        PaymentMessage message = dataModel;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The label names the UI model base, and the base model's own string follows it.
        return "PaymentDetailsUiModel_{dataModel=" + dataModel + "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // Epoxy uses this layout for the row unless another layout is set on the model.
        return R.layout.payment_option_details;
    }
}

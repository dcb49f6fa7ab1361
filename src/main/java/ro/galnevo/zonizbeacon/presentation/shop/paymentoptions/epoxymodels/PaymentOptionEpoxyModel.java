/*
 * Describes one selectable payment-option row for an Epoxy list. It holds a PaymentOption, a
 * selected flag, a drawable resource id and a PublishSubject of UiEvent, and it inflates the
 * payment_option layout. Each setter calls onMutation before changing state. option is written
 * directly, while the other three go through the base class's update methods and are read back
 * through its getters. addTo records the state that the pre-bind and post-bind checks compare
 * against. equals and hashCode cover all four values plus whether each listener is set.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;
import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOption;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Epoxy model for a payment option row, holding the bind listeners and change validation.
 */
public class PaymentOptionEpoxyModel extends PaymentOptionUiModel
        implements GeneratedModel<ViewBindingHolder>, PaymentOptionModelBuilder {
    /**
     * Only the null or non-null state of each listener reaches equals and hashCode; two different
     * listener instances compare the same.
     */
    private OnModelBoundListener<PaymentOptionEpoxyModel, ViewBindingHolder> onModelBoundListener;
    private OnModelUnboundListener<PaymentOptionEpoxyModel, ViewBindingHolder> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<PaymentOptionEpoxyModel, ViewBindingHolder> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<PaymentOptionEpoxyModel, ViewBindingHolder> onModelVisibilityChangedListener;

    @Override
    public PaymentOptionEpoxyModel setDrawable(int resourceId) {
        // onMutation comes first, so a change rejected after the model is added to a controller
        // never reaches updateDrawable.
        onMutation();
        super.updateDrawable(resourceId);
        return this;
    }

    @Override
    public void handlePostBind(ViewBindingHolder holder, int position) {
        // The listener is called before the check, so any change it makes to this model is
        // reported as a change during the bind call.
        OnModelBoundListener<PaymentOptionEpoxyModel, ViewBindingHolder> listener = onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Adding must come before addWithDebugValidation, which keeps the state the bind-time
        // checks later compare with.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder holder, int position) {
        // This runs ahead of binding and fails if any compared value changed after the model was
        // added to the controller.
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public PaymentOptionEpoxyModel id(long id) {
        // This narrows the return type so calls such as id(...).setSelected(...) keep chaining on
        // this model.
        super.id(id);
        return this;
    }

    @Override
    public PaymentOptionEpoxyModel setModelKey(CharSequence modelKey) {
        // The key is passed to id(CharSequence), so it sets this row's id. Equal keys on two rows
        // yield equal ids.
        super.id(modelKey);
        return this;
    }

    @Override
    public PaymentOptionEpoxyModel setOption(PaymentOption paymentOption) {
        // Unlike the other setters, option is assigned straight to the field once onMutation has
        // allowed the change.
        onMutation();
        option = paymentOption;
        return this;
    }

    @Override
    public PaymentOptionEpoxyModel setSelected(boolean selected) {
        onMutation();
        // The flag is stored through updateSelected and read back by isSelected(), which equals,
        // hashCode and toString use.
        super.updateSelected(selected);
        return this;
    }

    @Override
    public PaymentOptionEpoxyModel setUiEvents(PublishSubject<UiEvent> publishSubject) {
        // The subject then takes part in equality and hashing like the other values, so replacing
        // it changes the model's state.
        onMutation();
        super.updateUiEvents(publishSubject);
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        // The base unbind happens before the listener sees the holder.
        super.unbind(holder);
        OnModelUnboundListener<PaymentOptionEpoxyModel, ViewBindingHolder> listener = onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PaymentOptionEpoxyModel)) {
            return false;
        }
        // The base check runs first, so a mismatch there returns false before any field here is
        // compared.
        if (!super.equals(o)) {
            return false;
        }
        PaymentOptionEpoxyModel other = (PaymentOptionEpoxyModel) o;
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
        PaymentOption paymentOption = option;
        // A null option matches only another null; otherwise PaymentOption.equals decides.
        if (paymentOption != null ? !paymentOption.equals(other.option) : other.option != null) {
            return false;
        }
        if (isSelected() != other.isSelected()) {
            return false;
        }
        // Drawable ids are compared as plain ints.
        if (getDrawable() != other.getDrawable()) {
            return false;
        }
        if (getUiEvents() != null ? !getUiEvents().equals(other.getUiEvents()) : other.getUiEvents() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        PaymentOption paymentOption = option;
        result = 31 * result + (paymentOption != null ? paymentOption.hashCode() : 0);
        // selected adds 1 or 0 and the drawable id is added unchanged. With r as the value after
        // the option step, selected true and drawable d give 31*(31*r + 1) + d before the
        // subject's hash is mixed in.
        result = 31 * result + (isSelected() ? 1 : 0);
        result = 31 * result + getDrawable();
        result = 31 * result + (getUiEvents() != null ? getUiEvents().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The text shows the four values under the UI model's label, followed by the base model's
        // string.
        return "PaymentOptionUiModel_{option=" + option + ", selected=" + isSelected() + ", drawable=" + getDrawable()
                + ", uiEvents=" + getUiEvents() + "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // This is the layout inflated for this row unless another layout is set on the model.
        return R.layout.payment_option;
    }
}

/*
 * Describes the new-card payment-option row for an Epoxy list and inflates the
 * payment_option_new_card layout. It carries the same four values as PaymentOptionEpoxyModel: a
 * PaymentOption, a selected flag, a drawable id and a PublishSubject of UiEvent. Setters guard
 * each write with onMutation; option is stored in its field, and the others go through the base
 * update methods. Once addTo has recorded the model's state, the pre-bind and post-bind checks
 * fail if that state changes. equals and hashCode compare the four values and whether each of the
 * four listeners is set.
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
 * Epoxy model for the "new card" payment option row, holding the bind listeners and change validation.
 */
public class PaymentOptionNewCardEpoxyModel extends PaymentOptionNewCardUiModel
        implements GeneratedModel<ViewBindingHolder>, PaymentOptionNewCardModelBuilder {
    /**
     * Equality and hashing see each listener only as present or absent, so swapping one listener
     * for another leaves the model equal.
     */
    private OnModelBoundListener<PaymentOptionNewCardEpoxyModel, ViewBindingHolder> onModelBoundListener;
    private OnModelUnboundListener<PaymentOptionNewCardEpoxyModel, ViewBindingHolder> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<PaymentOptionNewCardEpoxyModel, ViewBindingHolder> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<PaymentOptionNewCardEpoxyModel, ViewBindingHolder> onModelVisibilityChangedListener;

    @Override
    public PaymentOptionNewCardEpoxyModel setDrawable(int resourceId) {
        // Calling onMutation first means a rejected change leaves the stored drawable untouched.
        onMutation();
        super.updateDrawable(resourceId);
        return this;
    }

    @Override
    public void handlePostBind(ViewBindingHolder holder, int position) {
        // The listener is copied to a local before the null check, and it runs before the
        // validation that follows.
        OnModelBoundListener<PaymentOptionNewCardEpoxyModel, ViewBindingHolder> listener = onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The order matters: the model joins the controller first, then addWithDebugValidation
        // keeps its state for later comparison.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder holder, int position) {
        // This catches edits made between adding and binding by comparing against the state kept
        // by addTo.
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public PaymentOptionNewCardEpoxyModel id(long id) {
        // The override exists only so the chain returns PaymentOptionNewCardEpoxyModel rather than
        // the base type.
        super.id(id);
        return this;
    }

    @Override
    public PaymentOptionNewCardEpoxyModel setModelKey(CharSequence modelKey) {
        // The key goes to id(CharSequence), so it becomes this row's id. Rows given equal keys
        // collide on one id.
        super.id(modelKey);
        return this;
    }

    @Override
    public PaymentOptionNewCardEpoxyModel setOption(PaymentOption paymentOption) {
        // option is written to the field directly, but only after onMutation has had the chance to
        // refuse the change.
        onMutation();
        option = paymentOption;
        return this;
    }

    @Override
    public PaymentOptionNewCardEpoxyModel setSelected(boolean selected) {
        onMutation();
        // The selected value is kept by the base class and read back through isSelected() in
        // equals, hashCode and toString.
        super.updateSelected(selected);
        return this;
    }

    @Override
    public PaymentOptionNewCardEpoxyModel setUiEvents(PublishSubject<UiEvent> publishSubject) {
        onMutation();
        // The subject is handed to the base class, and getUiEvents() then exposes it to equality,
        // hashing and toString.
        super.updateUiEvents(publishSubject);
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        // Base cleanup runs before the unbound listener is told about the holder.
        super.unbind(holder);
        OnModelUnboundListener<PaymentOptionNewCardEpoxyModel, ViewBindingHolder> listener = onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PaymentOptionNewCardEpoxyModel)) {
            return false;
        }
        // If the base state differs, this returns false before any local value is examined.
        if (!super.equals(o)) {
            return false;
        }
        PaymentOptionNewCardEpoxyModel other = (PaymentOptionNewCardEpoxyModel) o;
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
        // A null option on both sides counts as equal, and a null on only one side does not.
        if (paymentOption != null ? !paymentOption.equals(other.option) : other.option != null) {
            return false;
        }
        if (isSelected() != other.isSelected()) {
            return false;
        }
        if (getDrawable() != other.getDrawable()) {
            return false;
        }
        // Subjects are compared with equals, and two null subjects match.
        if (getUiEvents() != null ? !getUiEvents().equals(other.getUiEvents()) : other.getUiEvents() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each set listener contributes 1 and each unset one 0. For example, with only the bound
        // listener set, the first four steps give 31^4*h + 31^3, where h is super.hashCode().
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
        PaymentOption paymentOption = option;
        result = 31 * result + (paymentOption != null ? paymentOption.hashCode() : 0);
        result = 31 * result + (isSelected() ? 1 : 0);
        // The drawable id is added as a raw int, so rows with different drawables usually hash
        // apart.
        result = 31 * result + getDrawable();
        result = 31 * result + (getUiEvents() != null ? getUiEvents().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The label names the new-card UI model, and the base model's string is appended after the
        // braces.
        return "PaymentOptionNewCardUiModel_{option=" + option + ", selected=" + isSelected() + ", drawable="
                + getDrawable() + ", uiEvents=" + getUiEvents() + "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // Epoxy inflates this layout for the row unless another layout is set on the model.
        return R.layout.payment_option_new_card;
    }
}

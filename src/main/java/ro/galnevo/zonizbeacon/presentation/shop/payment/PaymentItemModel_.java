/*
 * Epoxy model for one product row on the payment screen, layered over PaymentItemModel with the
 * chainable setters of PaymentItemModelBuilder. Each setter calls onMutation before writing, so
 * Epoxy can catch changes made after the model was added to a controller. addTo captures the
 * model's state through addWithDebugValidation, and handlePreBind and handlePostBind check that
 * state is unchanged. hashCode is what those checks compare, so it has to cover every field that
 * affects the row, while equals drives Epoxy's diffing.
 */
package ro.galnevo.zonizbeacon.presentation.shop.payment;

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
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class PaymentItemModel_ extends PaymentItemModel implements GeneratedModel<ViewBindingHolder>, PaymentItemModelBuilder {
    /**
     * Listener fields take part in equals and hashCode only by whether they are set, never by
     * which listener they hold.
     */
    private OnModelBoundListener<PaymentItemModel_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<PaymentItemModel_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<PaymentItemModel_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<PaymentItemModel_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public PaymentItemModel_ setBackgroundResource(Integer value) {
        // onMutation comes before the write, so a change to an already added model is reported
        // rather than slipping past validation.
        this.onMutation();
        super.setBackgroundResId(value);
        return this;
    }

    @Override
    public void handlePostBind(ViewBindingHolder object, int position) {
        OnModelBoundListener<PaymentItemModel_, ViewBindingHolder> listener = this.onModelBoundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }

        // Runs after the bound listener, so a listener that mutates the model is also caught here.
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object, int position) {
        // Catches setter calls made after addTo but before the row is bound.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    protected int getDefaultLayout() {
        // Layout inflated for this row unless the model is given another one.
        return R.layout.mutable_item_product_item;
    }

    @Override
    public PaymentItemModel_ id(long epoxyId) {
        super.id(epoxyId);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the current state, which the later validateStateHasNotChangedSinceAdded calls
        // compare against.
        this.addWithDebugValidation(controller);
    }

    @Override
    public PaymentItemModel_ setIdString(CharSequence epoxyId) {
        // super.id turns the CharSequence into Epoxy's long id; two models with the same string
        // get the same id.
        super.id(epoxyId);
        return this;
    }

    @Override
    public PaymentItemModel_ setUiEvents(PublishSubject<UiEvent> value) {
        this.onMutation();
        super.setSubject(value);
        return this;
    }

    @Override
    public PaymentItemModel_ setUiItem(ProductRowModel value) {
        this.onMutation();
        // Assigned straight to the field, but still after onMutation, so the same validation
        // applies as for the other setters.
        this.uiItem = value;
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder object) {
        // The superclass unbinds first, so the listener sees a holder that is already unbound.
        super.unbind(object);
        OnModelUnboundListener<PaymentItemModel_, ViewBindingHolder> listener = this.onModelUnboundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }

    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof PaymentItemModel_)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            PaymentItemModel_ that = (PaymentItemModel_)o;
            // Only nullness is compared; two different listeners count as equal.
            if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else {
                // A null uiItem matches only another null; otherwise ProductRowModel.equals
                // decides.
                if (this.uiItem != null) {
                    if (!this.uiItem.equals(that.uiItem)) {
                        return false;
                    }
                } else if (that.uiItem != null) {
                    return false;
                }

                if (this.getBackgroundResId() != null) {
                    if (!this.getBackgroundResId().equals(that.getBackgroundResId())) {
                        return false;
                    }
                } else if (that.getBackgroundResId() != null) {
                    return false;
                }

                // The subject is compared only by nullness. Models emitting to different
                // PublishSubjects are therefore equal, and a subject change alone does not count
                // as a change for diffing.
                if (this.getSubject() == null != (that.getSubject() == null)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each line multiplies by 31 and adds the next field. For example, with super.hashCode() 7
        // and every later field null or unset, the result is 7 × 31^7, wrapped into int range.
        result = 31 * result + (this.onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.uiItem != null ? this.uiItem.hashCode() : 0);
        result = 31 * result + (this.getBackgroundResId() != null ? this.getBackgroundResId().hashCode() : 0);
        // Adds only 1 or 0 for the subject, matching the nullness-only test in equals.
        result = 31 * result + (this.getSubject() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists uiItem and the background id but leaves out the subject.
        return "PaymentItemModel_{uiItem=" + this.uiItem + ", backgroundResource=" + this.getBackgroundResId() + "}" + super.toString();
    }
}

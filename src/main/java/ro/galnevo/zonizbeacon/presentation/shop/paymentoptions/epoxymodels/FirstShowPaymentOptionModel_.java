/*
 * Epoxy model for a payment option row with a title, an icon and the ShopNavigation option it
 * stands for. It is layered over FirstShowPaymentOptionModel with the chainable setters of
 * FirstShowPaymentOptionModelBuilder. Setters run onMutation first, and addTo captures state
 * through addWithDebugValidation. The pre-bind and post-bind hooks then compare the current
 * hashCode against that state to catch later changes. equals and hashCode cover the title and icon
 * ids, the selected type and the UI event subject, so changing any of them makes the model differ
 * for diffing.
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
import ro.galnevo.zonizbeacon.presentation.shop.ShopNavigation;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class FirstShowPaymentOptionModel_ extends FirstShowPaymentOptionModel implements GeneratedModel<ViewBindingHolder>, FirstShowPaymentOptionModelBuilder {
    /**
     * Compared only by whether they are set, in both equals and hashCode.
     */
    private OnModelBoundListener<FirstShowPaymentOptionModel_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<FirstShowPaymentOptionModel_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<FirstShowPaymentOptionModel_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<FirstShowPaymentOptionModel_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public FirstShowPaymentOptionModel_ setIconRes(int value) {
        // Writes through setIconResId after onMutation, so a change after adding is caught by
        // validation.
        this.onMutation();
        super.setIconResId(value);
        return this;
    }

    @Override
    public void handlePostBind(ViewBindingHolder object, int position) {
        OnModelBoundListener<FirstShowPaymentOptionModel_, ViewBindingHolder> listener = this.onModelBoundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }

        // Checked after the bound listener runs, so changes made by the listener or during bind
        // are caught.
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Captures the state that the pre-bind and post-bind checks compare against.
        this.addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object, int position) {
        // Catches setter calls made between addTo and binding.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    protected int getDefaultLayout() {
        // Layout inflated for this row unless the model is given another one.
        return R.layout.first_show_payment;
    }

    @Override
    public FirstShowPaymentOptionModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public FirstShowPaymentOptionModel_ setIdString(CharSequence id) {
        // super.id converts the string into a long id; equal strings give equal ids.
        super.id(id);
        return this;
    }

    @Override
    public FirstShowPaymentOptionModel_ setSelectedType(ShopNavigation value) {
        this.onMutation();
        // Assigned straight to the field after onMutation; null is allowed and equals handles it.
        this.selectedType = value;
        return this;
    }

    @Override
    public FirstShowPaymentOptionModel_ setTextResource(int value) {
        this.onMutation();
        // The text resource is stored as the title id, which toString labels textOption.
        super.setTitleResId(value);
        return this;
    }

    @Override
    public FirstShowPaymentOptionModel_ setUiEvents(PublishSubject<UiEvent> value) {
        this.onMutation();
        super.setSubject(value);
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder object) {
        super.unbind(object);
        OnModelUnboundListener<FirstShowPaymentOptionModel_, ViewBindingHolder> listener = this.onModelUnboundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }

    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof FirstShowPaymentOptionModel_)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            FirstShowPaymentOptionModel_ that = (FirstShowPaymentOptionModel_)o;
            if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else if (this.getTitleResId() != that.getTitleResId()) {
                return false;
            } else if (this.getIconResId() != that.getIconResId()) {
                return false;
            } else {
                // A null selectedType matches only null; otherwise ShopNavigation.equals decides.
                if (this.selectedType != null) {
                    if (!this.selectedType.equals(that.selectedType)) {
                        return false;
                    }
                } else if (that.selectedType != null) {
                    return false;
                }

                // Unlike the payment product row, the subject is compared with equals.
                // PublishSubject keeps Object's identity equality, so only the same subject
                // instance matches.
                if (this.getSubject() != null) {
                    if (!this.getSubject().equals(that.getSubject())) {
                        return false;
                    }
                } else if (that.getSubject() != null) {
                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        // Ints are added as they are. Example: with super.hashCode() 1 and no listeners, the four
        // listener lines leave 31^4 = 923521. A title of 3 then gives 31 × 923521 + 3 = 28629154,
        // and an icon of 0 gives 887503774 on the next line.
        result = 31 * result + this.getTitleResId();
        result = 31 * result + this.getIconResId();
        result = 31 * result + (this.selectedType != null ? this.selectedType.hashCode() : 0);
        // Uses the subject's own hashCode, matching equals so that equal models hash equally.
        result = 31 * result + (this.getSubject() != null ? this.getSubject().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // textOption and drawable label the title and icon ids; unlike the payment row, the
        // subject is included.
        return "FirstShowPaymentOptionModel_{textOption=" + this.getTitleResId() + ", drawable=" + this.getIconResId() + ", selectedType=" + this.selectedType + ", uiEvents=" + this.getSubject() + "}" + super.toString();
    }
}

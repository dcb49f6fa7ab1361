/*
 * Epoxy model for the row showing a selected voucher, layered over VoucherSelectedModel with its
 * setters exposed through PaymentActionBuilder. setData stores the VoucherInfoDetails, and
 * setClickCallback wraps an Epoxy click listener before passing it to the superclass; both call
 * onMutation first. addTo captures state for the debug validation that handlePreBind and
 * handlePostBind run. equals and hashCode cover the voucher details and the stored click listener,
 * so replacing either makes the model differ for diffing and validation.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import app.checkout.VoucherInfoDetails;
import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class VoucherSelectedModel_ extends VoucherSelectedModel implements GeneratedModel<ViewBindingHolder>, PaymentActionBuilder {
    /**
     * Listener fields count in equals and hashCode only by whether they are set.
     */
    private OnModelBoundListener<VoucherSelectedModel_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<VoucherSelectedModel_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<VoucherSelectedModel_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<VoucherSelectedModel_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public VoucherSelectedModel_ setClickCallback(OnModelClickListener<VoucherSelectedModel_, ViewBindingHolder> plistener) {
        this.onMutation();
        if (plistener == null) {
            super.setClickListener(null);
        } else {
            super.setClickListener(new WrappedEpoxyModelClickListener(plistener));
        }

        return this;
    }

    @Override
    public void handlePostBind(ViewBindingHolder object, int position) {
        OnModelBoundListener<VoucherSelectedModel_, ViewBindingHolder> listener = this.onModelBoundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }

        // Runs after the bound listener, so changes made by it or during bind are caught.
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object, int position) {
        // Catches changes made between addTo and binding.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    protected int getDefaultLayout() {
        // Layout inflated for this row unless the model is given another one.
        return R.layout.voucher_selected_model;
    }

    @Override
    public VoucherSelectedModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public VoucherSelectedModel_ setIdString(CharSequence id) {
        // super.id converts the string into a long id; equal strings give equal ids.
        super.id(id);
        return this;
    }

    @Override
    public void unbind(ViewBindingHolder object) {
        // The superclass unbinds first, then the listener is told.
        super.unbind(object);
        OnModelUnboundListener<VoucherSelectedModel_, ViewBindingHolder> listener = this.onModelUnboundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }

    }

    @Override
    public VoucherSelectedModel_ setData(VoucherInfoDetails value) {
        this.onMutation();
        // Assigned directly after onMutation; null is allowed and equals handles it.
        this.voucherInfoDetails = value;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Captures the state that the pre-bind and post-bind checks compare against.
        this.addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof VoucherSelectedModel_)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            VoucherSelectedModel_ that = (VoucherSelectedModel_)o;
            if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else {
                // Null details match only null; otherwise VoucherInfoDetails.equals decides.
                if (this.voucherInfoDetails != null) {
                    if (!this.voucherInfoDetails.equals(that.voucherInfoDetails)) {
                        return false;
                    }
                } else if (that.voucherInfoDetails != null) {
                    return false;
                }

                // Compared with equals on the stored wrapper, so whether a new callback on each
                // build counts as a change rests on that wrapper's equals.
                if (this.getClickListener() != null) {
                    if (!this.getClickListener().equals(that.getClickListener())) {
                        return false;
                    }
                } else if (that.getClickListener() != null) {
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
        result = 31 * result + (this.voucherInfoDetails != null ? this.voucherInfoDetails.hashCode() : 0);
        // Example: with super.hashCode() 1, no listeners, null details and no click listener, each
        // of the six lines multiplies by 31 and adds 0, giving 31^6 = 887503681.
        result = 31 * result + (this.getClickListener() != null ? this.getClickListener().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Reports the stored click listener under the name clickCallback, matching the setter.
        return "VoucherSelectedModel_{voucherInfoDetails=" + this.voucherInfoDetails + ", clickCallback=" + this.getClickListener() + "}" + super.toString();
    }
}

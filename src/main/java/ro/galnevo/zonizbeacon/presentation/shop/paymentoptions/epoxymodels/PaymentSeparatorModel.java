/*
 * Defines the Epoxy model for a payment separator row, which inflates R.layout.payment_separator
 * and holds no data fields of its own. It adds optional bind and unbind listener hooks and Epoxy's
 * debug checks on top of PaymentSeparatorUiModel. addTo records the model's hash. The pre-bind and
 * post-bind hooks then recheck that hash, so a change made after adding is reported.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class  PaymentSeparatorModel extends PaymentSeparatorUiModel implements com.airbnb.epoxy.GeneratedModel<ViewBindingHolder>, PaymentFooterModelBuilder {
  /**
   * Optional lifecycle listeners; each is null until assigned, and every call site below checks
   * for null first.
   */
  private OnModelBoundListener<PaymentSeparatorModel, ViewBindingHolder> bindListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PaymentSeparatorModel, ViewBindingHolder> visibilityChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PaymentSeparatorModel, ViewBindingHolder> visibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PaymentSeparatorModel, ViewBindingHolder> detachListener_epoxyGeneratedModel;

  @Override
  protected int getDefaultLayout() {
    return R.layout.payment_separator;
  }

  /**
   * Runs after the view is bound. The bind listener goes first and the state check second, so a
   * listener that changes the model is caught by that check.
   */
  @Override
  public void handlePostBind(final ViewBindingHolder holder, int position) {
    if (bindListener_epoxyGeneratedModel != null) {
      bindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder controller, ViewBindingHolder holder, int position){
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Returns this concrete type instead of the superclass type so calls can be chained.
   */
  @Override
  public PaymentSeparatorModel id(long id) {
    super.id(id);
    return this;
  }


  @Override
  public PaymentSeparatorModel setModelKey(CharSequence modelKey) {
    // The key is handed to id(CharSequence) rather than kept in a field of this class.
    super.id(modelKey);
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  /**
   * super.addTo places the model in the controller first; addWithDebugValidation then records the
   * hash that the bind-time checks compare against.
   */
  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PaymentSeparatorModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PaymentSeparatorModel that = (PaymentSeparatorModel) o;
    // Listeners only count by whether they are set.
    if ((bindListener_epoxyGeneratedModel == null) != (that.bindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((visibilityChangedListener_epoxyGeneratedModel == null) != (that.visibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((visibilityStateChangedListener_epoxyGeneratedModel == null) != (that.visibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((detachListener_epoxyGeneratedModel == null) != (that.detachListener_epoxyGeneratedModel == null)) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals: each listener adds 1 if set and 0 if not. With super.hashCode() = 0 and only
   * the bind listener set, the result steps 1, 31, 961, 29791; int overflow simply wraps.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (bindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (detachListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PaymentSeparatorUiModel_{"
        + "}"
        + super.toString();
  }
}

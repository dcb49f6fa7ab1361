/*
 * Defines the Epoxy model for one tip row, backed by a SummaryItem in the inherited dataModel
 * field and inflating R.layout.payment_tips_row_model. Callers set dataModel and an id through the
 * PaymentTipRowModelBuilder methods and then add the model to a controller. addTo records the
 * model's hash, and the pre-bind and post-bind hooks recheck it. dataModel is part of equals and
 * hashCode, so replacing it after the model was added makes those checks fail. The same fields
 * also let Epoxy tell a changed row from an unchanged one.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import app.checkout.SummaryItem;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class PaymentTipRowEpoxyModel extends PaymentTipRowModel implements com.airbnb.epoxy.GeneratedModel<ViewBindingHolder>, PaymentTipRowModelBuilder {
  private OnModelBoundListener<PaymentTipRowEpoxyModel, ViewBindingHolder> bindListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PaymentTipRowEpoxyModel, ViewBindingHolder> visibilityChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PaymentTipRowEpoxyModel, ViewBindingHolder> visibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PaymentTipRowEpoxyModel, ViewBindingHolder> detachListener_epoxyGeneratedModel;

  /**
   * This layout is used unless another layout is set on the model.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.payment_tips_row_model;
  }

  @Override
  public void handlePostBind(final ViewBindingHolder holder, int position) {
    // The bind listener is optional. With none set, binding goes straight to the
    // validateStateHasNotChangedSinceAdded call.
    if (bindListener_epoxyGeneratedModel != null) {
      bindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Runs before binding and reports a dataModel replaced between addTo and bind, because that
   * replacement changes the hash recorded when the model was added.
   */
  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder controller, ViewBindingHolder holder, int position){
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public PaymentTipRowEpoxyModel setDataModel(SummaryItem dataModel) {
    // onMutation() is called before dataModel is replaced, the same order every state setter in
    // this package keeps.
    onMutation();
    this.dataModel = dataModel;
    return this;
  }

  /**
   * Returns this concrete type so id calls chain with setDataModel.
   */
  @Override
  public PaymentTipRowEpoxyModel id(long id) {
    super.id(id);
    return this;
  }


  /**
   * The string key goes to the superclass id(CharSequence), which turns it into the model's id, so
   * two rows built with the same key get the same id.
   */
  @Override
  public PaymentTipRowEpoxyModel setIdString(CharSequence idString) {
    super.id(idString);
    return this;
  }

  /**
   * The superclass unbinds first, so the unbound listener runs only after super.unbind has
   * finished with the holder.
   */
  @Override
  public void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  /**
   * The order matters: the model joins the controller before its hash is recorded for later
   * checks.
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
    if (!(o instanceof PaymentTipRowEpoxyModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PaymentTipRowEpoxyModel that = (PaymentTipRowEpoxyModel) o;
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
    // dataModel is compared with SummaryItem.equals, and a null dataModel on both sides counts as
    // equal.
    if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (bindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (detachListener_epoxyGeneratedModel != null ? 1 : 0);
    // A null dataModel adds 0, the same contribution as an unset listener.
    result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PaymentTipRowModel_{"
        + "dataModel=" + dataModel
        + "}"
        + super.toString();
  }
}

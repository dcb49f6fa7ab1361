/*
 * Epoxy model for the cart's delivery-fee row on the delivery_total layout, with a fresh
 * DeliveryFeeItemHolder per view. Its only data is a CartUIItem.DeliveryFee set through
 * setDeliveryFee. That value and which listener fields are set make up equals and hashCode. addTo
 * records the hash once the model is in a controller, and both bind hooks fail if it has changed
 * since, so the fee must be set before the model is added.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import android.view.ViewParent;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem;

public class DeliveryFeeModel extends DeliveryFeeItem
        implements GeneratedModel<DeliveryFeeItem.DeliveryFeeItemHolder>,
        DeliveryFeeBuilder {
  private OnModelBoundListener<DeliveryFeeModel, DeliveryFeeItem.DeliveryFeeItemHolder> onBindListener_EpoxyGeneratedModel;
  /**
   * This field is typed as an unbound listener, and unbind is where it gets called.
   */
  private OnModelUnboundListener<DeliveryFeeModel, DeliveryFeeItem.DeliveryFeeItemHolder> onModelBoundListener_EpoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<DeliveryFeeModel, DeliveryFeeItem.DeliveryFeeItemHolder> onModelUnboundListener_EpoxyGeneratedModel;
  private OnModelVisibilityChangedListener<DeliveryFeeModel, DeliveryFeeItem.DeliveryFeeItemHolder> onModelVisibilityChangedListener_EpoxyGeneratedModel;

  @Override
  protected DeliveryFeeItem.DeliveryFeeItemHolder createNewHolder(ViewParent parent) {
    // Each call builds a new holder. The parent view is not used.
    return new DeliveryFeeItem.DeliveryFeeItemHolder();
  }

  @Override
  public DeliveryFeeModel setDeliveryFee(CartUIItem.DeliveryFee feeData) {
    // Called after the model is in a controller, onMutation lets Epoxy flag the write as an
    // illegal change.
    onMutation();
    this.dataModel = feeData;
    return this;
  }

  @Override
  public void handlePostBind(DeliveryFeeItem.DeliveryFeeItemHolder object, int position) {
    // Listener first, check second: anything the listener alters during bind shows up as a changed
    // hash.
    OnModelBoundListener<DeliveryFeeModel, DeliveryFeeItem.DeliveryFeeItemHolder> l = onBindListener_EpoxyGeneratedModel;
    if (l != null) {
      l.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.delivery_total;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder controller, DeliveryFeeItem.DeliveryFeeItemHolder object, int position) {
    // Fails when hashCode differs from the value addTo stored, for example if setDeliveryFee ran
    // after adding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public DeliveryFeeModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DeliveryFeeModel setId(CharSequence titleString) {
    // The text is turned into the numeric id by Epoxy. This setter skips onMutation.
    super.id(titleString);
    return this;
  }

  @Override
  public void unbind(DeliveryFeeItem.DeliveryFeeItemHolder object) {
    // The listener, if any, is told only after the base class has finished its own unbind.
    super.unbind(object);
    OnModelUnboundListener<DeliveryFeeModel, DeliveryFeeItem.DeliveryFeeItemHolder> l = onModelBoundListener_EpoxyGeneratedModel;
    if (l != null) {
      l.onModelUnbound(this, object);
    }
  }

  @Override
  public void addTo(EpoxyController holder) {
    super.addTo(holder);
    addWithDebugValidation(holder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // The instanceof test uses this model class, so a plain DeliveryFeeItem never equals it.
    // super.equals covers the base fields first.
    if (!(o instanceof DeliveryFeeModel)) return false;
    if (!super.equals(o)) return false;
    DeliveryFeeModel that = (DeliveryFeeModel) o;
    if ((onBindListener_EpoxyGeneratedModel == null) != (that.onBindListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelBoundListener_EpoxyGeneratedModel == null) != (that.onModelBoundListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_EpoxyGeneratedModel == null) != (that.onModelUnboundListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_EpoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each step is result times 31 plus a term. With base hash h and everything null, the result
    // is h times 28,629,151 (31 to the 5th). A set onBindListener adds 923,521 (31 to the 4th),
    // because four more steps multiply its 1.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelBoundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_EpoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The base string follows the closing brace.
    return "DeliveryFeeModel_{"
        + "dataModel=" + dataModel
        + "}"
        + super.toString();
  }
}

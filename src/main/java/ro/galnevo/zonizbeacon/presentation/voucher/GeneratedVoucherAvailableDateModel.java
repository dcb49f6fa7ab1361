/*
 * Epoxy model for a voucher row that shows one VoucherItem.AvailableDateItem through the shared
 * ViewBindingHolder and the voucher_available_date_model layout. Callers chain id and setDataModel
 * through VoucherAvailableDateModelBuilder, and setDataModel writes the dataModel field after
 * onMutation. addTo records a debug baseline, and handlePreBind and handlePostBind compare the
 * current hashCode with it, so dataModel has to be part of equals and hashCode. Listener fields
 * take part only as set or unset.
 */
package ro.galnevo.zonizbeacon.presentation.voucher;

import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class GeneratedVoucherAvailableDateModel extends VoucherAvailableDateModel implements com.airbnb.epoxy.GeneratedModel<ViewBindingHolder>, VoucherAvailableDateModelBuilder {
  private OnModelUnboundListener<GeneratedVoucherAvailableDateModel, ViewBindingHolder> unboundListener;

  private com.airbnb.epoxy.OnModelBoundListener<GeneratedVoucherAvailableDateModel, ViewBindingHolder> boundListener;

  private OnModelVisibilityChangedListener<GeneratedVoucherAvailableDateModel, ViewBindingHolder> visibilityStateChangedListener;

  private OnModelVisibilityStateChangedListener<GeneratedVoucherAvailableDateModel, ViewBindingHolder> visibilityChangedListener;

  @Override
  public void handlePostBind(ViewBindingHolder holder, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    // This runs after the bound listener, so a listener that changes dataModel while binding is
    // reported here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, ViewBindingHolder holder,
      int position) {
    // This catches a setDataModel call made after addTo but before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public GeneratedVoucherAvailableDateModel setDataModel(VoucherItem.AvailableDateItem dataModel) {
    // onMutation() runs before the field is written, and every setter here keeps that order.
    onMutation();
    // A null item is accepted: equals treats two nulls as equal and hashCode adds 0 for it.
    this.dataModel = dataModel;
    return this;
  }

  @Override
  public GeneratedVoucherAvailableDateModel id(long id) {
    // Calls super.id and returns this, so the chain keeps the narrower type.
    super.id(id);
    return this;
  }

  @Override
  public GeneratedVoucherAvailableDateModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.voucher_available_date_model;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
    // The listener is notified only after super.unbind has returned, and it gets the same holder.
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController egm) {
    super.addTo(egm);
    // The baseline for the bind checks is recorded here, after super.addTo has run.
    addWithDebugValidation(egm);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof GeneratedVoucherAvailableDateModel)) {
      return false;
    }
    // super.equals runs first, so anything the superclass compares is checked before the fields of
    // this class.
    if (!super.equals(o)) {
      return false;
    }
    GeneratedVoucherAvailableDateModel that = (GeneratedVoucherAvailableDateModel) o;
    // Listeners compare only by presence, so a model rebuilt with a new listener instance still
    // equals the old one.
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    // The item's own equals decides here, so diffing and the bind checks see a change only when
    // that equals reports one.
    if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Worked example: with super.hashCode() = 0 and only boundListener set, this line yields 1,
    // and each of the next four steps multiplies by 31 and adds 0 or the item's hash.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The superclass string is appended after the closing brace.
    return "VoucherAvailableDateModel_{"
        + "dataModel=" + dataModel
        + "}"
        + super.toString();
  }
}

/*
 * Epoxy model for the voucher product list row, which holds one VoucherItem.ProductListItem and
 * renders it with the voucher_product_list_info layout through a ViewBindingHolder. Callers chain
 * id and setProductListData through VoucherProductListModelBuilder, and the setter stores the item
 * in the inherited data field after onMutation. addTo records a debug baseline that handlePreBind
 * and handlePostBind later compare with the current hashCode, so a change to data after adding is
 * reported. Listener fields only add whether they are set.
 */
package ro.galnevo.zonizbeacon.presentation.voucher;

import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class GeneratedVoucherProductListModel extends VoucherProductListUiModel implements com.airbnb.epoxy.GeneratedModel<ViewBindingHolder>, VoucherProductListModelBuilder {
  private OnModelUnboundListener<GeneratedVoucherProductListModel, ViewBindingHolder> unboundListener;

  private com.airbnb.epoxy.OnModelBoundListener<GeneratedVoucherProductListModel, ViewBindingHolder> boundListener;

  private OnModelVisibilityChangedListener<GeneratedVoucherProductListModel, ViewBindingHolder> visibilityStateChangedListener;

  private OnModelVisibilityStateChangedListener<GeneratedVoucherProductListModel, ViewBindingHolder> visibilityChangedListener;

  @Override
  public void handlePostBind(ViewBindingHolder holder, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    // Running after the bound listener means a listener that alters data during binding is caught
    // here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, ViewBindingHolder holder,
      int position) {
    // This compares the model before bind work starts, so setters called after addTo are caught.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public GeneratedVoucherProductListModel setProductListData(VoucherItem.ProductListItem productListData) {
    // onMutation() precedes the write to data; every setter follows this order.
    onMutation();
    // A null item is stored as given; equals counts two nulls as equal and hashCode adds 0.
    this.data = productListData;
    return this;
  }

  @Override
  public GeneratedVoucherProductListModel id(long id) {
    // Calls super.id and returns this, so the chain keeps the narrower type.
    super.id(id);
    return this;
  }

  @Override
  public GeneratedVoucherProductListModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.voucher_product_list_info;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    // super.unbind runs before the unbound listener sees the holder.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController egm) {
    super.addTo(egm);
    // This records the baseline that the bind checks compare against, from the state after
    // super.addTo.
    addWithDebugValidation(egm);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof GeneratedVoucherProductListModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GeneratedVoucherProductListModel that = (GeneratedVoucherProductListModel) o;
    // Listener instances are never compared, only whether each one is set on both models.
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
    // The item's own equals decides, so two distinct item instances that it reports as equal leave
    // the models equal.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Worked example: with super.hashCode() = 0 and only boundListener set, this gives 1, and each
    // of the four later lines multiplies by 31 and adds its part.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The label uses the superclass name VoucherProductListUiModel_, and the superclass string
    // follows the closing brace.
    return "VoucherProductListUiModel_{"
        + "data=" + data
        + "}"
        + super.toString();
  }
}

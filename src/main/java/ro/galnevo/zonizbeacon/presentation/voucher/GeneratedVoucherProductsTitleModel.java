/*
 * Epoxy model for the voucher products title row, holding one VoucherItem.TitleItem and drawing it
 * with the voucher_products_title layout through a ViewBindingHolder. Callers chain id and
 * setProductsTitleData through VoucherProductsTitleModelBuilder, and the setter stores the item in
 * the inherited data field. After addTo records a debug baseline, both bind hooks compare the
 * current hashCode with it, which is why data is part of equals and hashCode. The four listener
 * fields count only as set or unset.
 */
package ro.galnevo.zonizbeacon.presentation.voucher;

import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class GeneratedVoucherProductsTitleModel extends VoucherProductsTitle implements com.airbnb.epoxy.GeneratedModel<ViewBindingHolder>, VoucherProductsTitleModelBuilder {
  private OnModelUnboundListener<GeneratedVoucherProductsTitleModel, ViewBindingHolder> unboundListener;

  private com.airbnb.epoxy.OnModelBoundListener<GeneratedVoucherProductsTitleModel, ViewBindingHolder> boundListener;

  private OnModelVisibilityChangedListener<GeneratedVoucherProductsTitleModel, ViewBindingHolder> visibilityStateChangedListener;

  private OnModelVisibilityStateChangedListener<GeneratedVoucherProductsTitleModel, ViewBindingHolder> visibilityChangedListener;

  @Override
  public void handlePostBind(ViewBindingHolder holder, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    // This follows the bound listener, so a listener that sets new title data during binding is
    // caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, ViewBindingHolder holder,
      int position) {
    // This catches a setProductsTitleData call made after addTo, before any bind work.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public GeneratedVoucherProductsTitleModel setProductsTitleData(VoucherItem.TitleItem productsTitleData) {
    // onMutation() is called before data is assigned, the same order as the other setters.
    onMutation();
    // A null title is accepted; equals treats two nulls as equal and hashCode adds 0.
    this.data = productsTitleData;
    return this;
  }

  @Override
  public GeneratedVoucherProductsTitleModel id(long id) {
    // This returns this after super.id, so a chain can still call setProductsTitleData.
    super.id(id);
    return this;
  }

  @Override
  public GeneratedVoucherProductsTitleModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.voucher_products_title;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
    // The listener receives the holder only once super.unbind has returned.
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController egm) {
    super.addTo(egm);
    // The bind checks compare against the baseline stored here, taken after super.addTo.
    addWithDebugValidation(egm);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof GeneratedVoucherProductsTitleModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GeneratedVoucherProductsTitleModel that = (GeneratedVoucherProductsTitleModel) o;
    // Only presence is compared, so replacing a listener with another non-null one keeps the
    // models equal.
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
    // The title item's own equals decides whether the row counts as changed.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Worked example: with super.hashCode() = 0 and only boundListener set, this line gives 1, and
    // each of the next four lines multiplies by 31 before adding its part.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The label uses the superclass name VoucherProductsTitle_, and the superclass string follows
    // the closing brace.
    return "VoucherProductsTitle_{"
        + "data=" + data
        + "}"
        + super.toString();
  }
}

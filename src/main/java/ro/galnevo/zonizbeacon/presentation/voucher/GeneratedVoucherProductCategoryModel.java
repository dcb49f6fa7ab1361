/*
 * Epoxy model for the voucher product category row, showing one
 * VoucherItem.ProductListCategoryItem through the shared ViewBindingHolder and the
 * voucher_product_category_info layout. Callers chain id and setProductCategoryData through
 * VoucherProductCategoryModelBuilder, and the setter stores the item in the inherited data field.
 * addTo records a debug baseline, and both bind hooks compare the current hashCode with it, so
 * data must appear in equals and hashCode for a late change to be caught. The listener fields
 * count only by whether they are set.
 */
package ro.galnevo.zonizbeacon.presentation.voucher;

import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class GeneratedVoucherProductCategoryModel extends VoucherProductCategoryUiModel implements com.airbnb.epoxy.GeneratedModel<ViewBindingHolder>, VoucherProductCategoryModelBuilder {
  private OnModelUnboundListener<GeneratedVoucherProductCategoryModel, ViewBindingHolder> unboundListener;

  private com.airbnb.epoxy.OnModelBoundListener<GeneratedVoucherProductCategoryModel, ViewBindingHolder> boundListener;

  private OnModelVisibilityChangedListener<GeneratedVoucherProductCategoryModel, ViewBindingHolder> visibilityStateChangedListener;

  private OnModelVisibilityStateChangedListener<GeneratedVoucherProductCategoryModel, ViewBindingHolder> visibilityChangedListener;

  @Override
  public void handlePostBind(ViewBindingHolder holder, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    // Placed after the bound listener so that a listener which changes data during binding is
    // caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, ViewBindingHolder holder,
      int position) {
    // This catches a data change made between addTo and this bind, before any bind work runs.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public GeneratedVoucherProductCategoryModel setProductCategoryData(
      VoucherItem.ProductListCategoryItem productCategoryData) {
    // onMutation() is called before data changes; keep that order in every setter.
    onMutation();
    // The setter parameter is stored in the field named data, which is the name equals, hashCode
    // and toString read.
    this.data = productCategoryData;
    return this;
  }

  @Override
  public GeneratedVoucherProductCategoryModel id(long id) {
    // Returns this after super.id, so the chain keeps access to setProductCategoryData.
    super.id(id);
    return this;
  }

  @Override
  public GeneratedVoucherProductCategoryModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.voucher_product_category_info;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
    // The listener gets the holder only after super.unbind has finished.
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController egm) {
    // super.addTo runs before addWithDebugValidation, and both get the same argument.
    super.addTo(egm);
    addWithDebugValidation(egm);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof GeneratedVoucherProductCategoryModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GeneratedVoucherProductCategoryModel that = (GeneratedVoucherProductCategoryModel) o;
    // Only presence counts: two models with distinct non-null unbound listeners compare equal, and
    // a set listener against an unset one makes them differ.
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
    // Both null counts as equal; otherwise the item's own equals decides whether the row changed.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Worked example: with super.hashCode() = 0 and only boundListener set, this line gives 1, and
    // the four later steps multiply by 31 each, adding 0 or data's hash.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The label uses the superclass name VoucherProductCategoryUiModel_, and the superclass string
    // follows the closing brace.
    return "VoucherProductCategoryUiModel_{"
        + "data=" + data
        + "}"
        + super.toString();
  }
}

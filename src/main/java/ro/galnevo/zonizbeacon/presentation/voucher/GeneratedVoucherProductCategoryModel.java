package ro.galnevo.zonizbeacon.presentation.voucher;

import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Row model for a product category item. Its setters return this concrete type so chained calls
 * stay on it.
 */
public class GeneratedVoucherProductCategoryModel extends VoucherProductCategoryUiModel implements com.airbnb.epoxy.a0_2<ViewBindingHolder>, VoucherProductCategoryModelBuilder {
  private q0_2<GeneratedVoucherProductCategoryModel, ViewBindingHolder> unboundListener;

  private com.airbnb.epoxy.m0_2<GeneratedVoucherProductCategoryModel, ViewBindingHolder> boundListener;

  private r0_2<GeneratedVoucherProductCategoryModel, ViewBindingHolder> visibilityStateChangedListener;

  private s0_2<GeneratedVoucherProductCategoryModel, ViewBindingHolder> visibilityChangedListener;

  @Override
  public void E(ViewBindingHolder holder, int position) {
    if (boundListener != null) {
      boundListener.a(this, holder, position);
    }
    t2("The model was changed during the bind call.", position);
  }

  @Override
  public void D1(com.airbnb.epoxy.z_2 viewHolder, ViewBindingHolder holder,
      int position) {
    t2("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public GeneratedVoucherProductCategoryModel setProductCategoryData(
      VoucherItem.ProductListCategoryItem productCategoryData) {
    // l2() is called before data changes; keep that order in every setter.
    l2();
    this.data = productCategoryData;
    return this;
  }

  @Override
  public GeneratedVoucherProductCategoryModel f2(long id) {
    super.f2(id);
    return this;
  }

  @Override
  public GeneratedVoucherProductCategoryModel id(CharSequence key) {
    super.g2(key);
    return this;
  }

  @Override
  protected int Y1() {
    return R.layout.voucher_product_category_info;
  }

  @Override
  public void s2(ViewBindingHolder holder) {
    super.s2(holder);
    if (unboundListener != null) {
      unboundListener.a(this, holder);
    }
  }

  @Override
  public void S1(com.airbnb.epoxy.p_2 egm) {
    // super.S1 runs before T1, and both get the same argument.
    super.S1(egm);
    T1(egm);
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
    // Only the presence of each listener is compared, not its identity, so swapping one listener
    // for another keeps the models equal.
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
    // Null-safe comparison: both null counts as equal.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each listener contributes 1 if set, else 0, matching equals. With everything null and a
    // super hash h, the result is h * 28629151 (31^5), modulo int overflow.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VoucherProductCategoryUiModel_{"
        + "data=" + data
        + "}"
        + super.toString();
  }
}

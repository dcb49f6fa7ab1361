package ro.galnevo.zonizbeacon.presentation.voucher;

import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Row model for a product list item. Its setters return this concrete type to keep chains typed.
 */
public class GeneratedVoucherProductListModel extends VoucherProductListUiModel implements com.airbnb.epoxy.a0_2<ViewBindingHolder>, VoucherProductListModelBuilder {
  private q0_2<GeneratedVoucherProductListModel, ViewBindingHolder> unboundListener;

  private com.airbnb.epoxy.m0_2<GeneratedVoucherProductListModel, ViewBindingHolder> boundListener;

  private r0_2<GeneratedVoucherProductListModel, ViewBindingHolder> visibilityStateChangedListener;

  private s0_2<GeneratedVoucherProductListModel, ViewBindingHolder> visibilityChangedListener;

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
  public GeneratedVoucherProductListModel setProductListData(VoucherItem.ProductListItem productListData) {
    // l2() precedes the write to data; every setter follows this order.
    l2();
    this.data = productListData;
    return this;
  }

  @Override
  public GeneratedVoucherProductListModel f2(long id) {
    super.f2(id);
    return this;
  }

  @Override
  public GeneratedVoucherProductListModel id(CharSequence key) {
    super.g2(key);
    return this;
  }

  @Override
  protected int Y1() {
    return R.layout.voucher_product_list_info;
  }

  @Override
  public void s2(ViewBindingHolder holder) {
    // super.s2 runs before the unbound listener sees the holder.
    super.s2(holder);
    if (unboundListener != null) {
      unboundListener.a(this, holder);
    }
  }

  @Override
  public void S1(com.airbnb.epoxy.p_2 egm) {
    super.S1(egm);
    T1(egm);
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
    // Listeners are matched by presence only, so different listener instances do not make the
    // models unequal.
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
    // Null data on both sides counts as equal.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Consistent with equals, since only listener presence adds 1 or 0. With all fields null and a
    // super hash h, the result is h * 31^5 = h * 28629151, wrapping on overflow.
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
    return "VoucherProductListUiModel_{"
        + "data=" + data
        + "}"
        + super.toString();
  }
}

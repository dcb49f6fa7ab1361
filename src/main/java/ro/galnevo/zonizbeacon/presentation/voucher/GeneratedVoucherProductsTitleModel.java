package ro.galnevo.zonizbeacon.presentation.voucher;

import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Row model for the products title item. Its setters return this concrete type so chains keep
 * their type.
 */
public class GeneratedVoucherProductsTitleModel extends VoucherProductsTitle implements com.airbnb.epoxy.a0_2<ViewBindingHolder>, VoucherProductsTitleModelBuilder {
  private q0_2<GeneratedVoucherProductsTitleModel, ViewBindingHolder> unboundListener;

  private com.airbnb.epoxy.m0_2<GeneratedVoucherProductsTitleModel, ViewBindingHolder> boundListener;

  private r0_2<GeneratedVoucherProductsTitleModel, ViewBindingHolder> visibilityStateChangedListener;

  private s0_2<GeneratedVoucherProductsTitleModel, ViewBindingHolder> visibilityChangedListener;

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
  public GeneratedVoucherProductsTitleModel setProductsTitleData(VoucherItem.TitleItem productsTitleData) {
    // l2() is called before data is assigned, the same order as the other setters.
    l2();
    this.data = productsTitleData;
    return this;
  }

  @Override
  public GeneratedVoucherProductsTitleModel f2(long id) {
    super.f2(id);
    return this;
  }

  @Override
  public GeneratedVoucherProductsTitleModel id(CharSequence key) {
    super.g2(key);
    return this;
  }

  @Override
  protected int Y1() {
    return R.layout.voucher_products_title;
  }

  @Override
  public void s2(ViewBindingHolder holder) {
    // The superclass handles the holder before the unbound listener is told.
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
    if (!(o instanceof GeneratedVoucherProductsTitleModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GeneratedVoucherProductsTitleModel that = (GeneratedVoucherProductsTitleModel) o;
    // Listener presence, not identity, takes part in equality.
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
    // Both null counts as equal.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Matches equals by adding 1 or 0 per listener. With all fields null and a super hash h, the
    // result is h * 28629151, which is 31^5, with int overflow wrapping.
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
    return "VoucherProductsTitle_{"
        + "data=" + data
        + "}"
        + super.toString();
  }
}

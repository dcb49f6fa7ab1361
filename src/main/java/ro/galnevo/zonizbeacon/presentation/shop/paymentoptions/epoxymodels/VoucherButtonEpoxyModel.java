package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.o0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Button model for adding a voucher, drawn from voucher_add_button. The click listener is its only
 * extra state in equals and hashCode.
 */
public class VoucherButtonEpoxyModel extends VoucherButton implements com.airbnb.epoxy.a0_2<ViewBindingHolder>, VoucherButtonBuilder {
  private m0_2<VoucherButtonEpoxyModel, ViewBindingHolder> bindListener_epoxyGeneratedModel;
  private q0_2<VoucherButtonEpoxyModel, ViewBindingHolder> visibilityChangedListener_epoxyGeneratedModel;
  private s0_2<VoucherButtonEpoxyModel, ViewBindingHolder> visibilityStateChangedListener_epoxyGeneratedModel;
  private r0_2<VoucherButtonEpoxyModel, ViewBindingHolder> detachListener_epoxyGeneratedModel;

  @Override
  protected int Y1() {
    return R.layout.voucher_add_button;
  }

  @Override
  public void E(final ViewBindingHolder holder, int position) {
    if (bindListener_epoxyGeneratedModel != null) {
      bindListener_epoxyGeneratedModel.a(this, holder, position);
    }

    t2("The model was changed during the bind call.", position);
  }

  @Override
  public void D1(com.airbnb.epoxy.z_2 controller, ViewBindingHolder holder, int position){
    t2("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public VoucherButtonEpoxyModel setClickCallback(o0_2<VoucherButtonEpoxyModel, ViewBindingHolder> clickCallback) {
    // l2 is called before the listener is replaced, even when clearing it.
    l2();
    // Null is passed on as null, so the button ends with no listener rather than a wrapper around
    // null.
    if (clickCallback == null) {
      super.setClickListener(null);
    } else {
      super.setClickListener(new WrappedEpoxyModelClickListener<>(clickCallback));
    }
    return this;
  }

  @Override
  public VoucherButtonEpoxyModel f2(long id) {
    super.f2(id);
    return this;
  }


  @Override
  public VoucherButtonEpoxyModel setIdString(CharSequence idString) {
    super.g2(idString);
    return this;
  }

  @Override
  public void s2(ViewBindingHolder holder) {
    super.s2(holder);
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.a(this, holder);
    }
  }

  @Override
  public void S1(com.airbnb.epoxy.p_2 controller) {
    super.S1(controller);
    T1(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof VoucherButtonEpoxyModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    VoucherButtonEpoxyModel that = (VoucherButtonEpoxyModel) o;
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
    // The click listener is compared with its own equals. Because each setClickCallback call
    // builds a fresh wrapper, that equals decides whether the model counts as changed.
    if (getClickListener() != null ? !getClickListener().equals(that.getClickListener()) : that.getClickListener() != null) {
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
    // Kept in step with the click listener check in equals. A null listener contributes 0.
    result = 31 * result + (getClickListener() != null ? getClickListener().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VoucherButton_{"
        + "clickCallback=" + getClickListener()
        + "}"
        + super.toString();
  }
}

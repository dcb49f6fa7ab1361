package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Model for the payment separator, drawn from payment_separator. It is built through
 * PaymentFooterModelBuilder, and each setter returns this so calls can be chained.
 */
public class  PaymentSeparatorModel extends PaymentSeparatorUiModel implements com.airbnb.epoxy.a0_2<ViewBindingHolder>, PaymentFooterModelBuilder {
  private m0_2<PaymentSeparatorModel, ViewBindingHolder> bindListener_epoxyGeneratedModel;
  private q0_2<PaymentSeparatorModel, ViewBindingHolder> visibilityChangedListener_epoxyGeneratedModel;
  private s0_2<PaymentSeparatorModel, ViewBindingHolder> visibilityStateChangedListener_epoxyGeneratedModel;
  private r0_2<PaymentSeparatorModel, ViewBindingHolder> detachListener_epoxyGeneratedModel;

  @Override
  protected int Y1() {
    return R.layout.payment_separator;
  }

  @Override
  public void E(final ViewBindingHolder holder, int position) {
    if (bindListener_epoxyGeneratedModel != null) {
      bindListener_epoxyGeneratedModel.a(this, holder, position);
    }

    // Runs after the optional bind listener, with a message about changes made during the bind
    // call.
    t2("The model was changed during the bind call.", position);
  }

  @Override
  public void D1(com.airbnb.epoxy.z_2 controller, ViewBindingHolder holder, int position){
    t2("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public PaymentSeparatorModel f2(long id) {
    super.f2(id);
    return this;
  }


  @Override
  public PaymentSeparatorModel setDescription(CharSequence description) {
    // The description is handed to g2 rather than kept in a field of this class.
    super.g2(description);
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
    if (!(o instanceof PaymentSeparatorModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PaymentSeparatorModel that = (PaymentSeparatorModel) o;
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
    return true;
  }

  @Override
  public int hashCode() {
    // Each listener adds 0 or 1, matching the presence checks in equals. With super.hashCode() = 1
    // and no listeners set, the result is 923521 (31^4). Setting only the detach listener gives
    // 923522. Int overflow wraps silently.
    int result = super.hashCode();
    result = 31 * result + (bindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (detachListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PaymentSeparatorUiModel_{"
        + "}"
        + super.toString();
  }
}

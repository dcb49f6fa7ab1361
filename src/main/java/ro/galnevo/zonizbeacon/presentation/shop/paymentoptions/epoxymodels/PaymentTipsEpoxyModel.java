package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.o0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;

import app.checkout.PaymentViewState;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Model for the row with three tip buttons, drawn from payment_tips_model. tipsList and the three
 * tip listeners all feed equals and hashCode.
 */
public class PaymentTipsEpoxyModel extends PaymentTipsUiModel implements com.airbnb.epoxy.a0_2<ViewBindingHolder>, PaymentTipsModelBuilder {
  private m0_2<PaymentTipsEpoxyModel, ViewBindingHolder> bindListener_epoxyGeneratedModel;
  private q0_2<PaymentTipsEpoxyModel, ViewBindingHolder> visibilityChangedListener_epoxyGeneratedModel;
  private s0_2<PaymentTipsEpoxyModel, ViewBindingHolder> visibilityStateChangedListener_epoxyGeneratedModel;
  private r0_2<PaymentTipsEpoxyModel, ViewBindingHolder> detachListener_epoxyGeneratedModel;

  @Override
  protected int Y1() {
    return R.layout.payment_tips_model;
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
  public PaymentTipsEpoxyModel f2(long id) {
    super.f2(id);
    return this;
  }


  @Override
  public PaymentTipsEpoxyModel setIdString(CharSequence idString) {
    super.g2(idString);
    return this;
  }

  @Override
  public void S1(com.airbnb.epoxy.p_2 controller) {
    super.S1(controller);
    T1(controller);
  }

  @Override
  public PaymentTipsEpoxyModel setSmallTipClickCallback(o0_2<PaymentTipsEpoxyModel, ViewBindingHolder> onThirdTipClick) {
    l2();
    if (onThirdTipClick == null) {
      super.setThirdTipListener(null);
    } else {
      // A new wrapper is created on every call. Model equality then depends on how
      // WrappedEpoxyModelClickListener implements equals.
      super.setThirdTipListener(new WrappedEpoxyModelClickListener<>(onThirdTipClick));
    }
    return this;
  }

  @Override
  public PaymentTipsEpoxyModel setMediumTipClickCallback(o0_2<PaymentTipsEpoxyModel, ViewBindingHolder> onSecondTipClick) {
    l2();
    if (onSecondTipClick == null) {
      super.setSecondTipListener(null);
    } else {
      super.setSecondTipListener(new WrappedEpoxyModelClickListener<>(onSecondTipClick));
    }
    return this;
  }

  @Override
  public PaymentTipsEpoxyModel setLargeTipClickCallback(o0_2<PaymentTipsEpoxyModel, ViewBindingHolder> onFirstTipClick) {
    l2();
    if (onFirstTipClick == null) {
      super.setFirstTipListener(null);
    } else {
      super.setFirstTipListener(new WrappedEpoxyModelClickListener<>(onFirstTipClick));
    }
    return this;
  }

  @Override
  public PaymentTipsEpoxyModel setTipsList(PaymentViewState.TipsList tipsList) {
    l2();
    this.tipsList = tipsList;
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
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PaymentTipsEpoxyModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PaymentTipsEpoxyModel that = (PaymentTipsEpoxyModel) o;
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
    // Unlike the four lifecycle listeners above, tipsList and the tip listeners are compared by
    // value, not just by presence.
    if (tipsList != null ? !tipsList.equals(that.tipsList) : that.tipsList != null) {
      return false;
    }
    if (getFirstTipListener() != null ? !getFirstTipListener().equals(that.getFirstTipListener()) : that.getFirstTipListener() != null) {
      return false;
    }
    if (getSecondTipListener() != null ? !getSecondTipListener().equals(that.getSecondTipListener()) : that.getSecondTipListener() != null) {
      return false;
    }
    if (getThirdTipListener() != null ? !getThirdTipListener().equals(that.getThirdTipListener()) : that.getThirdTipListener() != null) {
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
    result = 31 * result + (tipsList != null ? tipsList.hashCode() : 0);
    // Every field checked in equals is hashed here. A field added to one method must be added to
    // the other, or equal models could hash differently.
    result = 31 * result + (getFirstTipListener() != null ? getFirstTipListener().hashCode() : 0);
    result = 31 * result + (getSecondTipListener() != null ? getSecondTipListener().hashCode() : 0);
    result = 31 * result + (getThirdTipListener() != null ? getThirdTipListener().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints tipsList and the three listeners before the superclass text.
    return "PaymentTipsUiModel_{"
        + "tipsList=" + tipsList
        + ", smallTipClickCallback=" + getFirstTipListener()
        + ", mediumTipClickCallback=" + getSecondTipListener()
        + ", largeTipClickCallback=" + getThirdTipListener()
        + "}"
        + super.toString();
  }
}

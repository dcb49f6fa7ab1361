package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.q0_2;
import com.airbnb.epoxy.r0_2;
import com.airbnb.epoxy.s0_2;

import app.checkout.SummaryItem;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Model for one tip summary row, drawn from payment_tips_row_model. dataModel is the only state
 * this class adds to equals and hashCode.
 */
public class PaymentTipRowEpoxyModel extends PaymentTipRowModel implements com.airbnb.epoxy.a0_2<ViewBindingHolder>, PaymentTipRowModelBuilder {
  private m0_2<PaymentTipRowEpoxyModel, ViewBindingHolder> bindListener_epoxyGeneratedModel;
  private q0_2<PaymentTipRowEpoxyModel, ViewBindingHolder> visibilityChangedListener_epoxyGeneratedModel;
  private s0_2<PaymentTipRowEpoxyModel, ViewBindingHolder> visibilityStateChangedListener_epoxyGeneratedModel;
  private r0_2<PaymentTipRowEpoxyModel, ViewBindingHolder> detachListener_epoxyGeneratedModel;

  @Override
  protected int Y1() {
    return R.layout.payment_tips_row_model;
  }

  @Override
  public void E(final ViewBindingHolder holder, int position) {
    // The bind listener is optional. With none set, binding goes straight to the t2 call.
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
  public PaymentTipRowEpoxyModel setDataModel(SummaryItem dataModel) {
    // l2 is called before dataModel is replaced, the same order every state setter in this package
    // keeps.
    l2();
    this.dataModel = dataModel;
    return this;
  }

  @Override
  public PaymentTipRowEpoxyModel f2(long id) {
    super.f2(id);
    return this;
  }


  @Override
  public PaymentTipRowEpoxyModel setIdString(CharSequence idString) {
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
    if (!(o instanceof PaymentTipRowEpoxyModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PaymentTipRowEpoxyModel that = (PaymentTipRowEpoxyModel) o;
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
    // A null dataModel equals only another null. Non-null values compare with SummaryItem.equals,
    // so that class decides when a row counts as changed.
    if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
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
    // Must stay in step with the dataModel check in equals. Null adds 0, otherwise its own hash is
    // used.
    result = 31 * result + (dataModel != null ? dataModel.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints dataModel, or "null" when unset, ahead of the superclass text.
    return "PaymentTipRowModel_{"
        + "dataModel=" + dataModel
        + "}"
        + super.toString();
  }
}

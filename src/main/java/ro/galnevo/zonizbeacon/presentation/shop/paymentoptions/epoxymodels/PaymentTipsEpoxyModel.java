/*
 * Defines the Epoxy model for the tip selector, which holds a PaymentViewState.TipsList and three
 * click listeners and inflates R.layout.payment_tips_model. The small, medium and large callback
 * setters store into the superclass's first, second and third tip listener slots. Each setter
 * wraps its OnModelClickListener in a WrappedEpoxyModelClickListener. The getters for those slots
 * feed equals, hashCode and toString. The tips list and callback setters call onMutation before
 * writing, and addTo records the hash that the pre-bind and post-bind hooks later recheck, so
 * every one of these values must be final before the model is added.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import app.checkout.PaymentViewState;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class PaymentTipsEpoxyModel extends PaymentTipsUiModel implements com.airbnb.epoxy.GeneratedModel<ViewBindingHolder>, PaymentTipsModelBuilder {
  /**
   * Optional lifecycle listeners; each is null until assigned and is checked for null before any
   * call.
   */
  private OnModelBoundListener<PaymentTipsEpoxyModel, ViewBindingHolder> bindListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PaymentTipsEpoxyModel, ViewBindingHolder> visibilityChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PaymentTipsEpoxyModel, ViewBindingHolder> visibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PaymentTipsEpoxyModel, ViewBindingHolder> detachListener_epoxyGeneratedModel;

  @Override
  protected int getDefaultLayout() {
    return R.layout.payment_tips_model;
  }

  /**
   * The bind listener runs before the state check, so a listener that changes the tips list or a
   * click slot during binding is reported.
   */
  @Override
  public void handlePostBind(final ViewBindingHolder holder, int position) {
    if (bindListener_epoxyGeneratedModel != null) {
      bindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Runs before binding and reports any setter call made between addTo and bind, because every
   * such value is part of the hash recorded at addTo.
   */
  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder controller, ViewBindingHolder holder, int position){
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public PaymentTipsEpoxyModel id(long id) {
    super.id(id);
    return this;
  }


  @Override
  public PaymentTipsEpoxyModel setIdString(CharSequence idString) {
    super.id(idString);
    return this;
  }

  /**
   * super.addTo runs first, then addWithDebugValidation records the hash used by both bind hooks.
   */
  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Small maps to the first slot. A null callback clears the slot instead of wrapping null; any
   * other callback is wrapped so a click reaches it with this model and its holder.
   */
  @Override
  public PaymentTipsEpoxyModel setSmallTipClickCallback(OnModelClickListener<PaymentTipsEpoxyModel, ViewBindingHolder> onFirstTipClick) {
    onMutation();
    if (onFirstTipClick == null) {
      super.setFirstTipListener(null);
    } else {
      super.setFirstTipListener(new WrappedEpoxyModelClickListener<>(onFirstTipClick));
    }
    return this;
  }

  /**
   * Medium maps to the second slot, with the same null rule as the small callback.
   */
  @Override
  public PaymentTipsEpoxyModel setMediumTipClickCallback(OnModelClickListener<PaymentTipsEpoxyModel, ViewBindingHolder> onSecondTipClick) {
    onMutation();
    if (onSecondTipClick == null) {
      super.setSecondTipListener(null);
    } else {
      super.setSecondTipListener(new WrappedEpoxyModelClickListener<>(onSecondTipClick));
    }
    return this;
  }

  /**
   * Large maps to the third slot, with the same null rule.
   */
  @Override
  public PaymentTipsEpoxyModel setLargeTipClickCallback(OnModelClickListener<PaymentTipsEpoxyModel, ViewBindingHolder> onThirdTipClick) {
    onMutation();
    if (onThirdTipClick == null) {
      super.setThirdTipListener(null);
    } else {
      super.setThirdTipListener(new WrappedEpoxyModelClickListener<>(onThirdTipClick));
    }
    return this;
  }

  /**
   * tipsList takes part in equals and hashCode, so replacing it after addTo changes the hash that
   * the bind hooks compare.
   */
  @Override
  public PaymentTipsEpoxyModel setTipsList(PaymentViewState.TipsList tipsList) {
    onMutation();
    this.tipsList = tipsList;
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onModelUnbound(this, holder);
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
    // tipsList and each listener slot are compared with their own equals, and a value that is null
    // on both sides counts as equal.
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

  /**
   * Covers the same fields in the same order as equals, so equal models hash alike. Each null
   * field or unset listener adds 0.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (bindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (detachListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (tipsList != null ? tipsList.hashCode() : 0);
    result = 31 * result + (getFirstTipListener() != null ? getFirstTipListener().hashCode() : 0);
    result = 31 * result + (getSecondTipListener() != null ? getSecondTipListener().hashCode() : 0);
    result = 31 * result + (getThirdTipListener() != null ? getThirdTipListener().hashCode() : 0);
    return result;
  }

  /**
   * Labels the first, second and third slots as small, medium and large to match the setter names.
   */
  @Override
  public String toString() {
    return "PaymentTipsUiModel_{"
        + "tipsList=" + tipsList
        + ", smallTipClickCallback=" + getFirstTipListener()
        + ", mediumTipClickCallback=" + getSecondTipListener()
        + ", largeTipClickCallback=" + getThirdTipListener()
        + "}"
        + super.toString();
  }
}

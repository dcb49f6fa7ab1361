/*
 * Defines the Epoxy model for the voucher button, which inflates R.layout.voucher_add_button and
 * keeps one click listener in the VoucherButton superclass. setClickCallback wraps the caller's
 * OnModelClickListener before storing it, and getClickListener reads it back for equals, hashCode
 * and toString. addTo records the model's hash, and the pre-bind and post-bind hooks recheck it
 * afterwards. The callback must therefore be set before the model is added.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public class VoucherButtonEpoxyModel extends VoucherButton implements com.airbnb.epoxy.GeneratedModel<ViewBindingHolder>, VoucherButtonBuilder {
  /**
   * Optional lifecycle listeners; each is null until assigned and is checked for null before any
   * call.
   */
  private OnModelBoundListener<VoucherButtonEpoxyModel, ViewBindingHolder> bindListener_epoxyGeneratedModel;
  private OnModelUnboundListener<VoucherButtonEpoxyModel, ViewBindingHolder> visibilityChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<VoucherButtonEpoxyModel, ViewBindingHolder> visibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<VoucherButtonEpoxyModel, ViewBindingHolder> detachListener_epoxyGeneratedModel;

  @Override
  protected int getDefaultLayout() {
    return R.layout.voucher_add_button;
  }

  /**
   * The bind listener runs before the state check, so replacing the click callback from inside
   * that listener is reported.
   */
  @Override
  public void handlePostBind(final ViewBindingHolder holder, int position) {
    if (bindListener_epoxyGeneratedModel != null) {
      bindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Runs before binding and reports a click callback changed after addTo, because the stored
   * listener is part of the hash recorded there.
   */
  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder controller, ViewBindingHolder holder, int position){
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * A null callback clears the stored listener. Any other callback is wrapped so a click reaches
   * it with this model and its holder.
   */
  @Override
  public VoucherButtonEpoxyModel setClickCallback(OnModelClickListener<VoucherButtonEpoxyModel, ViewBindingHolder> clickCallback) {
    // onMutation() is called before the listener is replaced, even when clearing it.
    onMutation();
    if (clickCallback == null) {
      super.setClickListener(null);
    } else {
      super.setClickListener(new WrappedEpoxyModelClickListener<>(clickCallback));
    }
    return this;
  }

  @Override
  public VoucherButtonEpoxyModel id(long id) {
    super.id(id);
    return this;
  }


  /**
   * The key goes to the superclass id(CharSequence), which derives the model's id from it; equal
   * keys give equal ids.
   */
  @Override
  public VoucherButtonEpoxyModel setIdString(CharSequence idString) {
    super.id(idString);
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
    if (visibilityChangedListener_epoxyGeneratedModel != null) {
      visibilityChangedListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  /**
   * The model is placed in the controller before its hash is recorded for the bind-time checks.
   */
  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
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
    // The stored listener is compared with its own equals, and a listener that is null on both
    // sides counts as equal.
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
    // A null click listener adds 0, matching the null rule in equals.
    result = 31 * result + (getClickListener() != null ? getClickListener().hashCode() : 0);
    return result;
  }

  /**
   * Prints the wrapped listener under the name clickCallback, the same name the setter uses.
   */
  @Override
  public String toString() {
    return "VoucherButton_{"
        + "clickCallback=" + getClickListener()
        + "}"
        + super.toString();
  }
}

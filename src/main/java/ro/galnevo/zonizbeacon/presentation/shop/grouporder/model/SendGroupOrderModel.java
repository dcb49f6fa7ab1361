/*
 * Epoxy model that adds no data of its own to SendGroupOrderDialogModel and inflates
 * R.layout.group_info. addTo records the model with debug validation, and handlePreBind and
 * handlePostBind then check that its hash has not changed since that add. equals and hashCode
 * build on the superclass values and add whether each of the four listener fields is set, so a
 * listener going from null to set changes the hash. id and setModelKey return this typed as
 * SendGroupOrderModel so calls can be chained.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Generated Epoxy model for the send group order dialog.
 */
public class SendGroupOrderModel extends SendGroupOrderDialogModel
    implements GeneratedModel<ViewBindingHolder>, TextModelBuilder {
  /**
   * Passed this model, the holder and the adapter position by handlePostBind; equals and hashCode
   * only look at whether it is null.
   */
  private OnModelBoundListener<SendGroupOrderModel, ViewBindingHolder> boundListener_Epoxy_GeneratedModel;

  /**
   * Holds an OnModelUnboundListener, which unbind calls after super.unbind has finished.
   */
  private OnModelUnboundListener<SendGroupOrderModel, ViewBindingHolder> visibilityChangedListener_Epoxy_GeneratedModel;

  private OnModelVisibilityStateChangedListener<SendGroupOrderModel, ViewBindingHolder> visibilityStateChangedListener_Epoxy_GeneratedModel;

  private OnModelVisibilityChangedListener<SendGroupOrderModel, ViewBindingHolder> unboundListener_Epoxy_GeneratedModel;

  /**
   * The bound listener, when set, runs before validateStateHasNotChangedSinceAdded, so
   * validateStateHasNotChangedSinceAdded gets the position only after the listener has seen the
   * holder.
   */
  @Override
  public void handlePostBind(ViewBindingHolder holder, int position) {
    if (boundListener_Epoxy_GeneratedModel != null) {
      boundListener_Epoxy_GeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Runs before the bind. When Epoxy debug validation is on, it fails if the hash differs from the
   * one recorded in addTo, that is, if a setter ran after the model was added.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder previouslyBoundModel, ViewBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Delegates to EpoxyModel.id(long) and returns this typed as SendGroupOrderModel so chained
   * calls keep the concrete type.
   */
  @Override
  public SendGroupOrderModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * The model key goes to id(CharSequence) with no onMutation() call first, unlike the data setters of
   * the other models.
   */
  @Override
  public SendGroupOrderModel setModelKey(CharSequence modelKey) {
    super.id(modelKey);
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    // The base unbind runs first, so the listener is only told after the model's own unbind work
    // is done.
    super.unbind(holder);
    if (visibilityChangedListener_Epoxy_GeneratedModel != null) {
      visibilityChangedListener_Epoxy_GeneratedModel.onModelUnbound(this, holder);
    }
  }

  /**
   * super.addTo puts the model into the controller; addWithDebugValidation then records the state
   * that handlePreBind and handlePostBind compare against.
   */
  @Override
  public void addTo(EpoxyController holder) {
    super.addTo(holder);
    addWithDebugValidation(holder);
  }

  /**
   * Equal only if super.equals holds and each listener is null in both models or set in both; the
   * listener objects themselves are never compared.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SendGroupOrderModel)) return false;
    if (!super.equals(o)) return false;
    SendGroupOrderModel that = (SendGroupOrderModel) o;
    if ((boundListener_Epoxy_GeneratedModel == null) != (that.boundListener_Epoxy_GeneratedModel == null)) return false;
    if ((visibilityChangedListener_Epoxy_GeneratedModel == null) != (that.visibilityChangedListener_Epoxy_GeneratedModel == null)) return false;
    if ((visibilityStateChangedListener_Epoxy_GeneratedModel == null) != (that.visibilityStateChangedListener_Epoxy_GeneratedModel == null)) return false;
    if ((unboundListener_Epoxy_GeneratedModel == null) != (that.unboundListener_Epoxy_GeneratedModel == null)) return false;
    return true;
  }

  /**
   * Each listener adds 0 or 1 after a multiply by 31. With all four null the result is
   * super.hashCode() times 923521 (31^4); a set bound listener alone adds 29791 (31^3). Arithmetic
   * wraps on int overflow.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (unboundListener_Epoxy_GeneratedModel != null ? 1 : 0);
    return result;
  }

  /**
   * Prints the generated label with an empty field list, then the superclass string.
   */
  @Override
  public String toString() {
    return "SendGroupOrderDialogModel_{" +
        "}" + super.toString();
  }

  /**
   * The layout Epoxy inflates when no other layout is set on the model.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.group_info;
  }
}

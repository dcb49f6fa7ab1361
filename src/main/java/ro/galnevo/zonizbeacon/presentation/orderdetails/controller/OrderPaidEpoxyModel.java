/*
 * Epoxy model for the paid-order row, laid out from order_paid, showing one PaymentDetails value.
 * setDataModel calls onMutation and stores the value. addTo adds the model and records it for
 * debug validation, and the bind hooks check that nothing has changed since. equals and hashCode
 * compare dataModel by value and the four listener fields only by presence.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.controller;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import orderconfirm.model.OrderConfirmState;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Generated model implementation for {@link OrderPaidModel}.
 *
 * @see OrderPaidModel
 */
public class OrderPaidEpoxyModel extends OrderPaidModel implements GeneratedModel<ViewBindingHolder>, OrderPaidModelBuilder {
  /**
   * Only whether each listener is null counts in equals and hashCode.
   */
  private OnModelBoundListener<OrderPaidEpoxyModel, ViewBindingHolder> boundListener;
  private OnModelUnboundListener<OrderPaidEpoxyModel, ViewBindingHolder> unboundListener;
  private OnModelVisibilityStateChangedListener<OrderPaidEpoxyModel, ViewBindingHolder> visibilityChangedListener;
  private OnModelVisibilityChangedListener<OrderPaidEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;

  @Override
  public OrderPaidEpoxyModel setDataModel(OrderConfirmState.PaymentDetails dataModel) {
    // Must come before the write, so a change after addTo is reported.
    onMutation();
    // null is accepted; equals, hashCode and toString all handle it.
    this.dataModel = dataModel;
    return this;
  }

  @Override
  public void handlePostBind(ViewBindingHolder holder, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    // Runs after the bound listener, so a listener that replaces dataModel fails this check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder holder, int position) {
    // Catches setDataModel called between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.order_paid;
  }

  @Override
  public OrderPaidEpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OrderPaidEpoxyModel id(CharSequence key) {
      super.id(key);
      return this;
  }

  @Override
  public OrderPaidEpoxyModel setKey(CharSequence key) {
    super.id(key);
    // Same as id(CharSequence), returned as this type for chaining.
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
    // super.unbind runs before the unbound listener.
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state only after super.addTo has added it.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OrderPaidEpoxyModel)) return false;
    if (!super.equals(o)) return false;
    OrderPaidEpoxyModel that = (OrderPaidEpoxyModel) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    // Two models with equal PaymentDetails and the same listener presence are equal, so Epoxy's
    // diff treats them as unchanged.
    if (dataModel != null ? !dataModel.equals(that.dataModel) : that.dataModel != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
    // e.g. with super.hashCode() 1 and nothing else set, each of the five steps multiplies by 31
    // and adds 0, giving 31^5 = 28629151.
    _result = 31 * _result + (dataModel != null ? dataModel.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("OrderPaidModel_{");
    sb.append("dataModel=");
    // Appends dataModel's own toString, or null.
    sb.append(dataModel);
    sb.append("}");
    sb.append(super.toString());
    return sb.toString();
  }
}

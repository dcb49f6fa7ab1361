/*
 * Epoxy model for the order action row, laid out from order_action, holding an owner contact and a
 * subject that receives UI events. Both setters call onMutation before writing. addTo adds the
 * model and records it for debug validation, and the bind hooks check that the state is unchanged.
 * equals and hashCode compare the subject and contact by value and the four listener fields only
 * by presence, so changing either value after addTo fails the bind checks.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.controller;

import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;

import app.viewstate.UiEvent;

import io.reactivex.rxjava3.subjects.PublishSubject;

import orderconfirm.model.OrderConfirmState;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Generated model implementation for {@link OrderActionModel}.
 *
 * @see OrderActionModel
 */
public class OrderActionEpoxyModel extends OrderActionModel implements GeneratedModel<ViewBindingHolder>, OrderActionModelBuilder {
  /**
   * Compared in equals and hashCode only by whether each is null.
   */
  private OnModelBoundListener<OrderActionEpoxyModel, ViewBindingHolder> boundListener;
  private OnModelUnboundListener<OrderActionEpoxyModel, ViewBindingHolder> unboundListener;
  private OnModelVisibilityStateChangedListener<OrderActionEpoxyModel, ViewBindingHolder> visibilityChangedListener;
  private OnModelVisibilityChangedListener<OrderActionEpoxyModel, ViewBindingHolder> visibilityStateChangedListener;

  @Override
  public void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
    // super.unbind runs before the unbound listener.
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void handlePostBind(ViewBindingHolder holder, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    // A bound listener that changes uiEvents or ownerContact alters hashCode, so this check then
    // fails.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder holder, int position) {
    // Catches a setter called between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.order_action;
  }

  @Override
  public OrderActionEpoxyModel id(long id) {
    super.id(id);
    // Returns this so chained calls keep the OrderActionEpoxyModel type.
    return this;
  }

  @Override
  public OrderActionEpoxyModel id(CharSequence key) {
      super.id(key);
      return this;
  }

  @Override
  public OrderActionEpoxyModel setKey(CharSequence key) {
    // setKey is an alias for id(CharSequence).
    super.id(key);
    return this;
  }

  @Override
  public OrderActionEpoxyModel setOwnerContact(OrderConfirmState.OwnerContact ownerContact) {
    // onMutation runs before the write, so a late change is reported rather than silently bound.
    onMutation();
    // Stored without a null check: OrderDetailsController always passes its contact row, and
    // bind reads it through the lateinit property, which throws on null.
    this.ownerContact = ownerContact;
    return this;
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    super.addTo(controller);
    // addWithDebugValidation runs after super.addTo, so the recorded state is the one the
    // controller holds.
    addWithDebugValidation(controller);
  }

  @Override
  public OrderActionEpoxyModel setUiEvents(PublishSubject<UiEvent> uiEvents) {
    onMutation();
    // Stored through setEventSubject and read back through getUiEventSubject in equals, hashCode
    // and toString.
    super.setEventSubject(uiEvents);
    return this;
  }

  private PublishSubject<UiEvent> getUiEventSubject() {
    return getEventSubject();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OrderActionEpoxyModel)) return false;
    if (!super.equals(o)) return false;
    OrderActionEpoxyModel that = (OrderActionEpoxyModel) o;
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
    // The subject is compared with equals, so two models holding different subjects differ even if
    // everything else matches.
    if (getUiEventSubject() != null ? !getUiEventSubject().equals(that.getUiEventSubject()) : that.getUiEventSubject() != null) {
      return false;
    }
    // ownerContact is compared by value; null equals only null.
    if (ownerContact != null ? !ownerContact.equals(that.ownerContact) : that.ownerContact != null) {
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
    // e.g. with super.hashCode() 0, no listeners, and a null subject and contact, every step adds
    // 0 and the result is 0.
    _result = 31 * _result + (getUiEventSubject() != null ? getUiEventSubject().hashCode() : 0);
    _result = 31 * _result + (ownerContact != null ? ownerContact.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Prints uiEvents and ownerContact inside the class marker, followed by the superclass text.
    sb.append("OrderActionModel_{");
    sb.append("uiEvents=");
    sb.append(getUiEventSubject());
    sb.append(", ");
    sb.append("ownerContact=");
    sb.append(ownerContact);
    sb.append("}");
    sb.append(super.toString());
    return sb.toString();
  }
}

package ro.galnevo.zonizbeacon.presentation.orderdetails.controller;

import app.viewstate.UiEvent;

import io.reactivex.rxjava3.subjects.PublishSubject;

import orderconfirm.model.OrderConfirmState;

/**
 * Chainable setters for {@link OrderActionEpoxyModel}.
 */
public interface OrderActionModelBuilder {
  /**
   * Sets the model's id.
   *
   * @param key Key that is unique in the current context.
   */
  OrderActionModelBuilder setKey(CharSequence key);

  /**
   * Sets the subject that receives the model's UI events.
   *
   * @param uiEvents the subject
   */
  OrderActionModelBuilder setUiEvents(PublishSubject<UiEvent> uiEvents);

  /**
   * Sets the owner contact.
   *
   * @param ownerContact the contact
   */
  OrderActionModelBuilder setOwnerContact(OrderConfirmState.OwnerContact ownerContact);
}

package ro.galnevo.zonizbeacon.presentation.orderdetails.controller;

import orderconfirm.model.OrderConfirmState;

/**
 * Chainable setters for {@link OrderPaidEpoxyModel}.
 */
public interface OrderPaidModelBuilder {
  /**
   * Sets the model's id.
   *
   * @param key Key that is unique in the current context.
   */
  OrderPaidModelBuilder setKey(CharSequence key);

  /**
   * Sets the shown payment details.
   *
   * @param dataModel the payment details
   */
  OrderPaidModelBuilder setDataModel(OrderConfirmState.PaymentDetails dataModel);
}

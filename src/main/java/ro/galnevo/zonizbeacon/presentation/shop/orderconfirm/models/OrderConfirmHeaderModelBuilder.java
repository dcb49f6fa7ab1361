/*
 * Chainable setters that OrderConfirmHeaderModel implements: one for the id, one for the header
 * text.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models;

/**
 * Model Builder
 */
public interface OrderConfirmHeaderModelBuilder {
  OrderConfirmHeaderModelBuilder setId(CharSequence ownerName);

  OrderConfirmHeaderModelBuilder setOwnerName(String ownerName);
}

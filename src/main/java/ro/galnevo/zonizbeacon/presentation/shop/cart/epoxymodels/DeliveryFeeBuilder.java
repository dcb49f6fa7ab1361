/*
 * Chainable setters for a delivery-fee row: its CartUIItem.DeliveryFee data and a string id.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem;

public interface DeliveryFeeBuilder {
  DeliveryFeeBuilder setDeliveryFee(CartUIItem.DeliveryFee feeData);

  DeliveryFeeBuilder setId(CharSequence titleString);
}

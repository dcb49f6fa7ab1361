/*
 * Chainable setters for the estimated-time row: its CartUIItem.EstimatedTime data and a string id.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem;

public interface EstimatedTimeBuilder {
  EstimatedTimeBuilder setEstimatedTime(CartUIItem.EstimatedTime dataModel);

  EstimatedTimeBuilder setId(CharSequence titleString);
}

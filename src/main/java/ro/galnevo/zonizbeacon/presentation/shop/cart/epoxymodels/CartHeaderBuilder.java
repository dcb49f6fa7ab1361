/*
 * Chainable setters that give the cart header model a string id and its header data.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem;

public interface CartHeaderBuilder {
  CartHeaderBuilder setItemId(CharSequence itemId);

  CartHeaderBuilder setHeaderData(CartUIItem.PlaceholderItem headerData);
}

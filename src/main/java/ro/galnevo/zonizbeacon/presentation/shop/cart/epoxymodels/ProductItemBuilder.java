/*
 * Chainable setters that give the product row model its string id and its ProductRowModel data.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel;

public interface ProductItemBuilder {
  ProductItemBuilder setItemId(CharSequence itemId);

  ProductItemBuilder setUiItem(ProductRowModel uiItem);
}

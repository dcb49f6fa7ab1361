package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem;

/**
 * Chained setters for a row whose item is a CartUIItem.OwnerDetails, despite the setProductItem
 * name.
 */
public interface ProductItemBuilder2 {
  ProductItemBuilder2 setProductItem(CartUIItem.OwnerDetails productItem);

  ProductItemBuilder2 id(CharSequence titleString);
}

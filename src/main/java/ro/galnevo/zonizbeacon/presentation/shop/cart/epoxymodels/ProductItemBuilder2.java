package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem;

/**
 * Chained setters for a row whose item is a CartUIItem.OwnerDetails.
 */
public interface ProductItemBuilder2 {
  ProductItemBuilder2 setOwnerDetails(CartUIItem.OwnerDetails ownerDetails);

  ProductItemBuilder2 id(CharSequence titleString);
}

package ro.galnevo.zonizbeacon.presentation.shop.cart;

import lc.a_2;

import ro.galnevo.zonizbeacon.util.ShopNavigator;

/**
 * Creates {@link ro.galnevo.zonizbeacon.presentation.shop.cart.CartFragment} instances.
 */
public final class CartFragmentFactory implements a_2 {
    public static CartFragment newInstance(ShopNavigator navigator) {
        // The navigator goes through the constructor. No arguments bundle is set.
        return new CartFragment(navigator);
    }
}

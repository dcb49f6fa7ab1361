/*
 * Builds a CartFragment by handing the given ShopNavigator to its constructor, with no other
 * setup.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.ShopNavigator;

/**
 * Creates {@link ro.galnevo.zonizbeacon.presentation.shop.cart.CartFragment} instances.
 */
public final class CartFragmentFactory {
    public static CartFragment newInstance(ShopNavigator navigator) {
        return new CartFragment(navigator);
    }
}

package ro.galnevo.zonizbeacon.presentation.shop.cart;

import lc.a_2;

import sb.Preconditions;

/**
 * <p>
 * Provides the name of {@link CartViewModel}
 * </p>
 */
public final class CartViewModelProvider implements a_2 {
    public static String provide() {
        // The name is a string literal, so the not-null check cannot fail.
        return Preconditions.checkNotNullFromProvides(CartViewModelName.provide());
    }
}

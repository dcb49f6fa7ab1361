package ro.galnevo.zonizbeacon.presentation.shop.cart;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

/**
 * <p>
 * Provides the name of {@link CartViewModel}
 * </p>
 */
public final class CartViewModelProvider {
    public static String provide() {
        // The name is a string literal, so the not-null check cannot fail.
        return Preconditions.checkNotNullFromProvides(CartViewModelName.provide());
    }
}

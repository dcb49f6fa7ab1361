package ro.galnevo.zonizbeacon.presentation.shop;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

/**
 * <p>
 * Provides the name of {@link ShopViewModel}
 * </p>
 */
public final class ShopViewModelProvider {
    public static String provide() {
        // The name is a string literal, so the not-null check cannot fail.
        return Preconditions.checkNotNullFromProvides(ShopViewModelName.provide());
    }
}

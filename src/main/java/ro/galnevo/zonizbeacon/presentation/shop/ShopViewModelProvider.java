package ro.galnevo.zonizbeacon.presentation.shop;

import lc.a_2;

import sb.Preconditions;

/**
 * <p>
 * Provides the name of {@link ShopViewModel}
 * </p>
 */
public final class ShopViewModelProvider implements a_2 {
    public static String provide() {
        // The name is a string literal, so the not-null check cannot fail.
        return Preconditions.checkNotNullFromProvides(ShopViewModelName.provide());
    }
}

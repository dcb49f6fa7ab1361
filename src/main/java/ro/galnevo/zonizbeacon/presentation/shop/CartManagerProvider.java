package ro.galnevo.zonizbeacon.presentation.shop;

import lc.a_2;

import ro.galnevo.zonizbeacon.manager.CartManager;

import sb.Preconditions;

/**
 * <p>
 * Provider for {@link ro.galnevo.zonizbeacon.manager.CartManager}
 * </p>
 */
public final class CartManagerProvider implements a_2 {
    public static CartManager provide() {
        // Fails with an error if the module returns null instead of a CartManager.
        return Preconditions.checkNotNullFromProvides(ShopModule.INSTANCE.provideCartManager());
    }
}

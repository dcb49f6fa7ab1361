/*
 * Supplies the CartManager from ShopModule.INSTANCE; checkNotNullFromProvides throws
 * NullPointerException if the module returns null.
 */
package ro.galnevo.zonizbeacon.presentation.shop;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.manager.CartManager;

import dagger.internal.Preconditions;

/**
 * <p>
 * Provider for {@link ro.galnevo.zonizbeacon.manager.CartManager}
 * </p>
 */
public final class CartManagerProvider {
    public static CartManager provide() {
        return Preconditions.checkNotNullFromProvides(ShopModule.INSTANCE.provideCartManager());
    }
}

/*
 * Supplies the ShopSession repository from ShopModule.INSTANCE; checkNotNullFromProvides throws
 * NullPointerException if the module returns null.
 */
package ro.galnevo.zonizbeacon.presentation.shop;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.manager.ShopSession;
import ro.galnevo.zonizbeacon.manager.ShopSessionRepository;

import dagger.internal.Preconditions;

public final class ShopDataProvider {
    public static ShopSessionRepository<ShopSession> provide() {
        return Preconditions.checkNotNullFromProvides(ShopModule.INSTANCE.provideShopSessionRepository());
    }
}

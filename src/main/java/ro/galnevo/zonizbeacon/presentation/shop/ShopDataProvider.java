package ro.galnevo.zonizbeacon.presentation.shop;

import lc.a_2;

import ro.galnevo.zonizbeacon.manager.ShopSession;
import ro.galnevo.zonizbeacon.manager.ShopSessionRepository;

import sb.Preconditions;

/**
 * Supplies the shop session repository from the shop module and fails if the module returns null.
 */
public final class ShopDataProvider implements a_2 {
    public static ShopSessionRepository<ShopSession> provide() {
        return Preconditions.checkNotNullFromProvides(ShopModule.INSTANCE.provideShopSessionRepository());
    }
}

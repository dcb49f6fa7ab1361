package ro.galnevo.zonizbeacon.presentation.shop

import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.manager.ShopSession
import ro.galnevo.zonizbeacon.manager.ShopSessionRepository
import ro.galnevo.zonizbeacon.manager.ShopSessionRepositoryImpl

/**
 * Creates the shop's session and cart managers; each call returns a new instance.
 */
object ShopModule {
    /**
     * Each call makes a new session, so managers must be shared by passing one instance.
     */
    fun provideShopSessionRepository(): ShopSessionRepository<ShopSession> {
        return ShopSessionRepositoryImpl()
    }

    fun provideCartManager(): CartManager {
        return CartManager()
    }
}

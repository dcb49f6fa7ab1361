package ro.galnevo.zonizbeacon.manager

import io.reactivex.rxjava3.core.Flowable

/**
 * Generic over the session type so callers observe the concrete subclass.
 */
interface ShopSessionRepository<S : SessionState> {
    fun setName(name: String?)
    fun setOwner(ownerId: String, restaurantMode: Boolean)
    fun clearSelection()
    fun setAllowed(allowed: Boolean?)
    fun setPhone(phone: String?)
    fun setEmail(email: String?)
    fun observeSession(): Flowable<S>
    /**
     * Declared for Java callers.
     */
    @Throws(IllegalStateException::class)
    fun getSession(): S
}

package ro.galnevo.zonizbeacon.manager

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ShopSessionRepositoryImpl : ShopSessionRepository<ShopSession> {
    /**
     * BehaviorSubject replays the latest session to each new observer.
     */
    val shopSessionSubject: BehaviorSubject<ShopSession> = BehaviorSubject.create()

    override fun setCurrentOrderId(orderId: String?) {
        // Each setter copies getSession(), so the other fields are kept. Before any session
        // exists, the copy starts from the default session.
        shopSessionSubject.onNext(getSession().copy(currentOrderId = orderId))
    }

    override fun setOwner(ownerId: String, restaurantMode: Boolean) {
        // Starts a fresh session, so everything chosen earlier is dropped.
        shopSessionSubject.onNext(ShopSession(ownerId, isInRestaurantMode = restaurantMode))
    }

    // Keeps only the owner and the restaurant mode of the current session
    override fun clearSelection() {
        // Does nothing while no session has been emitted, unlike the setters.
        shopSessionSubject.value?.let { session ->
            shopSessionSubject.onNext(ShopSession(ownerId = session.ownerId, isInRestaurantMode = session.isInRestaurantMode))
        }
    }

    override fun setBarPickup(barPickup: Boolean?) {
        shopSessionSubject.onNext(getSession().copy(barPickup = barPickup))
    }

    override fun setCurrentTableId(tableId: String?) {
        shopSessionSubject.onNext(getSession().copy(currentTableId = tableId))
    }

    override fun setCurrentGroupId(groupId: String?) {
        shopSessionSubject.onNext(getSession().copy(currentGroupId = groupId))
    }

    override fun observeSession(): Flowable<ShopSession> {
        // LATEST lets a slow subscriber skip to the most recent session.
        return shopSessionSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Returns a default session instead of throwing when nothing was emitted yet.
     */
    override fun getSession(): ShopSession =
        shopSessionSubject.value ?: ShopSession("", true, "", "", "")
}

/*
 * Picks the single shop sub-screen to open from navigation flags and the current active order. The
 * schedule flag wins over the group-details flag, and either one skips the active-order lookup.
 * Otherwise only the first value of ActiveOrderProvider.public is read, on the computation
 * scheduler, and mapped to one ShowScreen result; anything other than a SuccessResult gives
 * NoneScreen.
 */
package ro.galnevo.zonizbeacon.presentation.shop

import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import io.reactivex.rxjava3.core.Flowable
import ro.galnevo.zonizbeacon.presentation.main.ActiveOrderProvider

class ShopScreenResolver(
    private val activeOrderProvider: ActiveOrderProvider,
    private val appRxSchedulers: AppRxSchedulers
) {

    sealed class ShopScreen {
        object NoneScreen : ShopScreen()
        data class OrderDetails(val ownerId: String, val orderId: String) : ShopScreen()
        data class OrderMore(val orderId: String) : ShopScreen()
        object Schedule : ShopScreen()
        object GroupDetails : ShopScreen()
    }

    sealed class ShopScreenResult : UseCaseResult {
        data class ShowScreen(val screen: ShopScreen) : ShopScreenResult()
    }

    fun observeScreen(
        ownerId: String,
        orderIdArg: String?,
        showAddNewOrderArg: Boolean?,
        showScheduleScreen: Boolean,
        showGroupDetailsScreen: Boolean
    ): Flowable<UseCaseResult> {
        if (showScheduleScreen) {
            return Flowable.just(ShopScreenResult.ShowScreen(ShopScreen.Schedule))
        }
        if (showGroupDetailsScreen) {
            return Flowable.just(ShopScreenResult.ShowScreen(ShopScreen.GroupDetails))
        }
        return activeOrderProvider.public
            .take(1)
            .subscribeOn(appRxSchedulers.computation)
            .map<UseCaseResult> {
                val screen = when {
                    it is ActiveOrderProvider.ActiveOrderResult.SuccessResult -> {
                        // Branches are checked top to bottom and the first match wins, so an
                        // active order flagged showCheckout opens OrderDetails for the requested
                        // order before any owner or id comparison.
                        when {
                            it.activeOrder?.showCheckout == true && orderIdArg != null ->
                                ShopScreen.OrderDetails(ownerId, orderIdArg)

                            it.activeOrder == null && orderIdArg != null ->
                                ShopScreen.OrderDetails(ownerId, orderIdArg)

                            it.activeOrder == null && orderIdArg == null -> ShopScreen.NoneScreen

                            // Same owner and same order id: a table order opens OrderMore, any
                            // other order opens OrderDetails; e.g. active order o1 at this owner,
                            // orderIdArg o1 and isTableOrder true give OrderMore(o1).
                            it.activeOrder?.orderId != null
                                    && it.activeOrder.ownerId == ownerId && orderIdArg != null
                                    && it.activeOrder.orderId == orderIdArg ->
                                if (it.activeOrder.isTableOrder)
                                    ShopScreen.OrderMore(orderIdArg)
                                else ShopScreen.OrderDetails(ownerId, orderIdArg)


                            // A requested order still opens in OrderDetails while an order at a
                            // different owner is active, or, in the next branch, while a different
                            // order at this owner is active.
                            it.activeOrder?.orderId != null
                                    && orderIdArg != null
                                    && it.activeOrder.ownerId != ownerId ->
                                ShopScreen.OrderDetails(ownerId, orderIdArg)

                            it.activeOrder?.orderId != null
                                    && it.activeOrder.ownerId == ownerId
                                    && orderIdArg != null
                                    && it.activeOrder.orderId != orderIdArg ->
                                ShopScreen.OrderDetails(ownerId, orderIdArg)

                            // With no requested order, the active table order at this owner
                            // reopens only when showAddNewOrderArg is true, and a null flag counts
                            // as false. An active order at another owner with no requested order
                            // falls to else and gives NoneScreen.
                            it.activeOrder?.orderId != null && it.activeOrder.ownerId == ownerId
                                    && orderIdArg == null ->
                                if (it.activeOrder.isTableOrder && showAddNewOrderArg == true)
                                    ShopScreen.OrderMore(it.activeOrder.orderId)
                                else ShopScreen.NoneScreen
                            else -> ShopScreen.NoneScreen
                        }
                    }
                    else -> ShopScreen.NoneScreen
                }
                ShopScreenResult.ShowScreen(screen)
            }
            .distinctUntilChanged()
    }
}

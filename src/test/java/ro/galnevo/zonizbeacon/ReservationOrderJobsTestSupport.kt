package ro.galnevo.zonizbeacon

import com.galnevo.zoniz.data.shop.ProductRequest
import com.galnevo.zoniz.data.shop.ShopOrderRequest

/** The orders that the job tests place for the signed-in user. */
object ReservationOrderJobsTestSupport {
    /**
     * A take-away order paid in cash: open (PENDING), not paid, so the shop resolves it to its
     * details (a table order at a multi-order shop opens "order more" instead) and it can be cancelled.
     */
    @JvmStatic
    fun takeAwayOrder(owner: String, email: String): ShopOrderRequest = ShopOrderRequest(
        clientId = "c-jobs-${System.nanoTime()}", ownerName = owner, userEmail = email, pickUpMode = "TAKE_AWAY",
        table = null, paymentMethod = "CASH", products = listOf(ProductRequest("p-margherita", 2)))

    /**
     * A delivery order to be paid online, its card page left: open, with no transaction, so its
     * details offer "Finish payment" instead of its status.
     */
    @JvmStatic
    fun unpaidOnlineOrder(owner: String, email: String): ShopOrderRequest = ShopOrderRequest(
        clientId = "c-jobs-${System.nanoTime()}", ownerName = owner, userEmail = email, pickUpMode = "DELIVERY",
        table = null, paymentMethod = "ONLINE", products = listOf(ProductRequest("p-margherita", 1)), deliveryAddress = "Str. Unirii 1")

    /** A bar pickup order to be paid online, its card page left: its details show the bar's pickup info and offer its cancel. */
    @JvmStatic
    fun barPickupOrder(owner: String, email: String): ShopOrderRequest = ShopOrderRequest(
        clientId = "c-jobs-${System.nanoTime()}", ownerName = owner, userEmail = email, pickUpMode = "BAR",
        table = null, paymentMethod = "ONLINE", products = listOf(ProductRequest("c-espresso", 1)))

    /** An open order at table 2: at a multi-order shop it opens in "order more" (ShopJobsTest.theShopForAnOpenTableOrderOpensInOrderMore). */
    @JvmStatic
    fun tableOrder(owner: String, email: String): ShopOrderRequest = ShopOrderRequest(
        clientId = "c-jobs-${System.nanoTime()}", ownerName = owner, userEmail = email, pickUpMode = "TABLE",
        table = "2", products = listOf(ProductRequest("p-margherita", 1), ProductRequest("p-diavola", 1, extras = listOf("e-cheese"))))
}

/*
 * Maps shop-screen navigation requests onto ShopActivity methods, and sends auth and map requests
 * to the base Navigator's startAuth and showAddressOnMap. Most methods forward their arguments
 * unchanged. Several names lead to the same activity call: three entry points reach startAuth, and
 * navigateToOrderDetailsWithFlag and returnToOrderDetails both reopen order details with a forced
 * refresh. A few methods call activity methods of a different name, such as navigateToWishlist
 * calling resetToCreateOrder and navigateToReservationList-style pairs like navigateToMain calling
 * popToCreateOrder.
 */
package ro.galnevo.zonizbeacon.util

import com.galnevo.zoniz.repository.ZonizRepository
import org.joda.time.DateTime
import ro.galnevo.zonizbeacon.presentation.shop.ShopActivity

class ShopNavigator(private val activity: ShopActivity, zonizRepository: ZonizRepository) : Navigator(activity, zonizRepository) {

    fun navigateToMain() = activity.popToCreateOrder()

    fun closeShop() = activity.closeScreen()

    fun showRestaurantMenu() = activity.showCreateOrderInRestaurantMode()

    fun navigateToGroup(groupId: String) {
        activity.showGroupOrder(groupId)
    }

    /**
     * The order's payment for the shop's owner. Both callers (an unpaid order's "Finish payment",
     * a bar pickup's confirm) pass the defaults.
     */
    fun navigateToOrder(orderId: String, showShare: Boolean = false, showOrder: Boolean = true) {
        // Reads ownerName from the activity view model's current state and passes an empty string
        // when no state has been set yet.
        openOrderPayment(orderId, activity.viewModel.state.value?.ownerName ?: "")
    }

    /**
     * Leaves forceRefresh and the other flags at the activity's defaults.
     */
    fun navigateToOrderDetails(orderId: String) {
        activity.showOrderDetails(orderId)
    }

    /**
     * shouldPopBack defaults to false, the same value openOrderPayment always passes.
     */
    fun navigateToOrderForOwner(orderId: String, ownerId: String, shouldPopBack: Boolean = false) {
        activity.showPayment(orderId, ownerId, shouldPopBack)
    }

    fun openOrderPayment(orderId: String, ownerId: String) {
        activity.showPayment(orderId, ownerId, false)
    }

    fun openOrderDetails(orderId: String, isNewCreated: Boolean) {
        // Always forces a refresh and passes whether the order was just created.
        activity.showOrderDetails(orderId, forceRefresh = true, isNewCreated = isNewCreated)
    }

    fun navigateToOrderDetailsWithFlag(orderId: String) {
        activity.showOrderDetails(orderId, forceRefresh = true)
    }

    fun returnToOrderDetails(orderId: String) {
        activity.showOrderDetails(orderId, forceRefresh = true)
    }

    fun navigateBack() {
        activity.onBackPressed()
    }

    /**
     * Each of these auth methods passes its boolean straight to startAuth as its only argument.
     */
    fun navigateToLogin(reset: Boolean = false) = startAuth(reset)

    fun navigateToAuth(withCleanBackStack: Boolean = false) = startAuth(withCleanBackStack)

    /**
     * The session is no longer valid: the login screen opens reset.
     */
    fun logOut(reset: Boolean) = startAuth(reset)

    fun showDirections(address: String) = showAddressOnMap(address)

    fun navigateToPickup(pickupTime: DateTime) {
        activity.showPickupTime(pickupTime)
    }

    fun navigateToTable(tableId: String) {
        activity.showTableOrder(tableId)
    }

    /**
     * Both arguments are optional: no voucher item id, and no automatic redemption.
     */
    fun navigateToShopWithFilter(voucherItemId: String? = null, autoRedeem: Boolean = false) {
        activity.openPaymentOptions(voucherItemId, autoRedeem)
    }

    /**
     * Any of the three ids may be null; they are forwarded as they are.
     */
    fun navigateToShopFilter(ownerId: String?, navToken: String?, productId: String?) {
        activity.showVouchersInOrder(ownerId, navToken, productId)
    }

    fun navigateToOrderConfirm() {
        activity.popToOrderConfirm()
    }

    fun navigateToProduct(productId: String) {
        activity.showProductDetails(productId)
    }

    fun navigateToDecodeGroup(shouldJoinFirst: Boolean = false) {
        activity.showDecodeGroup(shouldJoinFirst)
    }

    fun showCart() {
        activity.showCart()
    }

    fun proceedToOrderConfirm() {
        activity.proceedToOrderConfirm()
    }

    fun showOrderConfirm() {
        activity.showOrderConfirm()
    }

    fun popToProductDetails() {
        activity.popToProductDetails()
    }

    fun navigateToWishlist() {
        activity.resetToCreateOrder()
    }
}

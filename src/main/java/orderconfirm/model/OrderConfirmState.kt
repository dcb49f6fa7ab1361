/*
 * Models the sections of an order confirmation as one sealed hierarchy, where each subclass
 * carries the display data for one section: text, Int resource values, flags and optional
 * GeoLocation coordinates. Code that consumes these values can branch on the subclass to pick what
 * to show.
 */
package orderconfirm.model

import com.galnevo.zoniz.data.GeoLocation
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.data.shop.OrderStatus
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.TotalProducts

/**
 * Because the class is sealed, a `when` used as an expression over these states must cover every
 * subclass listed here or add an else branch.
 */
sealed class OrderConfirmState {
    data class Tips(val tips: String) : OrderConfirmState()
    /**
     * Holds a DeliveryTime, which is itself one of these states, so the same value can also appear
     * on its own.
     */
    data class EstimatedTime(val stringResource: Int, val deliveryTime: DeliveryTime) :
        OrderConfirmState()

    data class PaymentDetails(val total: String) : OrderConfirmState()
    data class OwnerContact(
        val orderNumber: String,
        val orderNumberResource: Int,
        val tableNumber: String?,
        val tableNumberResource: Int?,
        val phone: String,
        val title: String
    ) : OrderConfirmState()

    data class ContactInfoGroup(val userName: String, val userPhone: String) : OrderConfirmState()
    data class DiscountInfo(
        val id: String,
        val productInfo: String,
        val discountWithCurrency: String
    ) : OrderConfirmState()

    data class LoyaltyCampaignInfo(
        val campaignName: String,
        val ownerId: String,
        val stringResource: Int,
        val points: String?
    ) : OrderConfirmState()

    /**
     * The last two fields have defaults, so callers can pass only the resource, the editable flag
     * and the address text.
     */
    data class AddressModel(
        val stringResource: Int,
        val editable: Boolean,
        val textAddress: String,
        val restaurantCoordinates: GeoLocation? = null,
        val showLocationIcon: Boolean = false
    ) : OrderConfirmState()

    /**
     * paidResources pairs an Int with a String in a single field.
     */
    data class OrderStatusData(
        val status: OrderStatus,
        val otherComments: String,
        val deliveryType: DeliveryType,
        val resourcesOptionPayment: Int,
        val isPaid: Boolean,
        val paidResources: Pair<Int, String>,
        val methodOfPayment: Int
    ) : OrderConfirmState()

    data class OrderTotalProducts(val totalProducts: TotalProducts) : OrderConfirmState()
    data class OrderItems(val items: List<ProductRowModel>) : OrderConfirmState()
    data class DeliveryFeeInfo(val deliveryFeeWithCurrency: String? = null) : OrderConfirmState()
    /**
     * Both fields default to null, so DeliveryTime() carries neither text nor a resource.
     */
    data class DeliveryTime(val text: String? = null, val resource: Int? = null) :
        OrderConfirmState()

    data class PickupInfo(
        val imageUrl: String,
        val pickupDescription: String,
        val latLng: GeoLocation?
    ) :
        OrderConfirmState()

    /**
     * The three objects carry no data, and each has a single instance, so comparing to them is a
     * plain identity check.
     */
    object Unspecified : OrderConfirmState()
    object Unavailable : OrderConfirmState()
    object Unknown : OrderConfirmState()
}

/*
 * Models every kind of row a cart screen can show as subclasses of one sealed class, each holding
 * only the data that row needs, such as products, payment choices, delivery details, contact info,
 * fees and vouchers. Because the class is sealed, a `when` over a CartUIItem can cover all row
 * kinds without an else branch. Data classes give structural equality, so two rows with equal
 * fields compare equal. Some rows nest others: EstimatedTime holds a DeliveryTime, and
 * PaymentTypeForSingleCard holds a PaymentType.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.data

import app.checkout.PaymentMessage
import app.checkout.SummaryItem
import app.checkout.VoucherInfoDetails
import com.galnevo.zoniz.data.GeoLocation
import com.galnevo.zoniz.data.shop.DeliveryType
import ro.galnevo.zonizbeacon.presentation.shop.ShopNavigation
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOption

sealed class CartUIItem {

    data class OwnerDetails(
        val id: String,
        val title: String,
        val titleResource: Int? = null,
    ) : CartUIItem()

    data class Product(val productRowModel: List<ProductRowModel>, val canEditOrder: Boolean) : CartUIItem()

    data class PaymentType(
        val payment: PaymentOption,
        val selected: Boolean,
        val drawable: Int,
    ) : CartUIItem()

    /**
     * Wraps a whole PaymentType instead of repeating its fields, so its equality depends on the
     * wrapped row's payment, selection flag and drawable.
     */
    data class PaymentTypeForSingleCard(
        val payment: PaymentType,
    ) : CartUIItem()

    data class DeliveryOptions(val selectedType: DeliveryType, val selectable: Boolean) : CartUIItem()
    data class EstimatedTime(val stringResource: Int, val deliveryTime: DeliveryTime, val isForPickup: Boolean) :
        CartUIItem()

    data class AddressModel(
        val stringResource: Int,
        val editable: Boolean,
        val textAddress: String,
        val restaurantCoordinates: GeoLocation?,
        val showLocationIcon: Boolean,
    ) : CartUIItem()

    data class ContactInfoGroup(
        val userName: String,
        val userPhone: String,
        val editable: Boolean,
        val userAddress: String? = null,
    ) : CartUIItem()

    data class DeliveryFee(val deliveryFeeWithCurrency: String? = null) : CartUIItem()
    data class PaymentInfo(val details: PaymentMessage) : CartUIItem()

    data class CartOrderExtras(val orderExtras: SummaryItem) : CartUIItem()
    object SpacerItem : CartUIItem()

    data class SelectPaymentOption(val text: Pair<Int, Int>, val paymentSelectType: ShopNavigation) : CartUIItem()

    object DividerItem : CartUIItem()

    data class FirstShowPaymentOption(val icon: Int, val text: Int, val type: ShopNavigation) :
        CartUIItem()

    data class CartVoucherImage(val voucher: VoucherInfoDetails) : CartUIItem()

    /**
     * Grouping the three loading, empty and error states here lets one `is PlaceholderItem` branch
     * match all of them.
     */
    sealed class PlaceholderItem : CartUIItem() {
        object ShimmerItem : PlaceholderItem()
        object EmptyItem : PlaceholderItem()
        object ErrorItem : PlaceholderItem()
    }

    /**
     * Both fields are nullable and default to null, so DeliveryTime() with no arguments is valid.
     */
    data class DeliveryTime(
        val text: String? = null,
        val stringResource: Int? = null,
    ) : CartUIItem()


    /**
     * Nested here but not a CartUIItem subtype, so it never appears as a row.
     */
    enum class ContactInputField {
        Name,
        Phone,
        Address
    }
}

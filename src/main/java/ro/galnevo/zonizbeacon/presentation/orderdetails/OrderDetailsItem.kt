/*
 * Builds a display-ready order summary from a shop order response and optional owner details.
 * Money fields arrive as integer hundredths and are divided by 100 before formatting. One shared
 * currency formatter is reused, and its minimum fraction digits are reset before every format
 * call, because each amount may need a different number of decimals. The delivery type decides
 * which address is shown, which preparation time is added to the creation time and whether a
 * delivery fee string exists.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails

import com.galnevo.zoniz.data.GeoLocation
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.data.shop.ShopOrderResponse
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.OwnerDetails
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.toProductModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.truncate
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

data class OrderDetailsItem(
    val itemTitleDetails: List<ProductRowModel> = emptyList(),
    val totalPrice: String = "",
    val tableDetails: String = "",
    val statusShop: String = "",
    val createdDate: String = "",
    val ownerName: String = "",
    val ownerTitle: String = "",
    val ownerPhone: String = "",
    val ownerAddress: String = "",
    val orderNumber: String = "",
    val transactionId: String = "",
    val orderComments: String = "",
    val totalProducts: Int = 0,
    val deliveryType: DeliveryType? = null,
    val address: String = "",
    val estimatedTime: String = "",
    val ownerCoordinates: GeoLocation? = null,
    val deliveryFee: String? = null
) {


    companion object {

        /**
         * Shared, lazily created and mutable: callers must set minimumFractionDigits right before
         * formatting, since the previous amount leaves its own setting behind.
         */
        private val currencyNumberFormat: NumberFormat by lazy {
            val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
            format.maximumFractionDigits = 2
            format.minimumFractionDigits = 0
            format
        }

        fun fromShopOrder(shop: ShopOrderResponse, owner: OwnerDetails?): OrderDetailsItem {

            val products: MutableList<ProductRowModel> = mutableListOf()

            // A null price counts as zero; for example 1250 becomes 12.5.
            var subtotalDouble = (shop.orderPrice ?: 0) / 100.0
            var totalProductsCount = 0
            shop.orderProducts.forEach {
                // For example 1250 gives 12.5, which is not whole, so two fraction digits are
                // used; 1200 gives 12.0, which is shown with none.
                val priceDouble = (it.price ?: 0) / 100.0
                // whole amounts are shown without decimals
                currencyNumberFormat.minimumFractionDigits = if (truncate(priceDouble) == priceDouble) 0 else 2

                // The formatter is passed with the fraction-digit setting just chosen for this
                // product's price.
                products.add(
                    it.toProductModel(
                        isInternational = owner?.useIntLang ?: false,
                        currencyFormat = currencyNumberFormat,
                        quantity = (it.quantity ?: 0).toInt(),
                        userComments = it.userComment ?: "",
                        ignoreDiscount = true,
                        extras = it.extras ?: emptyList()
                    )

                )
                // Counts units, not rows: two rows with quantities 2 and 3 give 5, and a null
                // quantity adds nothing.
                totalProductsCount += (it.quantity ?: 0).toInt()
            }

            // Delivery orders show the customer's delivery address; any other mode falls back to
            // the owner's address, or empty when no owner is given.
            val deliveryAddress =
                if ((shop.pickUpMode.parseDeliveryType() is DeliveryType.Delivery))
                    shop.deliveryAddress ?: ""
                else owner?.ownerAddress ?: ""
            // Without a creation date, the estimate is measured from the current time.
            val parsedCreatedDate = shop.createdDate?.withZone(DateTimeZone.getDefault()) ?: DateTime.now()
            // Adds the owner's delivery or pickup minutes; for example, created at 12:40 with 30
            // delivery minutes gives 13:10. Other modes, or missing config, add zero.
            val estimatedTime = parsedCreatedDate.plusMinutes(
                when (shop.pickUpMode.parseDeliveryType()) {
                    is DeliveryType.Delivery -> owner?.merchantConfig?.timeForDelivery ?: 0
                    is DeliveryType.TakeAway -> owner?.merchantConfig?.timeForPickup ?: 0
                    else -> 0
                }
            )

            // Stays null unless the order is a delivery and carries a fee, so the UI can tell "no
            // fee" apart from a zero fee.
            val deliveryFee =
                if (shop.pickUpMode.parseDeliveryType() is DeliveryType.Delivery && shop.deliveryFee != null) {

                    val deliveryFeeDouble = (shop.deliveryFee ?: 0) / 100.0
                    currencyNumberFormat.minimumFractionDigits = if (truncate(deliveryFeeDouble) == deliveryFeeDouble) 0 else 2
                    currencyNumberFormat.format(deliveryFeeDouble)
                } else {
                    null
                }

            // Must run after the product and fee formatting above, which leave their own digit
            // settings on the shared formatter.
            currencyNumberFormat.minimumFractionDigits = if (truncate(subtotalDouble) == subtotalDouble) 0 else 2
            val stringPriceTotal = currencyNumberFormat.format(subtotalDouble)

            val item = OrderDetailsItem(
                itemTitleDetails = products,
                totalPrice = stringPriceTotal,
                tableDetails = shop.tableId ?: "",
                statusShop = "${shop.status}",
                createdDate = dateTimeFormat.print(shop.createdDate),
                ownerName = shop.ownerName,
                ownerTitle = owner?.ownerTitle ?: "",
                ownerPhone = owner?.ownerPhone ?: "",
                ownerAddress = owner?.ownerAddress ?: "",
                orderNumber = shop.orderId,
                transactionId = shop.transactionId ?: "",
                orderComments = shop.waiterComments ?: "",
                totalProducts = totalProductsCount,
                deliveryType = shop.pickUpMode.parseDeliveryType(),
                address = deliveryAddress,
                estimatedTime = timeFormat.print(estimatedTime),
                ownerCoordinates = owner?.ownerLocation?.coordinates?.getOrNull(0),
                deliveryFee = deliveryFee
            )
            return item
        }

        /**
         * Full day-month-year date with 24-hour time, in the device's default zone.
         */
        val dateTimeFormat: DateTimeFormatter = DateTimeFormat.forPattern("dd-MM-yyyy HH:mm")
            .withZone(DateTimeZone.getDefault())

        /**
         * Hours and minutes only, used for the estimated ready time.
         */
        private val timeFormat: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm")
            .withLocale(Locale.getDefault())
            .withZone(DateTimeZone.getDefault())


    }
}

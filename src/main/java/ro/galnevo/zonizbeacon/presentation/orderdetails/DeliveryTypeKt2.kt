/*
 * Maps a nullable mode string to a DeliveryType; null or unknown text gives null, and each TABLE
 * call builds a new Table.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails

import com.galnevo.zoniz.data.shop.DeliveryType

fun String?.parseDeliveryType() = when(this) {
    "BAR" -> DeliveryType.BarPickup
    "TAKE_AWAY" -> DeliveryType.TakeAway
    "TABLE" -> DeliveryType.Table()
    "DELIVERY" -> DeliveryType.Delivery
    else -> null
}

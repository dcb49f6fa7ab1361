/*
 * Maps place strings to delivery kinds, falling back to a table with no id when the string is null
 * or unknown.
 */
package com.galnevo.zoniz.data.shop

sealed class DeliveryType(val place: String) {
    companion object {
        fun fromString(string: String): DeliveryType? = when(string) {
            BarPickup.place -> BarPickup
            TakeAway.place -> TakeAway
            // Builds a fresh Table with a null tableId, since Table is a data class rather than a
            // single object.
            Table().place -> Table()
            Delivery.place -> Delivery
            else -> null
        }

        fun fromStringOrDefault(string: String?): DeliveryType {
            return string?.let { fromString(it).orDefault() } ?: Table()
        }
    }

    data class Table(val tableId: String? = null): DeliveryType("TABLE")
    object BarPickup: DeliveryType("BAR")
    object TakeAway: DeliveryType("TAKE_AWAY")
    object Delivery: DeliveryType("DELIVERY")
}

public fun DeliveryType?.orDefault(): DeliveryType = this ?: DeliveryType.Table()

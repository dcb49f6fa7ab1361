/*
 * Maps payment method codes to singleton objects, with UnknownPayment, whose code is null, as the
 * catch-all.
 */
package com.galnevo.zoniz.data.shop

sealed class OrderPaymentMethod(val method: String? = null) {
    object Online: OrderPaymentMethod("ONLINE")
    object BankTransfer: OrderPaymentMethod("BANK_TRANSFER")
    object RestaurantCash: OrderPaymentMethod("CASH")
    object RestaurantCard: OrderPaymentMethod("CARD")
    object Other: OrderPaymentMethod("OTHER")
    object UnknownPayment: OrderPaymentMethod(null)

    companion object {
        /**
         * Matching is exact and case-sensitive, so null, "cash" or any unlisted code all yield
         * UnknownPayment, while "CASH" yields RestaurantCash.
         */
        fun getPaymentMethodFromString(string: String?): OrderPaymentMethod {
            return when(string) {
                "ONLINE" -> Online
                "BANK_TRANSFER" -> BankTransfer
                "CASH" -> RestaurantCash
                "CARD" -> RestaurantCard
                "OTHER" -> Other
                else -> UnknownPayment
            }
        }
    }
}

/*
 * Fixed set of payment-method messages, each a singleton pairing a string resource to show with a
 * stable text id, so a `when` over the sealed parent can cover every case.
 */
package app.checkout

import ro.galnevo.discover.albaiulia.R

sealed class PaymentMessage(
    val labelRes: Int,
    val id: String
) {
    object VoucherTitleMessage : PaymentMessage(R.string.select_voucher, "voucher-title-details")
    object PayPickupMessage : PaymentMessage(R.string.pay_pickup_message, "at-pickup-details")
    object PayDeliveryMessage : PaymentMessage(R.string.pay_delivery_message, "at-delivery-details")
    object PayInsideMessage : PaymentMessage(R.string.pay_inside_message, "in-restaurant-details")
    object PayOnlineMessage : PaymentMessage(R.string.pay_online_message, "app-pay-details")
}

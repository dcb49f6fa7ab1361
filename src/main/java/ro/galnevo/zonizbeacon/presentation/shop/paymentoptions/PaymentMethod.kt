/*
 * Either a card, whose last4 and transactionId may be null, or a placeholder.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions

sealed class PaymentMethod {
    data class Card(
        val last4: String?,
        val transactionId: String?
    ) : PaymentMethod()

    object Placeholder : PaymentMethod()
}

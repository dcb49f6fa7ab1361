package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions

import androidx.annotation.StringRes
import ro.galnevo.discover.albaiulia.R

/**
 * A stringResource of 0 means no text resource, as with Other; Android never issues 0 as a
 * resource id.
 */
sealed class PaymentOption(val key: String, @StringRes open val stringResource: Int = 0, val lastDigits: String? = null) {
    /** The saved card's last digits (null for the other options). */
    open val last4: String? get() = lastDigits

    /** Callers compare options by id; it is the option's key. */
    val id: String get() = key

    object NewCard : PaymentOption(key = "new-card", stringResource = R.string.cart_payement_new_card)
    object Other : PaymentOption(key = "other")
    data class RestaurantCard(@StringRes override val stringResource: Int) : PaymentOption(key = "request-card-inside", stringResource)
    data class RestaurantCash(@StringRes override val stringResource: Int) : PaymentOption(key = "cash", stringResource)
    /**
     * The key embeds last4, for example "1234" gives "existing-payment-1234"; a null last4 gives
     * "existing-payment-null".
     */
    data class AppCard(override val last4: String?) : PaymentOption(
        key = "existing-payment-$last4",
        stringResource = R.string.card_finishing_in,
        lastDigits = last4
    )
}

package ro.galnevo.zonizbeacon.presentation.shop.createorder

import com.galnevo.zoniz.data.MerchantConfig
import org.joda.time.DateTime
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopViewState

/**
 * Expects "hour:minutes" text, e.g. "9:30" gives 9 and 30. Returns null for null input, for text
 * without a colon ("930"), or when either side is not an integer.
 */
private fun parseTime(value: String?): DateTime? {
    val formatter = DateTime.now()
    if (value == null) return null
    val hour = value.substringBefore(":", "").toIntOrNull() ?: return null
    val minutes = value.substringAfter(":", "").toIntOrNull() ?: return null
    return formatter.r0(hour).u0(minutes).v0(0).t0(0)
}

/**
 * A missing flag or any missing or unparsable time returns the default state unchanged.
 */
internal fun MerchantConfig.buildPickupWindow(): ShopViewState.TakeAwayState {
    val state = ShopViewState.TakeAwayState()
    if (takeAwayPickup != true) {
        return state
    }

    val now = DateTime.now()
    val pickupFrom = parseTime(pickupFrom) ?: return state
    val pickupTo = parseTime(pickupTo) ?: return state
    val orderTo = parseTime(orderTo) ?: return state
    val orderFrom = parseTime(orderFrom) ?: return state

    if (!(now.u(orderTo) && now.y(orderFrom))) {
        return state.copy(takeAway = false)
    }

    val lowerBound = if (pickupFrom.y(now)) {
        pickupFrom.k0(30)
    } else {
        if (now.k0(30).L() > 30) now.i0(1).u0(0)
        else now.k0(30).u0(30)
    }

    return if (lowerBound.y(pickupTo)) {
        state.copy(takeAway = false)
    } else {
        // Only this branch fills in the bounds; every other exit keeps the defaults.
        ShopViewState.TakeAwayState(
                lowerBound = lowerBound.v0(0).t0(0),
                upperBound = pickupTo,
                takeAway = false,
                hideTakeAway = true)
    }

}

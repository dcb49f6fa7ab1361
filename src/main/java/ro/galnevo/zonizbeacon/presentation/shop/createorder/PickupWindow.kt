/*
 * Turns a merchant's take-away times into the pickup interval the shop screen offers. Times are
 * "hour:minute" strings placed on today's date; any missing or unparsable time, or take-away being
 * off, yields the default state.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder

import com.galnevo.zoniz.data.MerchantConfig
import org.joda.time.DateTime
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopViewState

private fun parseTime(value: String?): DateTime? {
    val formatter = DateTime.now()
    if (value == null) return null
    // Text without a colon gives an empty string here, which fails toIntOrNull and returns null;
    // Joda throws if the hour or minute is out of range.
    val hour = value.substringBefore(":", "").toIntOrNull() ?: return null
    val minutes = value.substringAfter(":", "").toIntOrNull() ?: return null
    return formatter.withHourOfDay(hour).withMinuteOfHour(minutes).withSecondOfMinute(0).withMillisOfSecond(0)
}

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

    if (!(now.isBefore(orderTo) && now.isAfter(orderFrom))) {
        return state.copy(isTakeAwayEnabled = false)
    }

    val lowerBound = if (pickupFrom.isAfter(now)) {
        pickupFrom.plusMinutes(30)
    } else {
        // Rounds now plus 30 minutes up to the next half hour: at 12:10 that is 12:40, so 13:00;
        // at 11:35 that is 12:05, so 12:30.
        if (now.plusMinutes(30).minuteOfHour > 30) now.plusHours(1).withMinuteOfHour(0)
        else now.plusMinutes(30).withMinuteOfHour(30)
    }

    return if (lowerBound.isAfter(pickupTo)) {
        state.copy(isTakeAwayEnabled = false)
    } else {
        ShopViewState.TakeAwayState(
                startTime = lowerBound.withSecondOfMinute(0).withMillisOfSecond(0),
                endTime = pickupTo,
                isTakeAwayEnabled = true,
                hideTakeAway = false)
    }

}

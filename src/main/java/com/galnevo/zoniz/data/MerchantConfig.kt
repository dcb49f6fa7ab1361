/*
 * Holds a merchant's ordering settings decoded from JSON, and derives today's schedules, open-time
 * windows, payment methods and offered order types from them. Weekly delivery and pickup schedules
 * can borrow the open schedule's days. Today's entry is picked by indexing the weekly list with
 * the Joda ISO day of week minus one, so index 0 is Monday. The schedule-time functions turn
 * today's from/until strings into a DateTime pair via getDateRange, and the is-in-interval flags
 * widen that pair by a start-order lead time.
 */
package com.galnevo.zoniz.data

import com.galnevo.zoniz.data.shop.DaySchedule
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.data.shop.OrderPaymentMethod
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import app.util.getDateRange
import app.util.parseTimeOfDay

@JsonClass(generateAdapter = true)
data class MerchantConfig(
    @Json(name = "tableDelivery") val tableDelivery: Boolean? = null,
    @Json(name = "barPickup") val barPickup: Boolean? = null,
    @Json(name = "takeawayPickup") val takeAwayPickup: Boolean? = null,
    @Json(name = "homeDelivery") val homeDelivery: Boolean? = null,
    @Json(name = "pmtMerchantId") val merchantPaymentId: String? = null,
    @Json(name = "orderInsideFrom")  val orderInsideFrom: String? = null,
    @Json(name = "orderInsideTo")  val orderInsideTo: String? = null,
    @Json(name = "orderFrom") val orderFrom: String? = null,
    @Json(name = "orderTo") val orderTo: String? = null,
    @Json(name = "pickupFrom") val pickupFrom: String? = null,
    @Json(name = "pickupTo") val pickupTo: String? = null,
    @Json(name = "productTags") val productTags: List<String>? = null,
    @Json(name = "reservation") val reservation: Boolean? = null,
    @Json(name = "reservationFrom") val reservationFrom: String? = null,
    @Json(name = "reservationTo") val reservationTo: String? = null,
    @Json(name = "reservationGuestsMax") val reservationGuestMax: Int? = null,
    @Json(name = "productTags_int") val productTagsInt: List<String>? = null,
    @Json(name = "productSubTags") val productSubTags: List<String>? = null,
    @Json(name = "productSubTags_int") val productSubTagsInt: List<String>? = null,
    @Json(name = "timeForDelivery") val timeForDelivery: Int? = null,
    @Json(name = "hasDeliveryFee") val hasDeliveryFee: Boolean? = null,
    @Json(name = "minAmountForFreeDelivery") val minAmountForFreeDelivery: Long? = null,
    @Json(name = "deliveryFee") val deliveryFee: Long? = null,
    @Json(name = "timeForPickup") val timeForPickup: Int? = null,
    @Json(name = "multiOrders") val multiOrders: Boolean? = null,
    @Json(name = "timeForBarPickup") val timeForBarPickUp: Int? = null,
    @Json(name = "pmtMethodsForTable") val paymentOptionsForTable: List<String>? = null,
    @Json(name = "pmtMethodsForBarPickup") val paymentOptionsForBarPickup: List<String>? = null,
    @Json(name = "pmtMethodsForPickup") val paymentOptionsForPickup: List<String>? = null,
    @Json(name = "pmtMethodsForDelivery") val paymentOptionsForDelivery: List<String>? = null,
    @Json(name = "weekOpenSchedule") val weekOpenSchedule: WeekOpenSchedule? = null,
    @Json(name = "weekDeliverySchedule") val weekDeliverySchedule: WeekDeliverySchedule? = null,
    @Json(name = "weekPickupSchedule") val weekPickupSchedule: WeekPickupSchedule? = null,
    @Json(name = "hasTips") val hasTipsEnabled: Boolean? = null,
    @Json(name = "groupOrders") val hasGroupsEnabled: Boolean? = null,
    @Json(name = "barPickupDetails") val barPickupDetails: String? = null,
    @Json(name = "barPickupPic") val barPickupImageUrl: String? = null,
    @Json(name = "shopTags") val shopTags: List<String>? = null,
) {
    // Rebuilt on every read. When sameAsOpenSchedule is true, the days come from weekOpenSchedule,
    // or an empty list if that is null, while the delivery schedule's other fields such as
    // startOrder are kept. Otherwise the copy carries the same days, so it equals
    // weekDeliverySchedule.
    val delivery: WeekDeliverySchedule? get() {
        if (weekDeliverySchedule != null) {
            val weekDeliverySchedule = if (weekDeliverySchedule.sameAsOpenSchedule == true) {
                weekDeliverySchedule.copy(
                    schedule = weekOpenSchedule?.schedule ?: listOf(),
                )
            } else {
                weekDeliverySchedule.copy(
                    schedule = weekDeliverySchedule.schedule
                )
            }
            return weekDeliverySchedule
        } else {
            return null
        }
    }


    // getOrNull yields null instead of throwing when getDayOfWeek() - 1 is outside the list, for
    // example when it is -1.
    fun deliverySchedule(): Schedule? = delivery?.schedule?.getOrNull(DateTime.now().getDayOfWeek() -1)

    // Mirrors delivery for pickup. For example, a pickup schedule marked same-as-open with no open
    // schedule gets an empty day list, so pickupSchedule() returns null.
    val pickup: WeekPickupSchedule? get() {
        if (weekPickupSchedule != null) {
            val weekPickupSchedule = if (weekPickupSchedule.sameAsOpenSchedule == true) {
                weekPickupSchedule.copy(
                    schedule = weekOpenSchedule?.schedule ?: listOf(),
                )
            } else {
                weekPickupSchedule.copy(
                    schedule = weekPickupSchedule.schedule
                )
            }
            return weekPickupSchedule
        } else {
            return null
        }
    }
    fun pickupSchedule(): Schedule? =  pickup?.schedule?.getOrNull(DateTime.now().getDayOfWeek() -1)

    // Card and cash are always offered; online is added only when a non-blank merchant payment id
    // exists.
    private fun defaultPaymentOptions(): List<OrderPaymentMethod> {
        return if (merchantPaymentId.isNullOrBlank()) {
            listOf(
                OrderPaymentMethod.RestaurantCard,
                OrderPaymentMethod.RestaurantCash
            )
        } else
            listOf(
                OrderPaymentMethod.RestaurantCard,
                OrderPaymentMethod.RestaurantCash,
                OrderPaymentMethod.Online
            )
    }

    // Translates the server's method names in order, keeping duplicates. A null list falls back to
    // the defaults, but an empty list yields an empty result. Online entries are dropped when no
    // merchant payment id is set.
    private fun mapToPaymentOptions(serverOptions: List<String>?): List<OrderPaymentMethod> {
        if (serverOptions == null) return defaultPaymentOptions()

        val mapped = mutableListOf<OrderPaymentMethod>()
        serverOptions.forEach {
            val option = OrderPaymentMethod.getPaymentMethodFromString(it)
            if (option is OrderPaymentMethod.Online && merchantPaymentId.isNullOrBlank()) {
                // online payment needs a merchant payment id
            } else {
                mapped.add(option)
            }
        }
        return mapped
    }

    // Initialised once when the object is built, so it reflects the clock at construction, not at
    // read time. The range is closed at both ends and starts startOrder minutes early: with from
    // 12:00, startOrder 30 and until 22:00, any time from 11:30 through 22:00 counts.
    val isInDeliveryInterval: Boolean = deliveryScheduleTime().let { (from, until) ->
        (from.minusMinutes(delivery?.startOrder ?: 0)..until).contains(DateTime.now())
    }

    // Same as isInDeliveryInterval, using the pickup window and the pickup schedule's startOrder.
    val isInPickupInterval : Boolean = pickUpScheduleTime().let { (from, until) ->
        (from.minusMinutes(pickup?.startOrder ?: 0)..until).contains(DateTime.now())
    }

    // Uses startOrder from the weekly open schedule.
    val isInRestaurantInterval : Boolean = restaurantScheduleTime().let { (from, until) ->
        (from.minusMinutes(weekOpenSchedule?.startOrder ?: 0)..until).contains(DateTime.now())
    }

    // Each of the four payment getters maps its own server list afresh on every read.
    val tablePaymentOptions: List<OrderPaymentMethod> get() = mapToPaymentOptions(paymentOptionsForTable)

    val barPickupPaymentOptions: List<OrderPaymentMethod> get() = mapToPaymentOptions(paymentOptionsForBarPickup )

    val takeawayPaymentOptions: List<OrderPaymentMethod> get() = mapToPaymentOptions(paymentOptionsForPickup)

    val deliveryPaymentOptions: List<OrderPaymentMethod> get() = mapToPaymentOptions(paymentOptionsForDelivery)

    // Built in a fixed order (bar pickup, table, takeaway, home delivery) from flags that must be
    // exactly true; null counts as off. A new Table instance is made on each read.
    val deliveryTypes: List<DeliveryType>
        get() {
            return mutableListOf<DeliveryType>().apply {
                if (barPickup == true) add(DeliveryType.BarPickup)
                if (tableDelivery == true) add(DeliveryType.Table())
                if (takeAwayPickup == true) add(DeliveryType.TakeAway)
                if (homeDelivery == true) add(DeliveryType.Delivery)
            }
        }


    // With no delivery schedule, the flat pickupFrom and pickupTo are used, not orderFrom and
    // orderTo. Otherwise today's delivery entry supplies both ends, which are null when that entry
    // is missing.
    fun deliveryScheduleTime(): Pair<DateTime, DateTime> {
        val openFrom = if (delivery == null) {
            pickupFrom
        } else
            deliverySchedule()?.openFrom
        val openUntil = if (delivery == null) {
            pickupTo
        }else
            deliverySchedule()?.openUntil

        return getDateRange(openFrom, openUntil)
    }

    // Follows deliveryScheduleTime, reading today's pickup entry or falling back to pickupFrom and
    // pickupTo.
    fun pickUpScheduleTime(): Pair<DateTime, DateTime> {
        val openFrom = if (pickup == null) {
            pickupFrom
        } else
            pickupSchedule()?.openFrom
        val openUntil = if (pickup == null) {
            pickupTo
        } else
            pickupSchedule()?.openUntil

        return getDateRange(openFrom, openUntil)
    }

    // Uses orderFrom and orderTo when there is no weekly open schedule, else today's entry of that
    // schedule.
    fun restaurantScheduleTime(): Pair<DateTime, DateTime> {

        val timeRange =  if (weekOpenSchedule == null)
            getDateRange(orderFrom, orderTo)
        else{
            // As in deliverySchedule(), getOrNull yields null when the list has no entry at index
            // getDayOfWeek() - 1, rather than throwing.
            val openFrom = weekOpenSchedule.schedule?.getOrNull(DateTime.now().getDayOfWeek() -1)?.openFrom
            val openUntil = weekOpenSchedule.schedule?.getOrNull(DateTime.now().getDayOfWeek() -1)?.openUntil

            getDateRange(openFrom, openUntil)
        }
        return timeRange
    }

    // Chooses the day description used for ordering. Inside the restaurant, it uses today's open
    // entry, or the orderInside times marked open when no weekly open schedule exists. When both
    // pickup and delivery schedules exist, it tries delivery, then pickup, then falls back to
    // delivery. In every other case, the flat orderFrom and orderTo are returned as open with zero
    // lead and end times.
    fun scheduleFor(isInRestaurantMenu: Boolean): DaySchedule {
        return if (isInRestaurantMenu) {
            weekOpenSchedule?.let { weekOpenSchedule ->
                val today = weekOpenSchedule.schedule?.getOrNull(DateTime.now().getDayOfWeek() -1)
                // A missing day entry gives null times and a closed day; startOrder and endOrder
                // default to 0.
                DaySchedule(
                    orderFrom = today?.openFrom,
                    orderTo = today?.openUntil,
                    isOpen = today?.isOpen ?: false,
                    orderBeforeTime = weekOpenSchedule.startOrder ?: 0,
                    orderEndTime = weekOpenSchedule.endOrder ?: 0,
                )
            } ?: let {
                DaySchedule(
                    isOpen = true,
                    orderFrom = orderInsideFrom,
                    orderTo = orderInsideTo,
                    orderBeforeTime = 0,
                    orderEndTime = 0,
                )
            }
        } else if (pickup != null && delivery != null) {
            // isToday is false when today's delivery entry is missing or not open. Because &&
            // short-circuits, that keeps the !! checks below from running.
            val isToday = deliverySchedule()?.isOpen ?: false
            val startOrderDeli = delivery?.startOrder ?: 0
            val dateTimeFor =  DateTime.now()
            val fromDeli =  parseTimeOfDay(deliverySchedule()?.openFrom)?.minusMinutes(startOrderDeli)
            val toDeli =  parseTimeOfDay(deliverySchedule()?.openUntil)

            // Once delivery is open today, both !! require parseable delivery times. The window is
            // half-open, unlike the closed ranges of the interval flags: with openFrom 12:00,
            // startOrder 30 and openUntil 22:00, 11:30 picks delivery but 22:00 does not.
            if (isToday && (dateTimeFor >= fromDeli!! && dateTimeFor < toDeli!!)) {

                DaySchedule(
                    orderFrom = deliverySchedule()?.openFrom,
                    orderTo = deliverySchedule()?.openUntil,
                    isOpen = deliverySchedule()?.isOpen ?: false,
                    orderBeforeTime = startOrderDeli,
                    orderEndTime = 0,
                )
            } else {
                // Pickup bounds are parsed here even when the next branch does not use them;
                // parseTimeOfDay is handed null when today's pickup entry is missing.
                val startOrderPickup = pickup?.startOrder ?: 0
                val fromPickup =  parseTimeOfDay(pickupSchedule()?.openFrom)?.minusMinutes(startOrderPickup)
                val toPickup =  parseTimeOfDay(pickupSchedule()?.openUntil)

                // When delivery is explicitly closed today and pickup is open, pickup wins
                // whatever the time. A missing delivery entry does not count as closed here.
                if (deliverySchedule()?.isOpen == false && pickupSchedule()?.isOpen == true) {
                    DaySchedule(
                        orderFrom = pickupSchedule()?.openFrom,
                        orderTo = pickupSchedule()?.openUntil,
                        isOpen = pickupSchedule()?.isOpen ?: false,
                        orderBeforeTime = startOrderPickup,
                        orderEndTime = 0,
                    )

                } else if (pickupSchedule()?.isOpen == true
                    && dateTimeFor >= fromPickup!! && dateTimeFor < toPickup!!
                ) {
                    // Reached when pickup is open and now lies in its half-open window shifted
                    // startOrder minutes earlier. The !! checks run only after the isOpen test
                    // passes.
                    DaySchedule(
                        orderFrom = pickupSchedule()?.openFrom,
                        orderTo = pickupSchedule()?.openUntil,
                        isOpen = pickupSchedule()?.isOpen ?: false,
                        orderBeforeTime = startOrderPickup,
                        orderEndTime = 0,
                    )
                }

                else {
                    // Delivery's times are returned even when delivery is closed or outside its
                    // window, with isOpen taken from today's delivery entry.
                    DaySchedule(
                        orderFrom = deliverySchedule()?.openFrom,
                        orderTo = deliverySchedule()?.openUntil,
                        isOpen = deliverySchedule()?.isOpen ?: false,
                        orderBeforeTime = startOrderDeli,
                        orderEndTime = 0,
                    )
                }
            }
        } else {
            DaySchedule(
                isOpen = true,
                orderFrom = orderFrom,
                orderTo = orderTo,
                orderBeforeTime = 0,
                orderEndTime = 0,
            )
        }
    }
}

/*
 * Turns an owner id into one flat, ordered list of schedule rows. loadScheduleItems returns an
 * empty result at once for a blank id. Otherwise it loads the owner and maps each emitted owner
 * through toItemsResult. buildMerchantItems uses the delivery types and weekly schedules to decide
 * which sections appear, and buildRows renders each section as a header plus day rows. Keys carry
 * a per-section prefix, so rows from different sections do not collide.
 */
package ro.galnevo.zonizbeacon.presentation.schedule

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.MerchantConfig
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.repository.OwnerRepository
import org.joda.time.DateTime
import ro.galnevo.discover.albaiulia.R
import usecase.UseCaseResult
import app.util.DateUtils

/**
 * Builds the schedule items of an owner's shop: one section per order channel the merchant
 * offers (inside the restaurant, delivery, pickup), each made of a header that shows whether
 * the channel is open right now and one row per weekday.
 */
class ScheduleItemsProvider(
    private val ownerRepository: OwnerRepository,
) {

    // Weekday labels, Monday first, looked up by row index.
    private val dayNameIds = listOf(
        R.string.monday, R.string.tuesday, R.string.wednesday,
        R.string.thursday, R.string.friday, R.string.saturday, R.string.sunday,
    )

    /**
     * Consumers receive this as a UseCaseResult and must check its type before reading items.
     */
    data class ScheduleItemsResult(val items: List<schedule.ScheduleRow>) : UseCaseResult

    /**
     * Loads the owner and maps its merchant config to schedule items; a blank id or an owner
     * without a merchant config gives no items.
     */
    operator fun invoke(ownerId: String): Flowable<UseCaseResult> = loadScheduleItems(ownerId)

    fun loadScheduleItems(ownerId: String): Flowable<UseCaseResult> {
        // An empty or whitespace-only id never reaches the repository.
        if (ownerId.isBlank()) {
            return Flowable.just(ScheduleItemsResult(emptyList()))
        }
        // toFlowable gives both branches the same return type; map catches nothing, so a failed
        // load reaches subscribers as an error, not as an empty list.
        return ownerRepository.loadOwner(ownerId)
            .toFlowable()
            .map { owner -> toItemsResult(owner) }
    }

    private fun toItemsResult(owner: Owner): UseCaseResult {
        val config = owner.merchantConfig
        val items = if (config == null) emptyList() else buildMerchantItems(config)

        return ScheduleItemsResult(items)
    }

    private fun buildMerchantItems(config: MerchantConfig): List<schedule.ScheduleRow> {
        val items = mutableListOf<schedule.ScheduleRow>()
        val deliveryTypes = config.deliveryTypes
        // Each flag only asks whether at least one entry of that type exists, so duplicate entries
        // change nothing.
        val hasBarPickup = deliveryTypes.any { it is DeliveryType.BarPickup }
        val hasTable = deliveryTypes.any { it is DeliveryType.Table }
        val hasDelivery = deliveryTypes.any { it is DeliveryType.Delivery }
        val hasTakeAway = deliveryTypes.any { it is DeliveryType.TakeAway }

        // Sections in the order inside the restaurant, delivery, pickup, with a separator
        // between neighbouring sections.
        val hasInsideGroup = hasBarPickup || hasTable
        // A missing week schedule counts as closed, which hides the inside section even when bar
        // pickup or table ordering is offered.
        val shopShouldBeOpen = config.weekOpenSchedule?.shopOpenSchedule ?: false
        if (hasInsideGroup && shopShouldBeOpen) {
            // Today's entry decides whether the header shows the section as open.
            val inside = config.weekOpenSchedule?.schedule
            // Joda numbers days 1 for Monday through 7 for Sunday, so on a Wednesday index 2 is
            // read; a short or missing list gives null, and the header then shows closed.
            val insideDay = inside?.getOrNull(DateTime.now().dayOfWeek - 1)
            items += buildRows("inside", insideDay, inside ?: emptyList(), R.string.schedule_inside_restaurant)
            // A separator is added only when a later section follows, so none trails the last
            // section.
            if (hasDelivery || hasTakeAway) {
                items += schedule.ScheduleRow.ScheduleSeparatorRow
            }
        }
        if (hasDelivery) {
            // The header's day comes from deliverySchedule(), while the weekday rows list
            // config.delivery's schedule, or nothing when delivery is null.
            val delivery = config.deliverySchedule()
            items += buildRows("delivery", delivery, config.delivery?.schedule ?: emptyList(), R.string.schedule_delivery)
            if (hasTakeAway) {
                items += schedule.ScheduleRow.ScheduleSeparatorRow
            }
        }
        if (hasTakeAway) {
            val pickup = config.pickupSchedule()
            items += buildRows("pickup", pickup, config.pickup?.schedule ?: emptyList(), R.string.schedule_pickup)
        }
        return items
    }

    private fun buildRows(
        keyPrefix: String,
        day: com.galnevo.zoniz.data.Schedule?,
        rows: List<com.galnevo.zoniz.data.Schedule>,
        titleRes: Int,
    ): List<schedule.ScheduleRow> {
        val items = mutableListOf<schedule.ScheduleRow>()
        // start and end come from today's opening times and only matter when the day is marked
        // open.
        val (start, end) = DateUtils.getDateRange(day?.openFrom, day?.openUntil)
        val isOpenNow = if (day?.isOpen == true) {
            val now = DateTime.now()
            // Both ends are inclusive, so at exactly the closing instant the header still shows
            // open.
            now >= start && now <= end
        } else {
            false
        }

        items += schedule.ScheduleRow.ScheduleItemRow(
            title = titleRes,
            status = if (isOpenNow) R.string.order_status_open else R.string.order_status_closed,
            backgroundRes = if (isOpenNow) R.drawable.schedule_header_background_open
            else R.drawable.schedule_header_background_closed,
            key = "$keyPrefix-header",
        )

        // Row position alone picks the weekday label, Monday first; an eighth entry would make
        // dayNameIds[index] throw.
        rows.forEachIndexed { index, daySchedule ->
            items += schedule.ScheduleRow.ScheduleBreakRow(
                dayNameRes = dayNameIds[index],
                statusTextRes = if (daySchedule.isOpen) R.string.order_status_open
                else R.string.order_status_closed,
                statusColorRes = if (daySchedule.isOpen) R.color.shop_green_color
                else R.color.shop_red_color,
                openFrom = daySchedule.openFrom ?: "",
                openUntil = daySchedule.openUntil ?: "",
                backgroundRes = if (index == dayNameIds.size - 1) {
                    // Only index 6, Sunday's row, gets the rounded bottom; every other index gets
                    // the basic background.
                    R.drawable.restaurant_info_schedule_row_bottom_rounded
                } else {
                    R.drawable.restaurant_info_schedule_row_basic
                },
                key = "$keyPrefix-row-$index",
            )
        }
        return items
    }
}

/*
 * Combines four reactive sources (active orders, active groups, reservations and a stored flag for
 * opening the notification panel) into one running state and turns that state into a flat list of
 * notification rows. Every emission from observeState goes through reduceState, which replaces
 * only the slice it concerns, and then through toUiState, which rebuilds the whole list.
 * buildItems lays out sections in a fixed order (groups, orders, reservations), and toSection
 * wraps each non-empty list with a header, body rows, separators and a closing space.
 * clearProviders and initFirstLaunchTime are separate entry points that act on the providers and
 * on preferences.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.shop.OrderStatus
import com.galnevo.zoniz.repository.AuthManager
import app.prefs.ScreenAction
import app.prefs.UserPreferences
import app.rx.AppRxSchedulers
import app.util.DateUtils
import app.notification.NotificationData
import app.notification.NotificationItem
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.activereservations.ReservationsModel
import ro.galnevo.zonizbeacon.presentation.main.ActiveOrderModel
import ro.galnevo.zonizbeacon.presentation.main.ActiveOrderProvider
import ro.galnevo.zonizbeacon.presentation.main.ReservationProvider
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.ActiveGroupProvider
import usecase.UseCaseResult

class NotificationComposer(
    private val activeGroupProvider: ActiveGroupProvider,
    private val activeOrderProvider: ActiveOrderProvider,
    private val reservationProvider: ReservationProvider,
    private val newZonizPreferenceManager: UserPreferences,
    private val appRxSchedulers: AppRxSchedulers,
    authManager: AuthManager,
) {

    sealed class NotificationUiState : UseCaseResult {
        /**
         * Carries the ready-to-render rows together with whether the panel should open on its own.
         */
        data class Success(val items: List<NotificationItem>, val openDefaultNotification: Boolean) : NotificationUiState()
    }

    /**
     * Running snapshot folded by scan. Every slice defaults to empty, so the seed that scan emits
     * first gives a Success with no items and openDefaultNotification false.
     */
    private data class NotificationState(
        val groups: List<ActiveGroupProvider.ActiveGroupData> = emptyList(),
        val orders: List<ActiveOrderModel> = emptyList(),
        val reservations: List<ReservationsModel> = emptyList(),
        val openNotification: Boolean = false,
    )

    /**
     * Only three statuses get their own text; every other status falls back to the generic
     * reservation description.
     */
    private fun getReservationDescriptionRes(model: ReservationsModel): Int {
        return when (model.status) {
            ReservationsModel.ReservationStatus.CANCELED -> R.string.notification_reservation_description_canceled
            ReservationsModel.ReservationStatus.DECLINED -> R.string.notification_reservation_description_declined
            ReservationsModel.ReservationStatus.NEW -> R.string.notification_reservation_description_new
            else -> R.string.notification_reservation_description
        }
    }

    private fun toGroupItem(group: ActiveGroupProvider.ActiveGroupData, isLast: Boolean): NotificationItem.NotificationBody {
        // The owner is part of the id, so the same group id under two owners still gives two
        // distinct rows.
        val notificationId = "group_id_${group.groupId}_from_${group.ownerId}"
        val title = group.ownerTitle
        // This is true when the last change is more than three minutes old. For example, a change
        // at 10:00 seen at 10:05 gives 10:02 > 10:00, so it is true. In that case descriptionRes
        // is null while statusDescription and the red icon are set. A fresher change gets the
        // description, no status and no red icon.
        val isFirst = DateTime.now().minusMinutes(3) > group.modifiedDate
        val descriptionRes = if (isFirst) {
            null
        } else {
            R.string.notification_group_description
        }
        val backgroundRes = if (isLast) {
            R.drawable.notification_body_background_rounded
        } else {
            R.drawable.notification_body_background_regular
        }

        val isSpan = DateTime.now().minusMinutes(3) > group.modifiedDate

        val statusDescription: Int? = if (isSpan) {
            R.string.notification_group_description
        } else null

        val icon = group.ownerLogoUrl

        // A change made today shows only hours and minutes, and an older one also shows its date.
        // Both are rendered in the device's default zone.
        val time = group.modifiedDate.withZone(DateTimeZone.getDefault()).toString(
            if (DateUtils.isSameDay(group.modifiedDate, DateTime.now())) "HH:mm" else "dd-MM-yyyy HH:mm"
        )
        val data = NotificationData(
            group.ownerId,
            group.groupId,
            NotificationType.GroupType
        )
        // These are positional arguments, so their order has to match the NotificationBody
        // constructor exactly.
        return NotificationItem.NotificationBody(
            notificationId,
            descriptionRes,
            icon,
            time,
            backgroundRes,
            title,
            data,
            statusDescription,
            showRedIcon = DateTime.now().minusMinutes(3) > group.modifiedDate
        )
    }

    /**
     * Each recognised result overwrites one slice. Order errors, the no-order result and
     * reservation errors clear their slice. Any other action, including any group result except
     * success, leaves the state as it was.
     */
    private fun reduceState(state: NotificationState, action: Any): NotificationState {
        return when (action) {
            is ActiveOrderProvider.ActiveOrderResult.SuccessResult -> state.copy(orders = action.listActiveOrders)
            is ActiveOrderProvider.NoActiveOrderFound -> state.copy(orders = emptyList())
            is ActiveOrderProvider.ActiveOrderResult.ErrorResult -> state.copy(orders = emptyList())
            is ActiveGroupProvider.ActiveGroupResult.SuccessGroupResult -> state.copy(groups = action.groups)
            is ReservationProvider.ReservationResult.SuccessActiveReservation -> state.copy(reservations = action.listReservations)
            is ReservationProvider.ReservationResult.ErrorResult -> state.copy(reservations = emptyList())
            is ScreenAction.NotificationOpenShow -> {
                state.copy(openNotification = action.openNotification)
            }
            else -> state
        }
    }

    /**
     * Rebuilds every row from scratch on each emission, even if only one slice changed.
     */
    private fun toUiState(state: NotificationState): UseCaseResult {
        return NotificationUiState.Success(
            items = buildItems(state.orders, state.groups, state.reservations),
            openDefaultNotification = state.openNotification
        )
    }

    /**
     * An empty list adds nothing at all, not even its header, so an all-empty state gives an empty
     * list.
     */
    private fun buildItems(
        orders: List<ActiveOrderModel>,
        groups: List<ActiveGroupProvider.ActiveGroupData>,
        reservations: List<ReservationsModel>
    ): List<NotificationItem> {
        val result = mutableListOf<NotificationItem>()

        if (groups.isNotEmpty()) {
            val section = toSection(
                NotificationType.GroupType,
                groups
            ) { group, isLast -> toGroupItem(group, isLast) }
            result += section
        }

        if (orders.isNotEmpty()) {
            val section = toSection(
                NotificationType.OrderType,
                orders
            ) { order, isLast -> toOrderItem(order, isLast) }
            result += section
        }

        if (reservations.isNotEmpty()) {
            val section = toSection(
                NotificationType.ReservationType,
                reservations
            ) { reservation, isLast -> toReservationItem(reservation, isLast) }
            result += section
        }

        return result
    }

    private inline fun <T> toSection(
        type: NotificationType,
        items: List<T>,
        mapItem: (T, Boolean) -> NotificationItem
    ): List<NotificationItem> {
        // This when covers every NotificationType subtype without an else, so adding a new kind
        // means adding a branch here.
        val (typePrefix, headerItem) = when (type) {
            is NotificationType.OrderType -> "order" to NotificationItem.HeaderItem.OrdersHeader
            is NotificationType.GroupType -> "group" to NotificationItem.HeaderItem.GroupsHeader
            is NotificationType.ReservationType -> "reservation" to NotificationItem.HeaderItem.ReservationsHeader
        }

        val result = mutableListOf<NotificationItem>()
        result += headerItem

        // For three items the result is header, body, group_separator_0, body, group_separator_1,
        // body, group_space_view, which is seven rows. Only the final item gets isLast true and
        // the trailing space instead of a separator.
        items.forEachIndexed { index, item ->
            val isLast = index == items.size - 1
            result += mapItem(item, isLast)

            val bottomSpace = if (isLast) {
                // This id is fixed per type, and it stays unique because buildItems creates at
                // most one section per type.
                NotificationItem.SpaceModel("${typePrefix}_space_view")
            } else {
                NotificationItem.NotificationSeparator("${typePrefix}_separator_$index")
            }
            result += bottomSpace
        }

        return result
    }

    private fun toOrderItem(order: ActiveOrderModel, isLast: Boolean): NotificationItem.NotificationBody {
        val notificationId = "order_id_${order.orderId}_from_${order.ownerId}"
        val title = order.ownerTitle
        val statusDescription = getOrderDescriptionRes(order)
        val orderId = order.orderId
        // Order times always show just hours and minutes, even when the change was on an earlier
        // day, unlike group rows.
        val time = order.modifiedDate.withZone(DateTimeZone.getDefault()).toString("HH:mm")

        val backgroundRes = if (isLast) {
            R.drawable.notification_body_background_rounded
        } else {
            R.drawable.notification_body_background_regular
        }
        val icon = order.ownerLogoUrl
        val data = NotificationData(
            order.ownerId,
            order.orderId,
            NotificationType.OrderType
        )
        val isReadyForPickup = isReadyForPickup(order)
        // Every order uses the same description; the status-specific text goes into status.
        val descriptionRes = R.string.notification_order_description
        return NotificationItem.NotificationBody(
            id = notificationId,
            descriptionStringResource = descriptionRes,
            restaurantLogoUrl = icon,
            time = time,
            backgroundResource = backgroundRes,
            restaurantName = title,
            notificationData = data,
            status = statusDescription,
            orderId = orderId,
            showRedIcon = isReadyForPickup
        )
    }

    private fun toReservationItem(model: ReservationsModel, isLast: Boolean): NotificationItem.NotificationBody {
        // A null rsId or ownerName becomes the text "null" inside this id, while NotificationData
        // below receives empty strings for them.
        val notificationId = "reservation_id_${model.rsId}_from_${model.ownerName}"
        val title = model.ownerTitle ?: ""
        val statusDescription = getReservationDescriptionRes(model)
        val time = model.time
        val backgroundRes = if (isLast) {
            R.drawable.notification_body_background_rounded
        } else {
            R.drawable.notification_body_background_regular
        }
        val icon = model.logo ?: ""
        val data = NotificationData(
            model.ownerName.orEmpty(),
            model.rsId.orEmpty(),
            NotificationType.ReservationType
        )

        // The status-dependent text goes into descriptionStringResource. status and orderId keep
        // their constructor defaults.
        return NotificationItem.NotificationBody(
            id = notificationId,
            descriptionStringResource = statusDescription,
            restaurantLogoUrl = icon,
            time = time,
            backgroundResource = backgroundRes,
            restaurantName = title,
            notificationData = data,
        )
    }

    /**
     * An unfinished payment always lights the red icon, whatever the status. Otherwise only a
     * READY order that is not a table order does.
     */
    private fun isReadyForPickup(order: ActiveOrderModel): Boolean {
        return if (order.hasUnfinishedPayment) {
            true
        } else {
            !order.isTableOrder && order.status == OrderStatus.READY
        }
    }

    /**
     * An unfinished payment takes precedence over every status. Statuses not listed below show the
     * open description.
     */
    private fun getOrderDescriptionRes(order: ActiveOrderModel): Int {
        return if (order.hasUnfinishedPayment) {
            R.string.payment_not_finished
        } else {
            when (order.status) {
                // A ready table order gets the plain ready text, and any other ready order gets
                // the pickup text.
                OrderStatus.READY -> if (!order.isTableOrder) {
                    R.string.notification_order_description_ready_pickup
                } else {
                    R.string.notification_order_description_ready
                }

                OrderStatus.CHECKOUT -> {
                    // With no transaction id the order counts as paying at the restaurant; with
                    // one it counts as paid online.
                    if (order.transactionId == null) {
                        R.string.notification_order_checkout_restaurant
                    } else R.string.notification_order_checkout_online
                }

                OrderStatus.CANCELED -> R.string.notification_order_description_canceled
                OrderStatus.DELIVERED -> R.string.notification_order_description_delivered
                OrderStatus.CONFIRMED -> R.string.notification_order_description_confirmed
                else -> R.string.notification_order_description_open
            }
        }
    }

    fun observeState(): Flowable<UseCaseResult> {

        // The merge interleaves emissions from all sources in arrival order, and scan folds each
        // one into the previous state. A repeated identical preference value is dropped by
        // distinctUntilChanged before it can cause a rebuild.
        return Flowable.merge(
            listOf(
                activeOrderProvider.public,
                activeGroupProvider.observeActiveGroups(),
                reservationProvider.reservations,
                newZonizPreferenceManager.observeNotificationOpenShowState().distinctUntilChanged(),
            )
        )
            .scan(NotificationState()) { state, action ->
                reduceState(state, action)
            }
            .map { state -> toUiState(state) }
            .subscribeOn(appRxSchedulers.computation)
    }

    /**
     * Calls refresh on all three providers, in the order groups, orders, reservations.
     */
    fun clearProviders() {
        activeGroupProvider.refresh()
        activeOrderProvider.refresh()
        reservationProvider.refresh()
    }

    fun initFirstLaunchTime() {
        // A stored 0 is treated as not yet set, so only the first call writes the current time and
        // later calls keep it.
        if (newZonizPreferenceManager.getTimeForOrderReady() == 0L) {
            newZonizPreferenceManager.saveTimeForOrderReady(DateTime.now().millis)
        }
    }
}

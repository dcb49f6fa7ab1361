/*
 * Polls the logged user's orders from the past day and publishes them as order models, with one of
 * them picked out as the active order. Refresh requests and a 20-second interval are combined with
 * the user stream, and each tick or user change cancels the previous load. A new load fetches the
 * orders, loads each order's owner in turn and builds the models. The result is shared through a
 * one-item replay, so late subscribers get the last result, and polling stops once nobody listens.
 */
package ro.galnevo.zonizbeacon.presentation.main

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.shop.AllOrdersRequest
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.data.shop.OrderPaymentMethod
import com.galnevo.zoniz.data.shop.OrderStatus
import com.galnevo.zoniz.data.shop.ShopOrderResponse
import com.galnevo.zoniz.data.shop.orDefault
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import org.reactivestreams.Publisher
import org.reactivestreams.Subscription
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.PublishSubject
import logging.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.prefs.UserPreferences
import app.rx.AppRxSchedulers
import app.rx.Optional
import app.orders.OrderRepository
import usecase.UseCaseResult
import java.util.concurrent.TimeUnit

class ActiveOrderProvider(private val shopRepository: OrderRepository,
                          private val ownerRepository: OwnerRepository,
                          authManager: AuthManager,
                          newZonizPreferenceManager: UserPreferences,
                          appRxSchedulers: AppRxSchedulers) {

    /**
     * One shared error value, used both when no user is logged in and when the stream fails.
     */
    object NoActiveOrderFound : CoreException()

    sealed class ActiveOrderResult : UseCaseResult {

        /**
         * activeOrder is the entry of listActiveOrders picked by selectLatestOrder, or null when
         * nothing qualifies or matches. Equality compares both fields by value.
         */
        class SuccessResult constructor(val activeOrder: ActiveOrderModel? = null,
                                        val listActiveOrders: List<ActiveOrderModel> = emptyList()) : ActiveOrderResult() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SuccessResult) return false

                if (activeOrder != other.activeOrder) return false
                if (listActiveOrders != other.listActiveOrders) return false

                return true
            }

            override fun hashCode(): Int {
                var result = activeOrder?.hashCode() ?: 0
                result = 31 * result + listActiveOrders.hashCode()
                return result
            }

            override fun toString(): String {
                return "SuccessActiveOrder(activeOrder=$activeOrder, listActiveOrders=$listActiveOrders)"
            }
        }

        class ErrorResult(val error: CoreException) : ActiveOrderResult() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ErrorResult) return false

                if (error != other.error) return false

                return true
            }

            override fun hashCode(): Int = error.hashCode()

            override fun toString(): String {
                return "ErrorResult(error=$error)"
            }
        }
    }


    /**
     * Refresh requests only reach the pipeline while it is subscribed, since a PublishSubject
     * drops items sent with no observer.
     */
    private val orderSubject: PublishSubject<Int> = PublishSubject.create()
    private val activeOrderData: Flowable<ActiveOrderResult>

    /**
     * Each read wraps the shared stream anew, so logging runs per subscriber while the loading
     * stays shared.
     */
    val public: Flowable<ActiveOrderResult>
        get() = activeOrderData
                .doOnSubscribe { logSubscription(it) }
                .doOnNext { logNext(it) }


    /**
     * startWith gives a first load without any refresh call. throttleFirst drops refreshes within
     * 10 seconds of the last accepted one, and each accepted one restarts the interval.
     * combineLatest waits for both a tick and a user. switchMap cancels an in-flight load.
     * onErrorReturn sits after refCount, so each subscriber gets an ErrorResult on failure and
     * then completes.
     */
    init {
        // reload the logged user's orders on every polling tick and on every user change
        activeOrderData = Flowable.combineLatest(orderSubject
                .toFlowable(BackpressureStrategy.LATEST)
                .startWith(Flowable.just(1))
                .throttleFirst(10, TimeUnit.SECONDS)
                .switchMap(::pollingTick),
                authManager.loggedUserFlowable,
                ::combineUserWithTick)
                .subscribeOn(appRxSchedulers.computation)
                .switchMap { user: Optional<ZonizUser> ->
                    loadUserOrders(appRxSchedulers, newZonizPreferenceManager, user)
                }
                .replay(1)
                .refCount()
                .onErrorReturn(::toErrorResult)
    }

    /**
     * Ignores its argument. Each call starts a fresh interval that emits at once and then every 20
     * seconds.
     */
    private fun pollingTick(integer: Int?) = Flowable.interval(0, 20, TimeUnit.SECONDS)

    /**
     * Drops the tick; ticks only trigger a reload of the current user.
     */
    private fun combineUserWithTick(tick: Long, user: Optional<ZonizUser>): Optional<ZonizUser> = user


    /**
     * With no user, this emits one ErrorResult without calling the repository. Otherwise it asks
     * for network-only orders since one day before now, using the user's email for both the call
     * and the body and an empty token when it is null. Any fetch, owner or model error becomes an
     * empty SuccessResult, so the outer stream keeps polling.
     */
    private fun loadUserOrders(appRxSchedulers: AppRxSchedulers, newZonizPreferenceManager: UserPreferences, user: Optional<ZonizUser>): Flowable<ActiveOrderResult> =
            user.orNull
                    ?.run {
                        return@run shopRepository.getOrders(
                                null,
                                email = email,
                                token = zonizToken.orEmpty(),
                                requestBody = AllOrdersRequest(
                                        email,
                                        fromDate = DateTime.now().minusDays(1)
                                ),
                                onlyNetwork = true)
                                .toFlowable()
                                .subscribeOn(appRxSchedulers.computation)
                                .switchMap { responses: List<ShopOrderResponse> ->
                                    selectLatestOrder(appRxSchedulers, newZonizPreferenceManager, responses)
                                }
                                .onErrorReturn { emptyResultOnError(it) }
                    } ?: Flowable.just(ActiveOrderResult.ErrorResult(NoActiveOrderFound))

    private fun toErrorResult(it: Throwable) =
            ActiveOrderResult.ErrorResult(NoActiveOrderFound)

    private fun logSubscription(subscription: Subscription) {
        Logger.debug("order provider")
    }

    private fun logNext(result: ActiveOrderResult) {
        Logger.debug("on next $result")
    }

    /**
     * The loop only chooses which response counts as active. The returned list still holds a model
     * for every response, whatever its status.
     */
    private fun selectLatestOrder(
            appRxSchedulers: AppRxSchedulers,
            newZonizPreferenceManager: UserPreferences,
            responses: List<ShopOrderResponse>
    ): Flowable<ActiveOrderResult> {

        // a table order wins, otherwise the most recently created open or pending order
        var activeOrder: ShopOrderResponse? = null
        // Example: A is an open takeaway created at 300, then B is a pending table order created
        // at 100. B wins, since the first open or pending table order stops the search. If B were
        // takeaway, A would stay because 100 < 300. Ties go to the later order, and a missing
        // createdDate counts as 0.
        for (order in responses) {
            if (order.status != OrderStatus.OPEN && order.status != OrderStatus.PENDING) {
                continue
            }
            if (DeliveryType.fromString(order.pickUpMode).orDefault() is DeliveryType.Table) {
                activeOrder = order
                break
            }
            val currentOrder = activeOrder
            if (currentOrder == null) {
                activeOrder = order
                continue
            }
            val aCreatedDate = currentOrder.createdDate?.millis ?: 0L
            val bCreatedDate = order.createdDate?.millis ?: 0L
            if (aCreatedDate <= bCreatedDate) {
                activeOrder = order
            }
        }


        // concatMap loads owners one order at a time and keeps the response order. An error from
        // any owner load fails the whole list.
        return Flowable.fromIterable(responses)
                .concatMap { loadOwnerOrder(appRxSchedulers, newZonizPreferenceManager, it) }
                .toList()
                .toFlowable()
                .map { activeOrders: List<ActiveOrderModel> ->
                    findMatchingOrder(activeOrder, activeOrders)
                }
    }


    /**
     * The owner is looked up by the order's ownerName, or by an empty name when it is null.
     */
    private fun loadOwnerOrder(appRxSchedulers: AppRxSchedulers, newZonizPreferenceManager: UserPreferences, order: ShopOrderResponse?): Publisher<ActiveOrderModel> =
            ownerRepository.loadOwner(order?.ownerName.orEmpty())
                    .subscribeOn(appRxSchedulers.computation)
                    .toFlowable()
                    .map { owner: Owner ->
                        buildActiveOrderItem(order!!, newZonizPreferenceManager, owner)
                    }


    /**
     * Besides building the model, this may reset the stored order-ready time in preferences, so it
     * has a side effect on every poll.
     */
    private fun buildActiveOrderItem(order: ShopOrderResponse,
                                     newZonizPreferenceManager: UserPreferences,
                                     owner: Owner): ActiveOrderModel {
        val multiOrderByDefault: Boolean = owner.merchantConfig?.multiOrders ?: false
        val order1 = order
        // A table pickup counts as a table order only when the merchant config enables multiple
        // orders. A missing config counts as false.
        fun getDefaultMultiOrder() = multiOrderByDefault && DeliveryType.fromStringOrDefault(order1.pickUpMode) is DeliveryType.Table
        // Payment is pending when an open order paid online has no transaction id yet.
        fun isTransactionPending() = order.transactionId == null
                && OrderPaymentMethod.getPaymentMethodFromString(order.paymentMethod) is OrderPaymentMethod.Online
                && order.status == OrderStatus.OPEN

        // In progress means open with a transaction id; this drives showCheckout.
        fun isOrderInProgress(transactionPending: Boolean) = transactionPending.not()
                && order.transactionId != null
                && order.status == OrderStatus.OPEN

        // Only takeaway and bar pickups in READY status count; a table pickup never does.
        fun isOrderReadyToBePicked(): Boolean = DeliveryType.fromStringOrDefault(order.pickUpMode).run {
            (this is DeliveryType.TakeAway || this is DeliveryType.BarPickup) && order.status == OrderStatus.READY
        }

        val isTransactionPending = isTransactionPending()
        val isOrderInProgress = isOrderInProgress(isTransactionPending)
        val isOrderReadyToBePicked = isOrderReadyToBePicked()

        // Example: with a stored time of 1000 and lastModifiedDate at 1500, the stored time is
        // reset to 0. On the next poll 1500 > 0 resets it again, so it stays 0 while the order
        // remains in this state.
        if (isOrderReadyToBePicked && order.lastModifiedDate != null) {
            val lastModifiedDate = order.lastModifiedDate
            val currentTime = lastModifiedDate!!.millis
            val lastSeenOrderTime = newZonizPreferenceManager.getTimeForOrderReady()
            if (currentTime > lastSeenOrderTime) {
                newZonizPreferenceManager.saveTimeForOrderReady(0L)
            }
        }

        if (isTransactionPending && order.lastModifiedDate != null) {
            val lastModifiedDate = order.lastModifiedDate
            // In Joda-Time, withZone keeps the same instant, so this compares the same millis as
            // the ready branch.
            val currentTime = lastModifiedDate!!.withZone(DateTimeZone.getDefault()).millis
            val lastSeenOrderTime = newZonizPreferenceManager.getTimeForOrderReady()
            if (currentTime > lastSeenOrderTime) {
                newZonizPreferenceManager.saveTimeForOrderReady(0L)
            }
        }


        // Missing strings become empty, title falls back to the merchant name, and modifiedDate
        // falls back to now.
        val activeOrder = ActiveOrderModel(
                ownerName = order.ownerName.orEmpty(),
                ownerTitle = owner.title ?: owner.name,
                orderId = order.orderId ?: "",
                isTableOrder = getDefaultMultiOrder(),
                ownerId = owner.name,
                hasUnfinishedPayment = isTransactionPending,
                showCheckout = isOrderInProgress,
                ownerLogoUrl = owner.companyLogo ?: "",
                modifiedDate = order.lastModifiedDate ?: DateTime.now(),
                status = order.status,
                transactionId = order.transactionId)

        return activeOrder
    }

    /**
     * Matching uses the model's values, where nulls became empty strings. A selected response with
     * a null orderId or ownerName therefore never matches, and activeOrder is null.
     */
    private fun findMatchingOrder(activeOrder: ShopOrderResponse?,
                                  activeOrders: List<ActiveOrderModel>): ActiveOrderResult.SuccessResult {

        val selectedActiveOrder = if (activeOrder == null) {
            null
        } else {
            activeOrders.firstOrNull {
                it.orderId == activeOrder.orderId && activeOrder.ownerName == it.ownerName
            }
        }
        return ActiveOrderResult.SuccessResult(selectedActiveOrder, activeOrders)
    }

    /**
     * Drops the throwable, so subscribers see no orders rather than an error.
     */
    private fun emptyResultOnError(it: Throwable) = ActiveOrderResult.SuccessResult(null, emptyList())

    /**
     * Sends one refresh. It is dropped if another was accepted less than 10 seconds ago; otherwise
     * it reloads at once and restarts the 20-second interval.
     */
    fun refresh() {
        orderSubject.onNext(1)
    }
}

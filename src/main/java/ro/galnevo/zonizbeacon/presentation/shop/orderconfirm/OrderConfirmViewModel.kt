/*
 * Drives the order confirmation screen as a single reducer. Public methods push UI events into
 * uiEvents, each event kind becomes a Flowable of results, and these are merged with the
 * order-items stream and folded by scan into a new OrderConfirmViewState. paramsSubject holds the
 * current order params: the items use case observes it, and setDeliveryType, continueToPayment and
 * the post-scan side-effect step push new params into it. After each state, the sideEffectAction
 * on the main scheduler decides whether params are pushed back, the table id is saved to the
 * session, or a bar pickup status load starts. Cart count changes skip the reducer and go straight
 * to CartManager.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm

import android.Manifest
import androidx.lifecycle.SavedStateHandle
import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.repository.LocationRepository
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.joda.time.DateTime
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.manager.ShopSession
import ro.galnevo.zonizbeacon.manager.ShopSessionRepository
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GetGroupByTableUseCase
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GetGroupOrderUseCase
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GroupActionResult
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.CreatePaidOrderUseCase
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.CreatePaidOrderUseCase.CreateOrderError
import ro.galnevo.zonizbeacon.presentation.shop.table.DecodeTableUseCase
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider
import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import app.viewstate.UiEvent as UIEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState

/**
 * Only createOrderUseCase is kept as a property, because the member function createOrder calls it.
 * The other dependencies are used only inside lambdas built in init, which capture them.
 */
class OrderConfirmViewModel(
    savedStateHandle: SavedStateHandle,
    schedulers: AppRxSchedulers,
    orderConfirmItemsUseCase: OrderConfirmItemsUseCase,
    private val createOrderUseCase: CreatePaidOrderUseCase,
    barPickupStatusUseCase: BarPickupStatusLoader,
    locationManager: LocationRepository,
    cartManager: CartManager,
    permissionProvider: ZonizPermissionProvider,
    getGroupByTableUseCase: GetGroupByTableUseCase,
    sessionManager: ShopSessionRepository<ShopSession>,
    decodeTableUseCase: DecodeTableUseCase
) : RxAwareStateViewModel<ViewState.OrderConfirmViewState>() {

    /**
     * Built once from the saved-state arguments. It is the seed of the scan, and its ownerName and
     * orderId are reused by every loader.
     */
    private val initialState: ViewState.OrderConfirmViewState

    // Current params, observed by the order items use case
    private val paramsSubject: BehaviorSubject<OrderInsideParams>

    init {
        // A missing owner name becomes an empty string. A missing order id stays null, and
        // createOrder treats a null or blank id as a new order that must pass its delivery checks.
        val ownerName = savedStateHandle.get<String>("owner_name") ?: ""
        val orderId: String? = savedStateHandle.get("order_id")

        initialState = ViewState.OrderConfirmViewState(orderId = orderId, ownerName = ownerName)

        // takeIf turns a blank session table id such as "  " into null, so the later isNullOrBlank
        // checks and null fallbacks see a single absent form. The session is read twice, once for
        // each field.
        val initialParamsWithSession = initialState.params.copy(
            tableId = sessionManager.getSession().currentTableId?.takeIf { it.isNotBlank() },
            barPickup = sessionManager.getSession().barPickup )

        // createDefault lets the items use case get the session-aware params as soon as it
        // subscribes, without waiting for any event.
        paramsSubject = BehaviorSubject.createDefault(initialParamsWithSession)
        // With LATEST, when downstream falls behind, only the newest pending event of each kind is
        // kept, so quick repeated taps may collapse into one.
        val backPressureStrategy = BackpressureStrategy.LATEST

        // Subscribed straight away rather than through stateFlowable. Count changes therefore
        // reach CartManager even if the state stream has no subscriber.
        val itemEventLoaderSubscription = uiEvents
            .ofType(UIEvent.ShopItemEvent::class.java)
            .toFlowable(backPressureStrategy)
            .observeOn(schedulers.computation)
            .doOnNext { cartManager.changeCount(it.productId, it.increase) }
            .subscribe()

        disposables.add(itemEventLoaderSubscription)

        // Each entry maps one event type to results. With switchMap, a new event of the same kind
        // cancels the work still running for the previous one. For example, a second OrderSave
        // drops any pending results of the first create call.
        val allLoaders = listOf<Flowable<out UseCaseResult>>(
            orderConfirmItemsUseCase.observeOrderItems(initialState.ownerName, initialState.orderId, paramsSubject),
            uiEvents
                .ofType(UIEvent.DecodeQrTable::class.java)
                .toFlowable(backPressureStrategy)
                .switchMapSingle {  decodeTableUseCase.decodeTable(it.qrCodeValue, initialState.ownerName) },
            uiEvents
                .ofType(UIEvent.OrderSave::class.java)
                .toFlowable(backPressureStrategy)
                .switchMap { createOrder(state.value, it.isRetry) },
            uiEvents
                .ofType(UIEvent.ShowFiltersEvent::class.java)
                .toFlowable(backPressureStrategy)
                .map { Result.EmptyResult },
            uiEvents
                .ofType(UIEvent.OpenShopEvent::class.java)
                .toFlowable(backPressureStrategy)
                .map { Result.Cancelled },
            uiEvents
                .ofType(UIEvent.ResetFilterEvent::class.java)
                .toFlowable(backPressureStrategy)
                .switchMap { barPickupStatusUseCase.loadBarPickupStatus(initialState.ownerName)},
            uiEvents
                .ofType(UIEvent.OpenRestaurantsEvent::class.java)
                .toFlowable(backPressureStrategy)
                .switchMap {
                    // Sent by onLocationPermissionRequested(). If the permission is denied, the
                    // flow emits NotGranted and never asks for a location refresh. If it is
                    // granted, it requests a refresh, then maps only the first
                    // activityVisibleSubject value to Available or NotAvailable. take(1) lets the
                    // inner flow complete.
                    permissionProvider.checkPermissions(ZonizPermissionProvider.getLocationPermissions())
                        .toFlowable()
                        .flatMap { shouldProceed ->
                            if (!shouldProceed) {
                                return@flatMap Flowable.just(LocationStatus.NotGranted)
                            }

                            locationManager.requestLocationRefresh()
                            return@flatMap locationManager.activityVisibleSubject
                                .toFlowable(BackpressureStrategy.LATEST)
                                .take(1)
                                .map { status ->
                                    if (status) LocationStatus.Available else LocationStatus.NotAvailable
                                }
                        }
                }
                .map { permissionStatus -> Result.LocationPermissionResult(permissionStatus) },

            uiEvents.ofType(UIEvent.DismissEvent::class.java)
                .toFlowable(backPressureStrategy)
                .switchMap {
                    // Sent by onCameraPermissionRequested(). The boolean outcome is stored as
                    // isCameraPermissionGranted, and the action becomes CameraPermissionRequired
                    // whether or not the permission was granted.
                    permissionProvider.checkPermission(Manifest.permission.CAMERA).toFlowable()
                }
                .map { shouldProceed -> Result.CameraPermissionResult(shouldProceed) },

            uiEvents.ofType(UIEvent.StartGroupOrder::class.java)
                .toFlowable(backPressureStrategy)
                .switchMap { event ->
                    if (event.tableId.isEmpty()) Flowable.just(Result.TableNotSelected)
                    else {
                        getGroupByTableUseCase.invoke(event.tableId, initialState.ownerName, initialState.orderId, event.shouldJoinFirst)
                    }
                }
        )

        // scan emits initialState first, then one complete new state per result. subscribeOn moves
        // the subscription to all merged sources onto the computation scheduler.
        val stateLoaderSubscription = Flowable.merge(allLoaders)
            .subscribeOn(schedulers.computation)
            .scan(initialState) { oldState, result ->
                when (result) {
                    is Result.EmptyResult -> {
                        // Clears loading without touching params or sideEffectAction.
                        oldState.copy(isLoading = false, action = OrderStatus.Idle)
                    }

                    is Result.Cancelled -> {
                        oldState.copy(isLoading = false, action = OrderStatus.Ready)
                    }

                    is Result.StartLoading -> {
                        // Emitted by createOrder just before the create call's own results.
                        oldState.copy(isLoading = true, action = OrderStatus.Idle)
                    }

                    is DecodeTableUseCase.DecodeResult.DecodedTable -> {
                        // Proceed makes the side-effect step push these params, including the
                        // decoded table id, into paramsSubject and store the table id in the
                        // session.
                        oldState.copy(
                            action = OrderStatus.Idle,
                            sideEffectAction = Navigation.Proceed,
                            params = oldState.params.copy(tableId = result.tableId))
                    }

                    is DecodeTableUseCase.DecodeResult.ErrorResult -> {
                        // Decode errors other than the two listed leave the action at Idle.
                        val action = when (result.error) {
                            DecodeTableUseCase.DecodeTableError.OwnerNotMatch -> OrderStatus.OwnerNotMatch
                            DecodeTableUseCase.DecodeTableError.QrCodeInvalid -> OrderStatus.QrCodeInvalid
                            else -> OrderStatus.Idle
                        }
                        oldState.copy(action = action)
                    }

                    is OrderConfirmItemsUseCase.OrderConfirmResult.OrderConfirmItems -> {
                        // Bar pickup selected without a known status: request the status first
                        val navigation = if (result.params.barPickupStatus == null &&
                                result.params.selectedDeliveryType is DeliveryType.BarPickup) {
                            Navigation.CheckBarPickup
                        } else {
                            Navigation.NoNavigation
                        }

                        // An items emission that arrives while SuccessConfirm is set replaces it
                        // with Idle. Any other items emission marks the screen Ready.
                        val action: OrderStatus =
                            if (oldState.action is OrderStatus.SuccessConfirm) {
                                OrderStatus.Idle
                            } else {
                                OrderStatus.Ready
                            }

                        // The params are replaced by the use case's own params, so the state's
                        // params follow whatever the items use case last emitted.
                        oldState.copy(
                            items = result.lisItems,
                            restaurantBottom = result.orderConfirmBottomModel,
                            canPayInApp = result.canPayInApp,
                            multiOrders = result.multiOrders,
                            action = action,
                            sideEffectAction = navigation,
                            params = result.params,
                            ownerTitle = result.ownerName
                        )
                    }

                    is CreatePaidOrderUseCase.OrderResult.OrderCreatedResult -> {
                        // Storing the returned orderId makes later createOrder calls skip every
                        // new-order guard, since all of them require a blank orderId.
                        oldState.copy(
                            orderId = result.orderId,
                            isLoading = false,
                            action = OrderStatus.SuccessConfirm(result.orderId))
                    }

                    is CreatePaidOrderUseCase.OrderResult.NoOpResult -> {
                        // NoOpResult picks the payment step from the delivery type. A missing
                        // pickup time falls back to the current time, and a missing table id falls
                        // back to "".
                        val action = when (oldState.params.selectedDeliveryType) {
                            is DeliveryType.BarPickup -> {
                               OrderStatus.ContinueToBarPickupPayment(oldState.params.pickupTime ?: DateTime.now())
                            }

                            is DeliveryType.Table -> {
                                OrderStatus.ContinueToTablePayment(oldState.params.tableId ?: "")
                            }

                            else -> {
                                OrderStatus.Idle
                            }
                        }

                        oldState.copy(isLoading = false, action = action)
                    }

                    is CreatePaidOrderUseCase.OrderResult.ErrorResult -> {
                        // Each error is matched by equality, except InvalidProduct, which carries
                        // a product name. Unknown errors map to GenericError.
                        val action = when (result.exception) {
                            CreateOrderError.NoObjectFound -> OrderStatus.ObjectNotFound
                            CreateOrderError.UserNotLoggedIn -> OrderStatus.UserNotLoggedIn2
                            CreateOrderError.OrderIsClosed -> OrderStatus.OrderClosed
                            CreateOrderError.CannotUpdateOrCreateOrder -> OrderStatus.OrderUpdateFailed
                            CreateOrderError.CannotFindOrder -> OrderStatus.OrderNotFound
                            is CreateOrderError.InvalidProduct -> OrderStatus.ProductNotFound(result.exception.productName)
                            CreateOrderError.CannotFindTable -> OrderStatus.TableNotFound
                            GenericNetworkError -> OrderStatus.NetworkError
                            else -> OrderStatus.GenericError
                        }

                        // A non-null retryInput sets isRetry. submitOrder then forwards it, and
                        // continueToPayment uses retryInput to decide whether to resubmit.
                        oldState.copy(
                            retryInput = result.retryInput,
                            isLoading = false,
                            isRetry = result.retryInput != null,
                            action = action
                        )
                    }

                    is BarPickupStatusLoader.BarPickupResult -> {
                        // Continue pushes the updated status and location into paramsSubject, so
                        // the items use case sees them. If the status is non-null, the next items
                        // result no longer requests CheckBarPickup.
                        oldState.copy(
                            action = OrderStatus.Idle,
                            sideEffectAction = Navigation.Continue,
                            params = oldState.params.copy(
                                barPickupStatus = result.barPickupUiStatus,
                                locationStatus = result.locationStatus
                            )
                        )
                    }

                    is Result.LocationPermissionResult -> {
                        // The permission outcome is stored as locationStatus, which createOrder
                        // checks before creating a new bar pickup order.
                        oldState.copy(
                            action = OrderStatus.Idle,
                            sideEffectAction = Navigation.Continue,
                            params = oldState.params.copy(locationStatus = result.permissionStatus)
                        )
                    }

                    is Result.CameraPermissionResult -> {
                        oldState.copy(action = OrderStatus.CameraPermissionRequired, isCameraPermissionGranted = result.granted)
                    }

                    is Result.BarPickupOutOfRange -> {
                        // createOrder emits BarPickupOutOfRange for a new bar pickup order when
                        // the location is not Available or the pickup status is OutOfRange.
                        oldState.copy(action = OrderStatus.Dismissed)
                    }

                    is Result.TableNotSelected -> {
                        oldState.copy(action = OrderStatus.Unknown)
                    }

                    is GroupActionResult.JoinSuccess -> {
                        oldState.copy(action = OrderStatus.Failed, sideEffectAction = Navigation.NoNavigation, groupId = result.groupId)
                    }

                    is GroupActionResult.GroupAlreadyExistsForUser -> {
                        oldState.copy(action = OrderStatus.Rejected, sideEffectAction = Navigation.NoNavigation, groupId = result.groupId)
                    }

                    is GroupActionResult.JoinError -> {
                        // Only InvalidProduct keeps its product name. Every other group error
                        // shows as ObjectNotFound. Retry input is handled the same way as for
                        // create errors.
                        val action = when (result.error) {
                            is GetGroupOrderUseCase.GroupSentError.InvalidProduct -> OrderStatus.ProductNotFound(result.error.productName)
                            else -> OrderStatus.ObjectNotFound
                        }

                        oldState.copy(
                            retryInput = result.retryInput,
                            isLoading = false,
                            isRetry = result.retryInput != null,
                            action = action
                        )
                    }
                    else -> {
                        // Any result type not listed above resets the action to Idle and clears
                        // navigation.
                        oldState.copy(action = OrderStatus.Idle, sideEffectAction = Navigation.NoNavigation)
                    }
                }
            }
            .observeOn(schedulers.main)
            .doOnNext { newState: ViewState.OrderConfirmViewState ->
                when (newState.sideEffectAction) {
                    is Navigation.Proceed -> {
                        paramsSubject.onNext(newState.params)
                        newState.params.tableId?.let {
                            sessionManager.setCurrentTableId(it)
                        }
                    }

                    is Navigation.Continue -> {
                        paramsSubject.onNext(newState.params)
                    }

                    is Navigation.CheckBarPickup -> {
                        // Sends ResetFilterEvent, which loops back through the bar pickup loader
                        // and ends in a BarPickupResult.
                        onBarPickupStatusRequested()
                    }

                    else -> {}
                }
            }

        // Only assigned here. The merged scan chain does no work until stateFlowable is
        // subscribed.
        stateFlowable = stateLoaderSubscription
    }

    /**
     * Guards are tried in order and the first match wins. Each guard applies only when orderId is
     * blank. For example, a new BarPickup order with locationStatus NotGranted yields
     * BarPickupOutOfRange before barPickupStatus is checked. A new Table order with a null tableId
     * yields TableNotSelected. A delivery type that is neither Table nor BarPickup yields
     * EmptyResult. An existing orderId always goes to the use case.
     */
    private fun createOrder(state: ViewState.OrderConfirmViewState?, retry: Boolean): Flowable<UseCaseResult> {
        return when {
            state == null -> Flowable.just(Result.EmptyResult)
            state.orderId.isNullOrBlank() && state.params.selectedDeliveryType is DeliveryType.BarPickup &&
                    state.params.locationStatus != LocationStatus.Available -> {
                Flowable.just(Result.BarPickupOutOfRange)
            }
            state.orderId.isNullOrBlank() && state.params.selectedDeliveryType is DeliveryType.Table &&
                    state.params.tableId.isNullOrBlank() -> {
                Flowable.just(Result.TableNotSelected)
            }
            state.orderId.isNullOrBlank() && state.params.selectedDeliveryType !is DeliveryType.Table &&
                    state.params.selectedDeliveryType !is DeliveryType.BarPickup -> {
                Flowable.just(Result.EmptyResult)
            }
            state.orderId.isNullOrBlank() && state.params.selectedDeliveryType is DeliveryType.BarPickup &&
                    state.params.barPickupStatus is BarPickupUiStatus.OutOfRange -> {
                Flowable.just(Result.BarPickupOutOfRange)
            }
            else -> {
                // startWith puts StartLoading ahead of the use case's results, so the state shows
                // loading while the create call runs.
                createOrderUseCase.create(
                    CreatePaidOrderUseCase.InputParams.TableScanInputParams(
                        ownerId = state.ownerName,
                        tableId = state.params.tableId,
                        deliveryType = state.params.selectedDeliveryType,
                        orderId = state.orderId,
                        isRetry = retry
                    )
                ).startWith(Flowable.just(Result.StartLoading))
            }
        }
    }

    fun load() {
        uiEvents.onNext(UIEvent.ShowFiltersEvent)
    }

    fun submitOrder() {
        // The flag comes from the last error state. Before any state exists it is false.
        val retry = (state.value)?.isRetry ?: false
        uiEvents.onNext(UIEvent.OrderSave(retry))
    }

    fun onQrCodeScanned(qrCode: String) {
        uiEvents.onNext(UIEvent.DecodeQrTable(qrCode))
    }

    fun isBarPickup(): Boolean {
        // Returns false when no state has been published yet.
        return state.value?.params?.selectedDeliveryType == DeliveryType.BarPickup
    }

    fun onCancelClicked() {
        uiEvents.onNext(UIEvent.OpenShopEvent)
    }

    fun onCameraPermissionRequested() {
        uiEvents.onNext(UIEvent.DismissEvent)
    }

    fun onLocationPermissionRequested() {
        uiEvents.onNext(UIEvent.OpenRestaurantsEvent)
    }

    fun onBarPickupStatusRequested() {
        uiEvents.onNext(UIEvent.ResetFilterEvent)
    }

    fun continueToPayment() {
        // Only TableRetryInput triggers work. A null retryInput returns at once, and any other
        // retry input does nothing.
        when (state.value?.retryInput ?: return) {
            CreatePaidOrderUseCase.OrderRetryInput.TableRetryInput -> {
                val currentState = state.value
                if (currentState != null) {
                    // hasCreateOrderError goes to the items use case first, then the order is
                    // resubmitted with isRetry set to true.
                    val updatedParams = currentState.params.copy(hasCreateOrderError = true)
                    paramsSubject.onNext(updatedParams)
                }
                uiEvents.onNext(UIEvent.OrderSave(isRetry = true))
            }
            else -> {}
        }
    }

    fun setDeliveryType(newDeliveryType: DeliveryType) {
        val currentState = state.value
        // Does nothing before the first state, or when the type is unchanged.
        val currentParams = currentState?.params ?: return

        if (currentParams.selectedDeliveryType == newDeliveryType) return

        // The new type reaches the reducer only through the items use case observing
        // paramsSubject.
        paramsSubject.onNext(currentParams.copy(selectedDeliveryType = newDeliveryType))

        if (newDeliveryType is DeliveryType.BarPickup) {
            // Switching to BarPickup starts a fresh bar pickup status load.
            uiEvents.onNext(UIEvent.ResetFilterEvent)
        }
    }

    fun searchGroupTable() {
        val currentState = state.value

        // Ignored while loading. Without a table id it sends "", which the loader turns into
        // TableNotSelected.
        if (currentState?.isLoading == true) return
        val tableId = currentState?.params?.tableId ?: ""
        uiEvents.onNext(UIEvent.StartGroupOrder(tableId, false))
    }

    fun forwardEvent(event: UIEvent.ShopItemEvent) {
        val currentState = state.value
        // Cart changes are dropped while an order call is loading.
        if (currentState?.isLoading == true) return
        uiEvents.onNext(event)
    }

    /**
     * Set as the action on each new state, and chosen by the reducer case that handled the last
     * result.
     */
    sealed class OrderStatus : ViewAction {
        object Idle: OrderStatus()
        object Ready: OrderStatus()

        object ObjectNotFound: OrderStatus()
        object UserNotLoggedIn2: OrderStatus()
        object OwnerNotMatch: OrderStatus()
        object GenericError: OrderStatus()
        object NetworkError: OrderStatus()
        object QrCodeInvalid : OrderStatus()
        object TableNotFound: OrderStatus()
        object OrderClosed: OrderStatus()
        object OrderNotFound: OrderStatus()
        object OrderUpdateFailed: OrderStatus()
        data class ProductNotFound(val product: String): OrderStatus()

        data class SuccessConfirm(val orderId: String): OrderStatus()
        data class ContinueToTablePayment(val tableId: String) : OrderStatus()
        data class ContinueToBarPickupPayment(val pickupTime: DateTime) : OrderStatus()

        object CameraPermissionRequired : OrderStatus()
        object Unknown : OrderStatus()
        object Dismissed : OrderStatus()
        object Failed : OrderStatus()
        object Rejected : OrderStatus()
    }

    /**
     * Read only by the side-effect step after scan, which pushes params, saves the table or
     * requests a bar pickup status.
     */
    sealed class Navigation {
        object NoNavigation: Navigation()
        object Proceed: Navigation()
        object Continue: Navigation()
        object CheckBarPickup: Navigation()
    }

    /**
     * Results produced inside this class without a use case call, and reduced alongside the use
     * case results.
     */
    sealed class Result : UseCaseResult {
        object StartLoading : Result()
        object EmptyResult : Result()
        object Cancelled : Result()
        data class LocationPermissionResult(val permissionStatus: LocationStatus) : Result()
        data class CameraPermissionResult(val granted: Boolean) : Result()
        object TableNotSelected : Result()
        object BarPickupOutOfRange : Result()
    }

    /**
     * Produced by the location permission flow and by the bar pickup loader, and checked by
     * createOrder for new bar pickup orders.
     */
    enum class LocationStatus {
        NotGranted, Available, NotAvailable
    }

    sealed class ConfirmStep {
        object Review : ConfirmStep()
        object Submit : ConfirmStep()
        object Complete : ConfirmStep()
    }
}

/*
 * Drives a group-order screen as one state stream: UI calls post CartState events into
 * eventSubject, each event type is routed to one use case, and scan folds every result into a
 * GroupOrderViewState that is observed on the main scheduler. The group id and owner name are read
 * once from the SavedStateHandle and passed to every use-case call. loadingSubject is shared with
 * the group-order loader, and the confirm and cancel-confirmation flows set isLoading on it around
 * their calls. The public methods only read the current state or post events, so results show up
 * only through the stream built in init.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import androidx.lifecycle.SavedStateHandle
import io.reactivex.rxjava3.core.Flowable
import usecase.UseCaseResult
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.manager.ShopSession
import ro.galnevo.zonizbeacon.manager.ShopSessionRepository
import app.rx.AppRxSchedulers
import app.rx.DisposableUtils
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState

class GroupOrderViewModel(
    savedStateHandle: SavedStateHandle,
    schedulers: AppRxSchedulers,
    confirmGroupOrderUseCase: ConfirmGroupOrderUseCase,
    getGroupOrderUseCase: GetGroupOrderUseCase,
    sendGroupOrderUseCase: SendGroupOrderUseCase,
    exitFromGroupUseCase: LeaveGroupOrderUseCase,
    cancelGroupConfirmationUseCase: LeaveGroupOrderUseCase2,
    sessionManager: ShopSessionRepository<ShopSession>,
) : RxAwareStateViewModel<ViewState.GroupOrderViewState>() {
    /**
     * A missing saved key gives an empty owner name or group id rather than null, and that value
     * is used for the whole life of the view model.
     */
    private val initialViewState = ViewState.GroupOrderViewState(
        ownerName = savedStateHandle.get<String?>("owner_name").orEmpty(),
        groupId = savedStateHandle.get<String>("GROUP_ID").orEmpty(),
    )

    /**
     * Being a BehaviorSubject, it hands the latest params to the loader as soon as it subscribes,
     * starting from default params before any event arrives.
     */
    private val loadingSubject =
        BehaviorSubject.createDefault(GetGroupOrderUseCase.GroupDetailsParams())

    init {
        // Registers the group id with the session on the computation scheduler, and is kept in
        // disposables so it is disposed with the view model.
        DisposableUtils.add(
            disposables,
            Flowable.just(initialViewState)
                .subscribeOn(schedulers.computation)
                .doOnNext { sessionManager.setCurrentGroupId(initialViewState.groupId) }
                .subscribe()
        )
        // Each branch uses switchMap, so a repeated event of the same type cancels that type's
        // in-flight call, and LATEST drops older events while downstream is busy.
        setStateFlowable(Flowable.merge(
            listOf(
                getGroupOrderUseCase.getGroupOrder(
                    initialViewState.groupId,
                    initialViewState.ownerName,
                    loadingSubject
                ),
                eventSubject.ofType(UiEvent.CartState.CartEmpty::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .switchMap {
                        val state =
                            this@GroupOrderViewModel.state.value
                        // Falls back to default params when no state has been emitted or the state
                        // holds no params yet.
                        val currentParams = state?.groupDetailsParams ?: GetGroupOrderUseCase.GroupDetailsParams()

                        // Marks loading on the shared subject before the confirm call starts, so
                        // the loader sees it at once.
                        loadingSubject.onNext(currentParams.copy(isLoading = true))

                        // The 200 ms delay holds back each confirm result before loading is
                        // cleared with the same captured params and the result reaches scan.
                        confirmGroupOrderUseCase.confirmGroup(
                            initialViewState.ownerName, initialViewState.groupId
                        )
                            .delay(200, TimeUnit.MILLISECONDS)
                            .doOnNext { loadingSubject.onNext(currentParams.copy(isLoading = false)) }

                    },
                eventSubject.ofType(UiEvent.CartState.CartError::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .switchMap {
                        // startWith(Done) makes the state show isLoading true with action Idle
                        // before the send result arrives; of the scan branches, only
                        // SendGroupError, OrderErrorSent and GenericFailure set isLoading back to
                        // false.
                        sendGroupOrderUseCase.sendGroupOrder(
                            initialViewState.ownerName,
                            initialViewState.groupId
                        )
                            .startWith(Flowable.just(Done))
                    },
                eventSubject.ofType(UiEvent.CartState.CartReady::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .switchMap {
                        // Posted by leaveGroup; a LeaveSuccess result sets action Sending and
                        // clears isConfirmed.
                        exitFromGroupUseCase.leaveGroupOrder(
                            initialViewState.groupId, initialViewState.ownerName
                        )
                    },
                eventSubject.ofType(UiEvent.CartState.CartIdle::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .map { NoResult },
                eventSubject.ofType(UiEvent.CartState.CartLoading::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .switchMap {
                        val state =
                            this@GroupOrderViewModel.state.value
                        val currentParams = state?.groupDetailsParams ?: GetGroupOrderUseCase.GroupDetailsParams()

                        loadingSubject.onNext(currentParams.copy(isLoading = true))

                        // Uses the same loading bracket as the confirm branch but with no delay.
                        cancelGroupConfirmationUseCase.leaveGroup(
                            initialViewState.ownerName,
                            initialViewState.groupId
                        )
                            .doOnNext {
                                loadingSubject.onNext(currentParams.copy(isLoading = false))
                            }
                    })
        ).subscribeOn(schedulers.computation).scan(initialViewState) { old, result ->
            when (result) {
                is GroupActionResult.SuccessConfirmGroup -> old.copy(
                    isConfirmed = true,
                    action = OrderStatus.Idle
                )

                is GetGroupOrderUseCase.GroupOrderState.OrderSuccessSent -> {
                    // multiOrders picks the action: true gives Enabled and false gives Disabled.
                    old.copy(
                        userOrderId = result.orderId, action = if (result.multiOrders) {
                            OrderStatus.Enabled
                        } else {
                            OrderStatus.Disabled
                        }
                    )
                }

                is GetGroupOrderUseCase.GroupOrderState.Empty -> {
                    old.copy(action = OrderStatus.Initial)
                }

                is Done -> old.copy(isLoading = true, action = OrderStatus.Idle)

                is GetGroupOrderUseCase.GroupOrderState.OrderConfirmItems -> {
                    // Storing result.params here is what the confirm and cancel branches read back
                    // as their current params.
                    old.copy(
                        isConfirmed = result.userConfirmed,
                        action = OrderStatus.Loaded,
                        items = result.lisItems,
                        headerItems = result.headerItems,
                        groupDetailsParams = result.params
                    )
                }

                is GroupActionResult.Dismissed, is GroupActionResult.Cancelled -> old.copy(action = OrderStatus.Hidden)

                is GroupActionResult.SendGroupError -> when (val error = result.error) {
                    is SendGroupOrderUseCase.UsersNotConfirmedForGroup ->
                        old.copy(action = OrderStatus.NotConfirmed, isLoading = false)

                    is GenericNetworkError ->
                        old.copy(action = OrderStatus.NetworkError, retryInput = result.retryInput, isLoading = false)

                    else -> old.copy(action = OrderStatus.Failed, isLoading = false)
                }

                is GetGroupOrderUseCase.GroupOrderState.OrderErrorSent -> {
                    // Any OrderErrorSent marks the user confirmed. Only InvalidProduct surfaces the
                    // product name; every other error resets the action to Idle.
                    old.copy(
                        userOrderId = result.orderId, isConfirmed = true, isLoading = false, action = when {
                            result.error is GetGroupOrderUseCase.GroupSentError.InvalidProduct -> OrderStatus.ProductNotFound(
                                result.error.productName
                            )

                            else -> OrderStatus.Idle
                        }
                    )
                }

                is GroupActionResult.LeaveSuccess -> old.copy(action = OrderStatus.Sending, isConfirmed = false)
                is GroupActionResult.GenericFailure -> old.copy(action = OrderStatus.Idle, isLoading = false)
                is GroupActionResult.SuborderMissing -> old.copy(action = OrderStatus.Idle)
                is NoResult -> old.copy(action = OrderStatus.Sending)
                else -> old.copy(action = OrderStatus.Idle)
            }
        }.observeOn(schedulers.main))
    }

    /**
     * Every screen action goes through here, and its effect is seen only as a later state
     * emission.
     */
    fun sendEvent(event: UiEvent.CartState) {
        eventSubject.onNext(event)
    }

    fun isConfirmed(): Boolean {
        // Reports false until a first state exists.
        return state.value?.isConfirmed ?: false
    }

    fun isLoading(): Boolean {
        // Reports true until a first state exists, so callers treat the screen as busy at start.
        return state.value?.isLoading ?: true
    }

    fun leaveGroup() {
        // CartReady is the event routed to the leave-group use case.
        sendEvent(event = UiEvent.CartState.CartReady)
    }

    fun resendOnError() {
        val state = this@GroupOrderViewModel.state.value
        // With no state or no stored retry input, nothing is resent.
        val retryInputState = state?.retryInput ?: return

        // Only a NetworkFailure retry input triggers a new send; any other kind is ignored.
        when (retryInputState) {
            is SendGroupOrderUseCase.NetworkFailure -> requestSend()
        }
    }

    fun requestSend() {
        // CartError is the event routed to the send use case.
        sendEvent(event = UiEvent.CartState.CartError)
    }

    /**
     * Emitted for CartIdle events; scan turns it into action Sending.
     */
    object NoResult : UseCaseResult

    /**
     * Emitted first on each send so the state enters loading before the network result.
     */
    object Done : UseCaseResult

    /**
     * One of these is stored as the state's action; each scan branch sets exactly one.
     */
    sealed class OrderStatus : ViewAction {
        object Idle : OrderStatus()
        object Loaded : OrderStatus()
        object Hidden : OrderStatus()
        object Enabled : OrderStatus()
        object Sending : OrderStatus()
        object Disabled : OrderStatus()
        object NotConfirmed : OrderStatus()
        object NetworkError : OrderStatus()
        object Failed : OrderStatus()
        object Initial : OrderStatus()
        /**
         * Carries the product name taken from an InvalidProduct send error.
         */
        data class ProductNotFound(val product: String) : OrderStatus()
    }

}

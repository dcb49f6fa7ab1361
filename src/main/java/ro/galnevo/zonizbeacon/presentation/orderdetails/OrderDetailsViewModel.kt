/*
 * Drives the order details screen as one state stream. User calls push events onto eventSubject,
 * and each event type is switch-mapped to a use case call or a timer. All results merge into a
 * scan that folds them into OrderDetailsViewState, starting from values read from the saved state.
 * Every new state passes through onStateChanged, which may push another event back into the same
 * subject, and is then delivered on the main scheduler. Retry, refresh after checkout and the
 * timed dismissal all loop back through eventSubject rather than calling use cases directly.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails

import androidx.lifecycle.SavedStateHandle
import com.galnevo.zoniz.core.error.CoreException
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher
import app.stats.events.RetryInput
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.base.UserNotLoggedIn
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.CheckoutOrderUseCase
import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import app.viewstate.UiEvent
import app.viewstate.UiEvent.MarkReadEvent
import app.viewstate.UiEvent.OpenAccountEvent
import app.viewstate.UiEvent.OpenLinkEvent
import app.viewstate.UiEvent.RefreshEvent
import app.viewstate.UiEvent.SelectAllEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState.OrderDetailsViewState

/**
 * The use cases and schedulers are only used while init builds the state stream; none of them is
 * kept as a field.
 */
class OrderDetailsViewModel(savedStateHandle: SavedStateHandle, orderDetailsUseCase: GetOrderDetailsUseCase, cancelOrderUseCase: CancelOrderUseCase, checkoutOrderUseCase: CheckoutOrderUseCase, toastOrderDetailsUseCase: ToastOrderDetailsUseCase, schedulers: AppRxSchedulers) : RxAwareStateViewModel<OrderDetailsViewState>() {

    /**
     * Values carried in the state's action field; the reducer sets one per result, and
     * onStateChanged checks for Loaded.
     */
    sealed class OrderStatus : ViewAction {
        object Idle : OrderStatus()
        object Loaded : OrderStatus()
        object NotLoggedIn : OrderStatus()
        object NetworkError : OrderStatus()
        object UnknownError : OrderStatus()
        object Cancelled : OrderStatus()
        object PaymentInProgress : OrderStatus()
        object CheckoutPending : OrderStatus()
        object CheckoutCancelled : OrderStatus()
        object CheckoutDone : OrderStatus()
        object ToastShown : OrderStatus()
    }

    init {

        // Missing saved-state keys fall back to an empty id, an empty owner name and false, and
        // the streams below start with those values.
        val orderId: String = savedStateHandle.get<String>("order_id") ?: ""
        val ownerName: String = savedStateHandle.get<String>("owner_name") ?: ""
        val isNewCreated: Boolean = savedStateHandle.get<Boolean>("is_new_created") ?: false

        // This is the seed for scan and the source of ids for most streams. reduceState never
        // changes orderId or ownerName, so reading them from here gives the same values as the
        // current state.
        val defaultState: OrderDetailsViewState = OrderDetailsViewState(
            forceRefresh = true,
            orderId = orderId,
            ownerName = ownerName,
            isNewCreated = isNewCreated
        )

        // The refresh stream also gets a RefreshEvent built from defaultState.forceRefresh, which
        // is true, so details load without user input. The refresh stream reads the latest
        // emitted state when there is one; the other streams read ids from defaultState.
        val actions: Collection<Flowable<UseCaseResult>> = listOf(
                eventSubject
                        .ofType(RefreshEvent::class.java)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .startWith(Flowable.just(RefreshEvent(forceRefresh = defaultState.forceRefresh)))
                        .switchMap { fetchOrderDetailsAction(state.value ?: defaultState, orderDetailsUseCase, it) },

                eventSubject
                        .ofType(OpenLinkEvent::class.java)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .switchMap { cancelOrderAction(cancelOrderUseCase, defaultState, it) },

                eventSubject
                        .ofType(SelectAllEvent::class.java)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .switchMap { checkoutOrderAction(checkoutOrderUseCase, defaultState, it) },

                eventSubject
                        .ofType(OpenAccountEvent::class.java)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .switchMap { dismissAfterDelay(it) },

                toastOrderDetailsUseCase.toastOrder(
                        orderId = defaultState.orderId,
                        ownerId = defaultState.ownerName,
                        isNewCreated = defaultState.isNewCreated
                ).take(1L),

                eventSubject
                        .ofType(MarkReadEvent::class.java)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .map { ignoreEvent(it) }
        )


        // scan emits defaultState first, then one state per result, each built from the previous
        // one. onStateChanged runs before the hop to the main scheduler, so any event it pushes
        // enters the subject before the UI sees that state.
        val flowable: Flowable<OrderDetailsViewState> = Flowable
                .merge(actions)
                .scan(defaultState) { oldState, result -> reduceState(this, oldState, result) }
                .doOnNext { onStateChanged(this, it) }
                .observeOn(schedulers.main)


        // Hands the assembled stream to the base class; the merged streams, including the
        // startWith refresh, are only built here and run once the stream is subscribed.
        setStateFlowable(flowable)

    }


    /**
     * Checkout is driven by SelectAllEvent, which the third stream maps to checkoutOrderAction; a
     * newer request switches away from an unfinished one.
     */
    fun requestCheckout() {
        eventSubject.onNext(SelectAllEvent)
    }

    /**
     * Cancellation goes through OpenLinkEvent, which the second stream maps to cancelOrderAction.
     */
    fun requestCancel() {
        eventSubject.onNext(OpenLinkEvent)
    }

    /**
     * Reloads with forceRefresh true, using ids and isNewCreated from the latest state; switchMap
     * drops any load still in flight.
     */
    fun requestDetailsReload() {
        eventSubject.onNext(RefreshEvent(true))
    }

    /**
     * Repeats the failed action that matches the stored retryInput type. Any other type, or none,
     * forces a details reload. A details error clears retryInput, so a later press reloads.
     */
    fun onPrimaryAction() {

        // Before the first state is emitted there is nothing to retry, so the call does nothing.
        val rawInput: RetryInput? = (state.value ?: return).retryInput

        val retryInput = rawInput

        // Matching is by type only; the retry input's contents are not passed on, because the
        // action streams read ids from defaultState.
        val action: UiEvent = when (retryInput) {
            is CancelOrderUseCase.NetworkRetryInput -> OpenLinkEvent
            is CheckoutOrderUseCase.NetworkRetryInput -> SelectAllEvent
            else -> RefreshEvent(true)
        }

        eventSubject.onNext(action)
    }

    /**
     * MarkReadEvent maps to Ignored, which sets animationWasShown and so stops onStateChanged from
     * scheduling further dismiss timers.
     */
    fun markAnimationShown() {
        eventSubject.onNext(MarkReadEvent)
    }

    /**
     * Called only from onStateChanged; OpenAccountEvent starts the five-second timer that ends in
     * AutoDismiss.
     */
    private fun requestRefresh() {
        eventSubject.onNext(OpenAccountEvent)
    }

    companion object {

        /**
         * Folds one result into the state. Checkout success also pushes a reload event, which is
         * why the instance is passed in: the companion has no other way to reach its eventSubject.
         */
        private fun reduceState(model: OrderDetailsViewModel, oldState: OrderDetailsViewState, result: UseCaseResult): OrderDetailsViewState {

            // Results with no branch, such as ToastResult.NoResult and ToastResult.ErrorResult,
            // leave the state unchanged.
            return when (result) {

                is CancelOrderUseCase.CancelResult.EmptyResult -> oldState.copy(
                        action = OrderStatus.Cancelled
                )
                is CancelOrderUseCase.CancelResult.ErrorResult -> {

                    val error :CoreException = result.exception
                    // UserNotLoggedIn and GenericNetworkError are compared as single values and
                    // the payment case by type; any other exception becomes UnknownError.
                    val status = when (error) {
                        UserNotLoggedIn -> OrderStatus.NotLoggedIn
                        GenericNetworkError -> OrderStatus.NetworkError
                        is CancelOrderUseCase.CancelOrderError.PaymentProcessedOrInProgress -> OrderStatus.PaymentInProgress
                        else -> OrderStatus.UnknownError
                    }

                    // Kept so that onPrimaryAction can repeat the cancel when its type is
                    // CancelOrderUseCase.NetworkRetryInput.
                    val retryInput = result.retryInput

                    oldState.copy(
                            action = status,
                            retryInput = retryInput
                    )
                }
                is ToastOrderDetailsUseCase.ToastResult.SuccessResult -> {

                    // Only the message and the action change; models and the dialog flags keep
                    // their previous values.
                    val message = result.thankingMessageResource

                    oldState.copy(
                            messageResource = message,
                            action = OrderStatus.ToastShown
                    )

                }
                is GetOrderDetailsUseCase.DetailsResult.SuccessResult -> {
                    // Clearing isNewCreated means later refreshes, which read the latest state,
                    // pass false to getOrderDetails. For example, the first load passes true from
                    // the saved state, and a reload after checkout passes false.
                    oldState.copy(
                            models = result.items,
                            isNewCreated = false,
                            messageResource = result.thankingMessageResource,
                            action = OrderStatus.Loaded,
                            showCheckoutDialog = result.shouldShowCheckoutDialog,
                            showThankingMessage = result.showThankingMessage,
                            showLoyaltyPoints = result.showLoyaltyDialogPoints
                    )
                }
                is GetOrderDetailsUseCase.DetailsResult.ErrorResult -> {

                    val error = result.error

                    // Both login-related errors show NotLoggedIn; every other details error is
                    // shown as NetworkError.
                    val status = when (error) {
                        is GetOrderDetailsUseCase.OrderDetailsError.NotLogIn -> OrderStatus.NotLoggedIn
                        is GetOrderDetailsUseCase.OrderDetailsError.UserTokenError -> OrderStatus.NotLoggedIn
                        else -> OrderStatus.NetworkError
                    }

                    oldState.copy(
                            action = status,
                            retryInput = null
                    )

                }
                is CheckoutOrderUseCase.CheckoutResult.Success -> {
                    // Pushing into the subject from inside scan queues a reload whose result
                    // arrives later as a DetailsResult; this state shows CheckoutDone first.
                    model.eventSubject.onNext(RefreshEvent(true))
                    oldState.copy(
                            action = OrderStatus.CheckoutDone
                    )
                }
                is CheckoutOrderUseCase.CheckoutResult.Loading -> {
                    oldState.copy(
                            action = OrderStatus.CheckoutPending
                    )
                }
                is CheckoutOrderUseCase.CheckoutResult.ErrorResult -> {

                    // Every checkout failure shows UnknownError, whatever its cause. The stored
                    // retryInput lets onPrimaryAction resend SelectAllEvent when it has the
                    // checkout retry type.
                    oldState.copy(
                            action = OrderStatus.UnknownError,
                            retryInput = result.retryInput
                    )
                }
                is AutoDismiss -> {
                    // Reached five seconds after the last OpenAccountEvent; setting
                    // animationWasShown stops onStateChanged from starting another timer.
                    oldState.copy(
                            action = OrderStatus.CheckoutCancelled,
                            animationWasShown = true
                    )
                }
                is Ignored -> {
                    // Leaves action untouched, so a Loaded state stays Loaded but no longer
                    // triggers a timer.
                    oldState.copy(
                            animationWasShown = true
                    )
                }
                else -> oldState
            }
        }

        /**
         * Runs for every emitted state. While the state is Loaded with animationWasShown false,
         * each new emission, even an unchanged one from the else branch, sends another
         * OpenAccountEvent, and switchMap restarts the timer.
         */
        private fun onStateChanged(model: OrderDetailsViewModel, state: OrderDetailsViewState) {
            val orderLoaded = state.action is OrderStatus.Loaded
            if (orderLoaded && !state.animationWasShown)
                model.requestRefresh()
        }

        /**
         * The event carries nothing that is used; it only becomes the Ignored result.
         */
        private fun ignoreEvent(event: MarkReadEvent): UseCaseResult {
            return Ignored
        }

        // emits a single AutoDismiss after five seconds
        private fun dismissAfterDelay(event: OpenAccountEvent): Publisher<UseCaseResult> {
            // A newer OpenAccountEvent discards this timer through switchMap, so AutoDismiss
            // arrives five seconds after the latest request.
            return Flowable
                    .timer(5000L, TimeUnit.MILLISECONDS)
                    .map { AutoDismiss }
        }

        /**
         * state is whatever the refresh stream passes in: the latest emitted state, or
         * defaultState when none exists yet.
         */
        private fun fetchOrderDetailsAction(state: OrderDetailsViewState, useCase: GetOrderDetailsUseCase, event: RefreshEvent): Publisher<UseCaseResult> {
            return useCase.getOrderDetails(
                    state.ownerName,
                    state.orderId,
                    event.forceRefresh,
                    state.isNewCreated
            )

        }

        /**
         * Ids come from defaultState; the event is only a trigger.
         */
        private fun cancelOrderAction(useCase: CancelOrderUseCase, state: OrderDetailsViewState, event: OpenLinkEvent): Publisher<UseCaseResult> {
            return useCase.cancelOrder(
                    state.orderId,
                    state.ownerName
            )
        }

        /**
         * As with cancel, ids come from defaultState and the event only triggers the call.
         */
        private fun checkoutOrderAction(useCase: CheckoutOrderUseCase, state: OrderDetailsViewState, event: SelectAllEvent): Publisher<UseCaseResult> {
            return useCase.checkoutOrder(
                    state.orderId,
                    state.ownerName
            )
        }

    }

    /**
     * Results made here rather than by a use case: Ignored answers MarkReadEvent, and AutoDismiss
     * ends the dismiss timer; reduceState handles both.
     */
    object Ignored : UseCaseResult
    object AutoDismiss : UseCaseResult

}

/*
 * Builds the order-more screen state by merging three user-triggered event streams with the order
 * stream and folding every result into one OrderMoreViewState with scan. The initial state reads
 * the owner id, the order id and the just-created flag from saved state. The request methods push
 * events into eventSubject, and the merged streams map those events to results. Each result sets
 * the screen status, and only a success replaces the items and totals.
 */
package ro.galnevo.zonizbeacon.presentation.shop.ordermore

import androidx.lifecycle.SavedStateHandle
import usecase.UseCaseResult
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import app.rx.AppRxSchedulers
import app.viewstate.UiEvent.OpenMapEvent
import app.viewstate.UiEvent.OpenShopEvent
import app.viewstate.UiEvent.ShowFiltersEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState.OrderMoreViewState
import app.prefs.ScreenAction.RefreshRequested
import app.stats.events.ViewResult.NoopResult
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.CheckOrderStatusUseCase.OrderIsClosed
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.CheckOrderStatusUseCase.OrderStatusOutcome
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreItemsUseCase.ActiveOrderExpired
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreItemsUseCase.OrderMoreResult

class OrderMoreViewModel(
    savedStateHandle: SavedStateHandle,
    orderMoreItemsUseCase: OrderMoreItemsUseCase,
    checkOrderStatusUseCase: CheckOrderStatusUseCase,
    schedulers: AppRxSchedulers,
) : RxAwareStateViewModel<OrderMoreViewState>() {

    init {
        // Missing saved-state keys become false and empty ids, which are passed as they are to
        // both use cases.
        val state = OrderMoreViewState(
            isNewCreated = savedStateHandle["recent"] ?: false,
            ownerId = savedStateHandle["owner_name"] ?: "",
            orderId = savedStateHandle["order_id"] ?: ""
        )

        // scan emits the initial state first. RefreshRequested comes before any order result, so
        // the next status is Closed.
        stateFlowable = Flowable.merge(
            listOf(
                eventSubject
                    .ofType(OpenShopEvent::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .map {
                        // A refresh only marks the screen Loaded; it does not subscribe to the
                        // order stream again.
                        return@map RefreshResult
                    },

                eventSubject
                    .ofType(OpenMapEvent::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .switchMap {
                        // switchMap drops a status check that is still running when a newer
                        // request arrives.
                        checkOrderStatusUseCase.observeOrderStatus(state.ownerId, state.orderId)
                    },

                eventSubject
                    .ofType(ShowFiltersEvent::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .map {
                        // The reducer turns this into Idle status and sets isNewCreated to false
                        // in the state.
                        return@map NoopResult
                    },
                orderMoreItemsUseCase
                    .observeOrderMore(state.ownerId, state.orderId, state.isNewCreated)
                    .startWith(Flowable.just(RefreshRequested))

            )
        )
            .subscribeOn(schedulers.computation)
            .scan(state) { oldState, result ->
                when (result) {
                    is OrderMoreResult.SuccessResult -> oldState.copy(
                        action = ScreenStatus.Loaded,
                        items = result.uiModels,
                        subordersTotal = result.totalSuborderPrice,
                        canPayInApp = result.canPayInApp
                    )

                    is OrderMoreResult.ErrorResult -> oldState.copy(
                        action = if (result.error is ActiveOrderExpired) ScreenStatus.Expired else ScreenStatus.Idle
                    )

                    is NoopResult -> oldState.copy(action = ScreenStatus.Idle, isNewCreated = false)
                    is OrderStatusOutcome.Idle -> oldState.copy(action = ScreenStatus.Ready)
                    is OrderStatusOutcome.ErrorResult -> {
                        // Only OrderIsClosed maps to Expired, and every other status error maps to
                        // Failed.
                        if (result.error is OrderIsClosed) {
                            oldState.copy(action = ScreenStatus.Expired)
                        } else {
                            oldState.copy(action = ScreenStatus.Failed)
                        }
                    }

                    is RefreshResult -> oldState.copy(action = ScreenStatus.Loaded)
                    is RefreshRequested -> oldState.copy(action = ScreenStatus.Closed)

                    else -> oldState.copy(action = ScreenStatus.Idle)
                }
            }
            .observeOn(schedulers.main)
    }

    fun requestPayment() {
        eventSubject.onNext(ShowFiltersEvent)
    }

    fun requestRefresh() {
        eventSubject.onNext(OpenShopEvent)
    }

    /**
     * Starts an order status check through CheckOrderStatusUseCase via the OpenMapEvent stream.
     */
    fun requestCheckStatus() {
        eventSubject.onNext(OpenMapEvent)
    }

    sealed class ScreenStatus : ViewAction {
        object Idle : ScreenStatus()
        object Expired : ScreenStatus()
        object Failed : ScreenStatus()
        object Ready : ScreenStatus()
        object Closed : ScreenStatus()
        object Loaded : ScreenStatus()
    }

    /**
     * Result of a refresh event, which the reducer turns into Loaded.
     */
    object RefreshResult : UseCaseResult

}

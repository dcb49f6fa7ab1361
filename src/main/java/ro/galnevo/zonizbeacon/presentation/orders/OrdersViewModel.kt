/*
 * Turns refresh requests into order loads and folds each load result into one OrdersViewState that
 * the fragment observes. One load starts as soon as the stream is set up, and each refresh call
 * pushes another request into uiEvents. switchMap drops a load still in flight when a newer
 * request arrives. Results go through reduce, which maps them to an OrdersAction.
 */
package ro.galnevo.zonizbeacon.presentation.orders

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import org.reactivestreams.Publisher
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import app.viewstate.UiEvent as UIEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState.OrdersViewState

class OrdersViewModel(savedStateHandle: SavedStateHandle,
                      getAllOrdersUseCase: GetAllOrdersUseCase,
                      schedulers: AppRxSchedulers): RxAwareStateViewModel<OrdersViewState>() {

    init {
        // The optional starting order comes from the bundle built by
        // OrdersFragment.createExtraData; when it is absent, the order stays null and is passed on
        // as null.
        val extraData = savedStateHandle.get<Bundle>("extra_data")
        val initialData = extraData?.getParcelable<ProductOrder>("bundle_initial_data")
        val initialViewState = OrdersViewState(orderInitialData = initialData)

        // The inner startWith triggers the first load without a refresh, the outer startWith puts
        // InProgressEvent ahead of all results, and scan emits the seed state first. Only the
        // first load gets a loading step. Example: the first run emits the seed, then
        // LoadingState, then LoadedState; a later refresh adds only LoadedState or an error state.
        setStateFlowable(uiEvents.ofType(UIEvent.OpenReservationsEvent::class.java)
            .toFlowable(BackpressureStrategy.LATEST)
            .startWith(Flowable.just(UIEvent.OpenReservationsEvent))
            .switchMap { entryEvent: UIEvent.OpenReservationsEvent ->
                fetchOrders(getAllOrdersUseCase, initialViewState, entryEvent)
            }
            .startWith(Flowable.just(InProgressEvent))
            .subscribeOn(schedulers.computation)
            .scan(initialViewState, { oldState: OrdersViewState, event: UseCaseResult ->
                reduce(oldState, event)
            })
            .observeOn(schedulers.main)
        )
    }

    private fun fetchOrders(getAllOrdersUseCase: GetAllOrdersUseCase,
                            initialData: OrdersViewState,
                            entryEvent: UIEvent.OpenReservationsEvent): Publisher<UseCaseResult> {
        return getAllOrdersUseCase.getAllOrders(initialData.orderInitialData, true)
    }

    private fun reduce(oldState: OrdersViewState, useCaseResult: UseCaseResult): OrdersViewState {
        return when (useCaseResult) {
            is GetAllOrdersUseCase.UseCaseResult.OrdersResult -> {
                oldState.copy(
                    action = OrdersAction.LoadedState,
                    orders = useCaseResult.orders
                )
            }
            is GetAllOrdersUseCase.UseCaseResult.ErrorResult -> {
                val error = useCaseResult.error
                // Login and token errors are checked before GenericNetworkError, and anything
                // unmatched falls back to GenericErrorState.
                val action: OrdersAction = when (error) {
                    is GetAllOrdersUseCase.GetAllOrderError.UserNotLogIn -> {
                        OrdersAction.NotLoggedInState
                    }
                    is GetAllOrdersUseCase.GetAllOrderError.UserTokenError -> {
                        OrdersAction.TokenExpiredState
                    }
                    is GenericNetworkError -> {
                        OrdersAction.NetworkErrorState
                    }
                    else -> {
                        OrdersAction.GenericErrorState
                    }
                }
                // Every error replaces the orders with an empty list.
                oldState.copy(
                    action = action,
                    orders = emptyList()
                )
            }
            is InProgressEvent -> {
                // Keeps the previous orders and changes only the action.
                oldState.copy(
                    action = OrdersAction.LoadingState
                )
            }
            else -> {
                // Any other result maps to IdleState, which renderState in the fragment ignores.
                oldState.copy(
                    action = OrdersAction.IdleState
                )
            }
        }
    }

    fun refresh() {
        // This is the same event the stream starts with, so a refresh reruns the initial load
        // through switchMap.
        uiEvents.onNext(UIEvent.OpenReservationsEvent)
    }

    sealed class OrdersAction: ViewAction {
        object IdleState: OrdersAction()
        object LoadingState: OrdersAction()
        object NotLoggedInState: OrdersAction()
        object TokenExpiredState: OrdersAction()
        object GenericErrorState: OrdersAction()
        object NetworkErrorState: OrdersAction()
        object LoadedState: OrdersAction()
    }

    // Emitted ahead of the first result so the screen shows the loading state.
    object InProgressEvent: UseCaseResult
}

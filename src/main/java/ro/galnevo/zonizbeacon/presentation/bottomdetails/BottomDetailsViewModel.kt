/*
 * Holds the bottom-details screen state for one owner. The click methods push UiEvents into
 * eventSubject. Item-count events go straight to the cart, and every other event becomes a result
 * object. Those results are merged with the use case stream and folded by scan into
 * BottomDetailsViewState, starting from a state built from saved arguments. A menu click joins the
 * table's group order, but only while the current state says ordering is open.
 */
package ro.galnevo.zonizbeacon.presentation.bottomdetails

import androidx.lifecycle.SavedStateHandle
import app.rx.AppRxSchedulers
import app.rx.DisposableUtils
import app.stats.events.ViewResult
import usecase.UseCaseResult
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.manager.ShopSession
import ro.galnevo.zonizbeacon.manager.ShopSessionRepository
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GetGroupByTableUseCase
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GetGroupOrderUseCase
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GroupActionResult

class BottomDetailsViewModel(
    schedulers: AppRxSchedulers,
    savedStateHandle: SavedStateHandle,
    bottomDetailsUseCase: BottomDetailsUseCase,
    cartManager: CartManager,
    getGroupByTableUseCase: GetGroupByTableUseCase,
    sessionManager: ShopSessionRepository<ShopSession>,
) : RxAwareStateViewModel<ViewState.BottomDetailsViewState>() {

    /**
     * A count change runs on the computation scheduler. The updated cart then returns through the
     * use case's cart flowable as a new BottomDetailsResult. The subscription is kept in
     * disposables.
     */
    init {
        val uiDisposable = eventSubject
            .ofType(UiEvent.ShopItemEvent::class.java)
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(schedulers.computation)
            .doOnNext { cartManager.changeCount(it.productId, it.increase) }
            .subscribe()
        DisposableUtils.add(disposables, uiDisposable)

        // A missing owner_name becomes "" and a missing restaurant_mode becomes false. The use
        // case below uses these values once.
        val initialState = ViewState.BottomDetailsViewState(
            ownerId = savedStateHandle["owner_name"] ?: "",
            isInRestaurantMode = savedStateHandle["restaurant_mode"] ?: false,
        )
        // Four sources are merged: cart clicks, info clicks, menu clicks and the use case results.
        val uiEventFlowable = Flowable.merge(
            listOf(
                eventSubject
                    .ofType(UiEvent.MarkReadEvent::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .map { CartAction },
                eventSubject
                    .ofType(UiEvent.OpenReservationsEvent::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .map { RefreshAction },
                eventSubject
                    .ofType(UiEvent.SelectAllEvent::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .filter { isOrderingOpen() }
                    .switchMap {
                        // The menu path first passes the isOrderingOpen filter, which reads the
                        // current state. It then takes only the current session. switchMap drops a
                        // join still in flight when the menu is clicked again. Errors become
                        // ErrorAction inside the switch, so the merged stream keeps running.
                        sessionManager
                            .observeSession()
                            .take(1)
                            .flatMap {
                                loadNewOrder(initialState, getGroupByTableUseCase, it)
                            }
                            .onErrorReturn { ErrorAction }
                    },
                bottomDetailsUseCase.observeBottomDetails(
                    initialState.ownerId,
                    initialState.isInRestaurantMode
                )
            )
        )
            .subscribeOn(schedulers.computation)
            .observeOn(schedulers.main)
            .scan(initialState) { oldState, stateResult ->
                when (stateResult) {
                    is BottomDetailsUseCase.BottomDetailsResult -> {
                        // Each use case result replaces the rows, totals and open flag, and clears
                        // loading.
                        oldState.copy(
                            items = stateResult.uiModels,
                            cartTotalDetails = stateResult.cartTotalDetails,
                            isOrderOpen = stateResult.isOpenForOrdering,
                            action = DetailsAction.ResetState,
                            isLoading = false
                        )
                    }
                    is GroupActionResult.JoinError -> oldState.copy(
                        action = when (val error = stateResult.error) {
                            is GetGroupOrderUseCase.GroupSentError.InvalidProduct -> {
                                // Only an InvalidProduct error yields a specific action. Every
                                // other join error gives NoneState.
                                DetailsAction.ProductNotFound(error.productName)
                            }
                            else -> DetailsAction.NoneState
                        },
                        isLoading = false
                    )
                    CartAction -> oldState.copy(
                        action = DetailsAction.NoneState,
                        isLoading = false
                    )
                    is GroupActionResult.JoinSuccess -> oldState.copy(
                        action = DetailsAction.GroupJoinedState,
                        groupId = stateResult.groupId,
                        isLoading = false
                    )
                    // A session that is not in restaurant mode sets LoadingState without starting
                    // a load.
                    NotRestaurantMode -> oldState.copy(
                        action = DetailsAction.LoadingState,
                        isLoading = false
                    )
                    ErrorAction -> oldState.copy(
                        action = DetailsAction.RetryState,
                        isLoading = false
                    )
                    RefreshAction -> oldState.copy(
                        action = DetailsAction.ResetState,
                        isLoading = false
                    )
                    is ViewResult.StartLoadingResult -> oldState.copy(
                        isLoading = true
                    )
                    else -> oldState.copy(
                        action = DetailsAction.NoneState
                    )
                }
            }

        // scan emits initialState first, then one new state for each result.
        setStateFlowable(uiEventFlowable)
    }

    /**
     * A null isInRestaurantMode counts as not restaurant mode. A blank or null group id gives
     * ErrorAction without calling the use case. Otherwise StartLoadingResult comes first, so
     * isLoading becomes true until the join result arrives. A blank order id is sent as null.
     */
    private fun loadNewOrder(
        initialState: ViewState.BottomDetailsViewState,
        getGroupByTableUseCase: GetGroupByTableUseCase,
        shopSession: ShopSession,
    ) = if (shopSession.isInRestaurantMode == true) {
        val tableGroupId = shopSession.currentGroupId ?: ""
        if (tableGroupId.isBlank()) {
            Flowable.just(ErrorAction)
        } else {
            getGroupByTableUseCase
                .invoke(
                    tableId = shopSession.currentTableId ?: "",
                    ownerId = initialState.ownerId,
                    orderId = shopSession.currentOrderId?.ifBlank { null },
                    joinDirectly = true
                )
                .startWith(
                    Flowable.just(
                        ViewResult.StartLoadingResult()
                    )
                )
        }
    } else Flowable.just(NotRestaurantMode)

    fun onCartClicked() {
        eventSubject.onNext(UiEvent.MarkReadEvent)
    }

    fun onMenuClicked() {
        eventSubject.onNext(UiEvent.SelectAllEvent)
    }

    /**
     * Returns false before any state exists.
     */
    fun isOrderingOpen(): Boolean = state.value?.isOrderOpen ?: false

    fun onInfoClicked() {
        eventSubject.onNext(UiEvent.OpenReservationsEvent)
    }

    fun onUiEvent(uiEvent: UiEvent.ShopItemEvent) {
        eventSubject.onNext(uiEvent)
    }

    /**
     * One-shot actions for the view. Each reduced result sets one of them, except
     * StartLoadingResult.
     */
    sealed class DetailsAction : ViewAction {
        object NoneState : DetailsAction()
        data class ProductNotFound(val productId: String) : DetailsAction()
        object LoadingState : DetailsAction()
        object GroupJoinedState : DetailsAction()
        object RetryState : DetailsAction()
        object ResetState : DetailsAction()
    }

    /**
     * Marker results made only in this class and handled by the scan above.
     */
    object NotRestaurantMode : UseCaseResult
    object ErrorAction : UseCaseResult
    object CartAction : UseCaseResult
    object RefreshAction : UseCaseResult
}

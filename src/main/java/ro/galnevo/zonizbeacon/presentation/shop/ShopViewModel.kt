/*
 * Reads the shop screen's launch arguments from the saved state and builds the first view state
 * from them. The screen resolver's result, order selections and refresh requests are merged and
 * folded one at a time into that view state. Each new state is also fed back into the shared event
 * subject. This closes a loop: the first fed-back state that has a screen set makes the view model
 * write the session data and start loading the owner's products. Clearing the view model clears
 * the session selection and disposes the cart manager's subscriptions.
 */
package ro.galnevo.zonizbeacon.presentation.shop

import androidx.lifecycle.SavedStateHandle
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.BackpressureStrategy
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.manager.ShopSession
import ro.galnevo.zonizbeacon.manager.ShopSessionRepository
import ro.galnevo.zonizbeacon.presentation.main.ActiveOrderProvider
import io.reactivex.rxjava3.kotlin.plusAssign
import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState.ShopViewState

/**
 * View model of the shop screen.
 *
 * Owns two streams:
 *   1. Side-effect stream — the first `InitShopSession` event stores the
 *      session data and loads the shop's products into the cart.
 *   2. State stream — the resolved screen and the UI events are reduced into
 *      [ShopViewState]; once a screen was set, the state is published back
 *      as `InitShopSession`.
 */
class ShopViewModel(
    schedulers: AppRxSchedulers,
    shopScreenUseCase: ShopScreenResolver,
    savedStateHandle: SavedStateHandle,
    private val activeOrderProvider: ActiveOrderProvider,
    private val cartManager: CartManager,
    private val sessionManager: ShopSessionRepository<ShopSession>,
    storeProductsToCartUseCase: ShopProductsLoader
) : RxAwareStateViewModel<ShopViewState>() {

    sealed class ShopEvent : ViewAction {
        data class ShowOrderDetails(val ownerId: String, val orderId: String) : ShopEvent()
        data class ShowOrderMore(val orderId: String) : ShopEvent()
        object Retry : ShopEvent()
        object Close : ShopEvent()
        object Refresh : ShopEvent()
        object Back : ShopEvent()
    }

    data class OrderIdResult(val orderId: String) : UseCaseResult
    object NoChangeResult : UseCaseResult

    init {
        // The owner name is the only required argument; without it construction fails with an
        // IllegalArgumentException, while every other argument may be absent.
        val ownerNameArg = savedStateHandle.get<String>("owner_name")
            ?: throw IllegalArgumentException("null data in shop activity")
        val orderIdArg: String? = savedStateHandle.get<String>("order_id")
        val tableArg = savedStateHandle.get<String>("table_id")
        val barPickup = savedStateHandle.get<Boolean>("bar_pickup")
        val restaurantModeArg = savedStateHandle.get<String>("restaurant_mode")
        // The mode string is matched against the enum constant names: "Inside" gives true,
        // "TakeAway" gives false, and a missing or unknown value gives null, which the session
        // later stores as false.
        val orderMode = when (restaurantModeArg) {
            ShopActivity.RestaurantMode.Inside.name -> true
            ShopActivity.RestaurantMode.TakeAway.name -> false
            else -> null
        }
        // Missing schedule and group flags default to false before they are passed to the screen
        // resolver.
        val schedule = savedStateHandle.get<Boolean>("schedule") ?: false
        val group = savedStateHandle.get<Boolean>("group") ?: false
        val groupIdArg: String? = savedStateHandle.get<String>("GROUP_ID")

        val initialState = ShopViewState(
            ownerName = ownerNameArg,
            orderId = orderIdArg,
            tableId = tableArg,
            barPickup = barPickup,
            inRestaurantMode = orderMode
        )

        // Side-effect stream.
        disposables += eventSubject
            .ofType(UiEvent.InitShopSession::class.java).take(1).toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(schedulers.computation)
            .doOnNext { event ->
                sessionManager.setOwner(event.state.ownerName, event.state.inRestaurantMode ?: false)
                // The order id comes from the fed-back state, so it reflects an earlier
                // selectOrder or refresh. The group, table and bar-pickup values come straight
                // from the arguments, so a table id cleared in the state is still written here;
                // each value is written only when not null.
                event.state.orderId?.let { sessionManager.setCurrentOrderId(it) }
                groupIdArg?.let { sessionManager.setCurrentGroupId(it) }
                tableArg?.let { sessionManager.setCurrentTableId(it) }
                barPickup?.let { sessionManager.setBarPickup(it) }
            }
            .flatMap { event -> storeProductsToCartUseCase.loadShopProducts(event.state.ownerName) }
            .subscribe()

        // State stream.
        val changes = Flowable.merge(
            listOf(
                // A selected order replaces the order id of the state.
                eventSubject.ofType(UiEvent.SaveOrderId::class.java).toFlowable(BackpressureStrategy.LATEST).map { event -> OrderIdResult(event.orderId) },
                // Clears the order and table ids of the state.
                eventSubject.ofType(UiEvent.ShowFiltersEvent::class.java).toFlowable(BackpressureStrategy.LATEST).map { NoChangeResult },
                // The screen to show for the shop's arguments.
                shopScreenUseCase.observeScreen(
                    ownerNameArg,
                    initialState.orderId,
                    initialState.inRestaurantMode,
                    schedule,
                    group
                )
            )
        )

        // scan emits initialState before any change, then one state per merged result. The whole
        // chain, including publishState, runs per subscription, so the session side effect waits
        // until something subscribes to stateFlowable.
        stateFlowable = changes
            .scan(initialState) { state, result -> reduceFieldState(state, result) }
            .doOnNext { state -> publishState(state) }
            .subscribeOn(schedulers.computation)
            .observeOn(schedulers.main)
    }

    /**
     * Any result type not matched here, such as another result of the screen resolver, leaves the
     * state unchanged.
     */
    private fun reduceFieldState(state: ShopViewState, changes: UseCaseResult): ShopViewState {
        return when (changes) {
            is OrderIdResult -> state.copy(orderId = changes.orderId, action = ShopEvent.Back)
            is ShopScreenResolver.ShopScreenResult.ShowScreen -> when (val screen = changes.screen) {
                ShopScreenResolver.ShopScreen.NoneScreen -> {
                    state.copy(screenWasSet = true, action = ShopEvent.Refresh)
                }
                is ShopScreenResolver.ShopScreen.OrderDetails -> {
                    state.copy(screenWasSet = true, action = ShopEvent.ShowOrderDetails(screen.ownerId, screen.orderId))
                }
                is ShopScreenResolver.ShopScreen.OrderMore -> {
                    // OrderMore is the only screen that also forces inRestaurantMode to true, so
                    // the session owner is then set with true even when the arguments said
                    // TakeAway.
                    state.copy(screenWasSet = true, action = ShopEvent.ShowOrderMore(screen.orderId), inRestaurantMode = true)
                }
                ShopScreenResolver.ShopScreen.Schedule -> {
                    state.copy(screenWasSet = true, action = ShopEvent.Retry)
                }
                ShopScreenResolver.ShopScreen.GroupDetails -> {
                    state.copy(screenWasSet = true, action = ShopEvent.Close)
                }
            }
            is NoChangeResult -> state.copy(orderId = null, tableId = null)
            else -> state
        }
    }

    private fun publishState(currentState: ShopViewState) {
        // Every later state with screenWasSet, for example one after selectOrder, is emitted too,
        // but the side-effect stream's take(1) ignores all but the first.
        if (currentState.screenWasSet) {
            eventSubject.onNext(UiEvent.InitShopSession(currentState))
        }
    }

    /**
     * Goes through the state stream, where it clears the order and table ids; it does not run the
     * screen resolver again.
     */
    fun requestRefresh() {
        eventSubject.onNext(UiEvent.ShowFiltersEvent)
    }

    fun getCurrentOwnerName(): String? = sessionManager.getSession().currentGroupId

    /**
     * The selected id replaces the state's order id and sets the Back action.
     */
    fun selectOrder(orderId: String) {
        eventSubject.onNext(UiEvent.SaveOrderId(orderId))
    }

    fun openActiveOrder() {
        activeOrderProvider.refresh()
    }

    /**
     * The session selection is cleared and the cart's subscriptions are disposed before
     * super.onCleared() runs.
     */
    override fun onCleared() {
        sessionManager.clearSelection()
        cartManager.getDisposables().dispose()
        super.onCleared()
    }
}

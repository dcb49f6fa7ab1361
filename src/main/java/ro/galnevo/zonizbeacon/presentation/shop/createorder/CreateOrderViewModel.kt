/*
 * Builds the create-order screen state by merging several event streams into one reducer. UI
 * events and the tab bar subject trigger use cases for guest login, header selection, product
 * loading and login state. A scan folds their results into a state seeded from the saved-state
 * handle, and the result is handed to setStateFlowable on the main scheduler. Cart changes run in
 * their own subscription that writes to the cart manager and never touches the view state. The
 * public methods only push events into uiEvents or the subjects.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.SavedStateHandle
import app.auth.LoginGuestUseCase
import extensions.flatMapDropping
import app.home.AppSettingsUseCase
import app.rx.AppRxSchedulers
import app.stats.events.ViewResult
import app.viewstate.UiEvent as UIEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState
import io.reactivex.rxjava3.core.Flowable
import usecase.UseCaseResult
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.kotlin.plusAssign
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.presentation.loyalties.LoginStateProvider

class CreateOrderViewModel(
    schedulers: AppRxSchedulers,
    savedStateHandle: SavedStateHandle,
    headerOfListUseCase: HeaderOfListUseCase,
    cartManager: CartManager,
    takeUserUseCase: LoginStateProvider,
    loginAsGuestUseCase: LoginGuestUseCase,
    getProductsUseCase: GetProductsUseCase,
    observeAppSettingsUseCase: AppSettingsUseCase,
) : RxAwareStateViewModel<ViewState.CreateOrderViewState>() {

    /**
     * Result markers fed into the reducer: ProductsUnchanged keeps the data and sets Loading,
     * while ShowLoginPage sets Idle.
     */
    object ProductsUnchanged : UseCaseResult
    object ShowLoginPage : UseCaseResult

    /**
     * Created without a value, so the header stream stays silent until selectTab is first called.
     */
    private val tabBarSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    /**
     * Page counter passed to loadProducts as expandFeedsSubject; it starts at 0 and incrementPage
     * raises it by one.
     */
    private val productsSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    /**
     * A missing "owner_name" key gives an empty owner and a missing "restaurant_mode" key gives
     * false. It is never reassigned, so loadProducts always receives these initial values rather
     * than the latest reduced state.
     */
    private val currentState: ViewState.CreateOrderViewState = ViewState.CreateOrderViewState(
        ownerName = savedStateHandle["owner_name"] ?: "",
        inRestaurantMode = savedStateHandle["restaurant_mode"] ?: false
    )

    /**
     * Only the guestLoginEnabled flag of the settings stream is exposed; it is read on computation
     * and delivered on main.
     */
    internal val guestLoginEnabled: LiveData<Boolean> = LiveDataReactiveStreams.fromPublisher(
        observeAppSettingsUseCase()
            .subscribeOn(schedulers.computation)
            .observeOn(schedulers.main)
            .map { it.guestLoginEnabled }
    )

    /**
     * Each reducer branch stores exactly one of these in the state's action field for the view to
     * react to.
     */
    sealed class ViewEffect: ViewAction {
        object Idle: ViewEffect()
        object Loading: ViewEffect()
        data class ShowLoginView(val show: Boolean): ViewEffect()
        object ShowNetworkError: ViewEffect()
        object ShowInvalidToken: ViewEffect()
        data class SelectTabBarPosition(val index: Int): ViewEffect()
        object ShowLoginRequired: ViewEffect()
        object ShowAnonymous: ViewEffect()
        object ShowDefault: ViewEffect()
        object ShowEmpty: ViewEffect()
    }

    init {
        // The cart key joins product, comment, option and the extras' product ids. For product p1,
        // comment c, option o and extras a and b it is p1_c_o_a,b, so the same product with
        // another comment or other extras counts as a separate cart line.
        disposables += uiEvents.ofType(UIEvent.ShopItemEvent::class.java)
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(schedulers.computation)
            .doOnNext { event ->
                val key = "${event.productId}_${event.comment}_${event.option}_${event.extra.joinToString(COMMA) { it.productId }}"
                cartManager.changeCount(key, event.increase, event.productId)
            }
            .subscribe()

        // Orders and vouchers requests share one stream so that a single flatMapDropping decides
        // between login paths.
        val showLoginSubject = Flowable.merge(listOf(
            uiEvents.ofType(UIEvent.ShowOrdersEvent::class.java).toFlowable(BackpressureStrategy.LATEST),
            uiEvents.ofType(UIEvent.ShowVouchersEvent::class.java).toFlowable(BackpressureStrategy.LATEST)
        ))

        // Vouchers go straight to ShowLoginPage. Orders start guest login, preceded by a loading
        // result tagged with the anonymous query, which the reducer turns into ShowEmpty.
        val loginFlow = showLoginSubject.flatMapDropping {
            when (it) {
                is UIEvent.ShowVouchersEvent -> Flowable.just(ShowLoginPage)
                is UIEvent.ShowOrdersEvent -> loginAsGuestUseCase.loginAsGuest().toFlowable(BackpressureStrategy.LATEST)
                    .startWith(Flowable.just(ViewResult.StartLoadingResult(query = ANONYMOUS_USER_QUERY)))
                else -> Flowable.just(ShowLoginPage)
            }
        }

        // Every source below emits results of a different type, and the scan tells them apart by
        // type.
        val products = Flowable.merge(listOf(
            loginFlow,

            tabBarSubject.toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(schedulers.computation)
                .distinctUntilChanged()
                .switchMap {
                    // distinctUntilChanged ignores reselecting the same tab, and switchMap drops a
                    // selection still in progress. The header positions come from the last emitted
                    // state, so they are null before any state exists.
                    headerOfListUseCase.selectHeader(it, state.value?.headerListOfPosition)
                },

            uiEvents.ofType(UIEvent.OpenReservationsEvent::class.java)
                .toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(schedulers.computation)
                .startWith(Flowable.just(UIEvent.OpenReservationsEvent))
                .switchMap {
                    // startWith loads products once on subscription without any event, and each
                    // OpenReservationsEvent restarts the load. The leading loading result has no
                    // anonymous query, so the reducer shows ShowAnonymous.
                    getProductsUseCase.loadProducts(
                        ownerName = currentState.ownerName,
                        isOpenDeliveryRequested = currentState.inRestaurantMode,
                        expandFeedsSubject = productsSubject
                    ).startWith(Flowable.just(ViewResult.StartLoadingResult()))
                },

            uiEvents.ofType(UIEvent.OpenShopEvent::class.java)
                .toFlowable(BackpressureStrategy.LATEST)
                .map { ProductsUnchanged },

            uiEvents.ofType(UIEvent.ShowFiltersEvent::class.java)
                .toFlowable(BackpressureStrategy.LATEST)
                .map { ViewResult.NoopResult },

            uiEvents.ofType(UIEvent.OpenAccountEvent::class.java)
                .toFlowable(BackpressureStrategy.LATEST)
                .startWith(Flowable.just(UIEvent.OpenAccountEvent))
                .switchMap {
                    // Login state is observed on subscription as well, and a new OpenAccountEvent
                    // restarts that observation.
                    takeUserUseCase.observeLoginState()
                        .startWith(Flowable.just(ViewResult.StartLoadingResult()))
                }
        )).subscribeOn(schedulers.computation)
            // Reduce every use case result into the next view state
            .scan(currentState) { oldState, useCaseResult ->
                when(useCaseResult) {
                    is GetProductsUseCase.ProductsResult.Success -> oldState.copy(
                        items = useCaseResult.uiItems,
                        headerList = useCaseResult.headerList,
                        createOrderDataModel = useCaseResult.createOrderModel,
                        headerListOfPosition = useCaseResult.listHeaderOfPosition,
                        action = ViewEffect.Loading,
                        isOrderOpen = useCaseResult.createOrderModel.isOrderOpen ?: false
                    )
                    is GetProductsUseCase.ProductsResult.Error -> oldState.copy(
                        action =  when(useCaseResult.error) {
                            is GenericNetworkError -> ViewEffect.ShowNetworkError
                            is GetProductsUseCase.GetProductsErrors.UserNotLoggedIn -> ViewEffect.ShowLoginRequired
                            is GetProductsUseCase.GetProductsErrors.UserTokenInvalid -> ViewEffect.ShowInvalidToken
                            else -> ViewEffect.ShowLoginRequired
                        }
                    )
                    is HeaderOfListUseCase.HeaderResult.HeaderPosition -> {
                        // A position of -1 means no header was selected, and that case maps to
                        // ShowLoginRequired instead of a tab move.
                        oldState.copy(
                            headerListOfPosition = useCaseResult.listOfHeaders,
                            action = if(useCaseResult.positionUpdateHeader != -1) ViewEffect.SelectTabBarPosition(
                                useCaseResult.positionUpdateHeader
                            ) else ViewEffect.ShowLoginRequired
                        )
                    }
                    is ProductsUnchanged -> oldState.copy(
                        action = ViewEffect.Loading
                    )
                    is ViewResult.StartLoadingResult -> {
                        // Only the guest-login loading result carries ANONYMOUS_USER_QUERY; every
                        // other loading result gives ShowAnonymous.
                        oldState.copy(
                            action = if (useCaseResult.query == ANONYMOUS_USER_QUERY) ViewEffect.ShowEmpty else ViewEffect.ShowAnonymous
                        )
                    }
                    is LoginStateProvider.UserLoginState -> {
                        // The login view is requested exactly when the user is not logged in.
                        oldState.copy(action = ViewEffect.ShowLoginView(!useCaseResult.loggedIn))
                    }
                    is ShowLoginPage -> oldState.copy(action = ViewEffect.Idle)
                    is LoginGuestUseCase.LoginGuestErrorResult -> oldState.copy(
                        action = if(useCaseResult.error is GenericNetworkError) ViewEffect.ShowNetworkError else ViewEffect.ShowDefault
                    )
                    else -> oldState.copy(action = ViewEffect.ShowLoginRequired)
                }
            }
            .observeOn(schedulers.main)

        // The state becomes observable only from here, after the merged stream is fully built.
        setStateFlowable(products)
    }

    fun requestLogin() {
        // Restarts the login-state branch, which first emits a loading result.
        uiEvents.onNext(UIEvent.OpenAccountEvent)
    }

    fun requestLogout() {
        // This becomes NoopResult, which no named branch matches, so the reducer falls through to
        // ShowLoginRequired.
        uiEvents.onNext(UIEvent.ShowFiltersEvent)
    }

    fun selectTab(position: Int) {
        tabBarSubject.onNext(position)
    }

    fun onLoginRequested() {
        // Leads to ShowLoginPage and so to the Idle action, without calling any login use case.
        uiEvents.onNext(UIEvent.ShowVouchersEvent)
    }

    fun showOrders() {
        // Starts the guest login path through loginFlow.
        uiEvents.onNext(UIEvent.ShowOrdersEvent)
    }

    fun requestProducts() {
        uiEvents.onNext(UIEvent.OpenReservationsEvent)
    }

    fun onCheckoutClicked() {
        // The event is sent only when a state exists and holds at least one item; the reducer then
        // sets Loading without changing the data.
        if(state.value != null) {
            if(!state.value?.items.isNullOrEmpty()) {
                uiEvents.onNext(UIEvent.OpenShopEvent)
            }
        }
    }

    fun incrementPage() {
        // The early return covers an empty subject, although the default of 0 gives it a value
        // from creation.
        val page = productsSubject.value ?: return
        productsSubject.onNext(page + 1)
    }

    fun sendAddToCart(event: UIEvent.ShopItemEvent) {
        // Handled only by the cart subscription in init, which updates the count under the derived
        // key.
        uiEvents.onNext(event)
    }

    fun sendCustomEvent(event: UIEvent.AddCommentProduct) {
        uiEvents.onNext(event)
    }

    private companion object {
        /**
         * Marks the loading result sent before guest login so that the reducer can tell it apart
         * from other loads.
         */
        private const val ANONYMOUS_USER_QUERY = "anonymous_query"
        private const val COMMA = ","
    }
}

/*
 * Runs the shopping cart screen as one reactive state machine. User calls and internal
 * subscriptions push UiEvent values into eventSubject, and each event kind becomes a Flowable of
 * UseCaseResult. These Flowables are merged and folded by scan into a single CartViewState,
 * starting from cartState, and the result is handed to setStateFlowable. The public methods read
 * the latest state through state.getValue() to build their events, so edits keep the user's
 * current item parameters, voucher data and orderId. Voucher codes flow through vouchersSubject,
 * which feeds back into the same cart reload path.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart

import androidx.lifecycle.SavedStateHandle
import app.rx.DisposableUtils
import app.rx.AppRxSchedulers
import app.rx.Optional
import usecase.UseCaseResult
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState.CartViewState
import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.shop.DeliveryType
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.base.UserNotLoggedIn
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.manager.LoadCartItemsUseCase
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.presentation.orderdetails.CancelOrderUseCase
import ro.galnevo.zonizbeacon.presentation.shop.ShopNavigation
import ro.galnevo.zonizbeacon.presentation.shop.createorder.GetDiscountDetails
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.CreatePaidOrderUseCase
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsItemsUseCase

class CartViewModel(
    savedStateHandle: SavedStateHandle,
    cartItemsUseCase: LoadCartItemsUseCase,
    createOrderUseCase: CreatePaidOrderUseCase,
    cancelOrderUseCase: CancelOrderUseCase,
    getDiscountDetails: GetDiscountDetails,
    cartManager: CartManager,
    schedulers: AppRxSchedulers
) : RxAwareStateViewModel<CartViewState>() {

    private val discountDetailsUseCase = getDiscountDetails
    /**
     * This is the seed state for scan and the only source of ownerId for the events built here. No
     * reducer branch copies a new ownerId, so ownerId stays fixed for the life of the ViewModel.
     */
    private val cartState = CartViewState(
        ownerId = savedStateHandle.get<String>("owner_id") ?: ""
    )


    /**
     * A BehaviorSubject replays its latest value, so subscribing in init immediately emits these
     * default params. That starts one discount lookup before the user enters any code.
     */
    private val vouchersSubject = BehaviorSubject.createDefault(
        PaymentOptionsItemsUseCase.VouchersOptionsParams()
    )

    init {
        // distinctUntilChanged drops params equal to the previous ones. switchMap cancels an
        // unfinished discount lookup when a newer code arrives, so only the latest code's result
        // is used.
        DisposableUtils.add(
            disposables,
            vouchersSubject.toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(schedulers.computation)
                .observeOn(schedulers.main)
                .distinctUntilChanged()
                .switchMap {
                    getCurrentVoucherData(it)
                }
                .doOnNext {
                    // The discount result is not reduced directly. It is re-emitted as a cart
                    // reload that carries the current itemParams, so the items and totals are
                    // recomputed with the voucher. If no state exists yet, the result is dropped.
                    state.getValue()?.let { originalState ->
                        eventSubject.onNext(
                            UiEvent.LoadCartItemsEvent(
                                cartState.ownerId,
                                originalState.itemParams,
                                it
                            )
                        )
                    }
                }
                .subscribe()
        )

        //allow user to change items, while maintaining his last data entered
        DisposableUtils.add(
            disposables,
            eventSubject.ofType(UiEvent.ShopItemEvent::class.java)
                .toFlowable(BackpressureStrategy.LATEST)
                .observeOn(schedulers.computation)
                .doOnNext {
                    // The count change runs on the computation scheduler. The reload that follows
                    // reuses the current itemParams and voucherParams, so delivery, contact and
                    // voucher choices survive an item change.
                    cartManager.changeCount(it.productId, it.increase)
                    eventSubject.onNext(
                        state.getValue()?.let { originalState ->
                            UiEvent.LoadCartItemsEvent(
                                cartState.ownerId,
                                originalState.itemParams,
                                originalState.voucherParams
                            )
                        }
                    )
                }
                .subscribe()
        )

        // switchMap keeps only the newest reload. A load still in flight is cancelled when the
        // user edits again, so stale results never reach scan.
        val loadCartItemsFlowable = eventSubject.ofType(UiEvent.LoadCartItemsEvent::class.java)
            .toFlowable(BackpressureStrategy.LATEST)
            .startWith(
                //send initial state just to trigger initial load of cart items
                Flowable.just(
                    UiEvent.LoadCartItemsEvent(cartState.ownerId, cartState.itemParams)
                )
            )
            .switchMap {
                // orderId is read from the live state rather than the event, so reloads after an
                // order is created include that order.
                val originalState = state.getValue()
                cartItemsUseCase.loadItems(
                    it.ownerId,
                    it.params,
                    originalState?.orderId,
                    it.voucherParams
                )
            }
        // flatMap lets every CreateOrder request run to completion. The startWith Completed step
        // makes scan set isLoading and clear any old action before the use case result arrives.
        val createOrderFlowable = eventSubject.ofType(UiEvent.CreateOrder::class.java)
            .toFlowable(BackpressureStrategy.LATEST)
            .flatMap {
                val originalState = state.getValue()
                // A voucher is sent as a single-element list only when its voucherId is non-blank.
                // For example, a discount with voucherId "A1" sends listOf("A1"), while a missing
                // or blank id sends null.
                createOrderUseCase.create(
                    CreatePaidOrderUseCase.InputParams.TakeAwayInputParams(
                        cartState.ownerId,
                        it.retryInput,
                        it.params,
                        it.orderId,
                        if (originalState?.voucherParams?.second?.orNull()?.voucherId.isNullOrBlank()) null else listOf(
                            originalState?.voucherParams?.second?.orNull()?.voucherId!!
                        )
                    )
                ).startWith(Flowable.just(CartCommand.Completed))
            }

        // This follows the same Completed-then-result pattern as order creation. The orderId and
        // ownerId come from the event, which is filled in by requestCancelOrder.
        val cancelOrderFlowable = eventSubject.ofType(UiEvent.CartCancelOrder::class.java)
            .toFlowable(BackpressureStrategy.LATEST)
            .flatMap {
                cancelOrderUseCase.cancelOrder(orderId = it.orderId, ownerId = it.ownerId).startWith(
                    Flowable.just(CartCommand.Completed)
                )
            }

        // MarkReadEvent carries no data. It only asks the reducer to choose a message from the
        // current loading and order state.
        val createOrderVoucherFlowable = eventSubject.ofType(UiEvent.MarkReadEvent::class.java)
            .toFlowable(BackpressureStrategy.LATEST)
            .map {
                CartCommand.ShowPaymentOptions
            }
        // ClearVouchers has no dedicated reducer branch, so it reaches the final fallback, which
        // only clears the pending action.
        val clearVouchersFlowable = eventSubject.ofType(UiEvent.ShowFiltersEvent::class.java)
            .toFlowable(BackpressureStrategy.LATEST)
            .map {
                CartCommand.ClearVouchers
            }

        val dismissNavigationFlowable = eventSubject.ofType(UiEvent.OpenShopEvent::class.java)
            .toFlowable(BackpressureStrategy.LATEST)
            .map {
                CartCommand.NoOp
            }
        // Every result is folded into the previous state in the order it is emitted. Each branch
        // returns a copy, so any field a branch does not set is carried over unchanged.
        setStateFlowable(
            Flowable.merge(
                listOf(
                    loadCartItemsFlowable,
                    clearVouchersFlowable,
                    createOrderFlowable,
                    createOrderVoucherFlowable,
                    cancelOrderFlowable,
                    dismissNavigationFlowable
                )
            )
                .scan(cartState) { oldState: CartViewState, res: UseCaseResult ->

                    if (res is LoadCartItemsUseCase.ItemsState.ItemsUpdate) {
                        // A successful load replaces items, params, bottom state and voucher data
                        // together and ends loading. The action is set to ShowEmptyCartAction on
                        // every update, whatever the item count.
                        return@scan oldState.copy(
                            items = res.items,
                            itemParams = res.params,
                            action = PresentationAction.ShowEmptyCartAction,
                            bottomState = res.bottomState,
                            isLoading = false,
                            voucherParams = res.voucherParams
                        )
                    }
                    if (res is CreatePaidOrderUseCase.OrderResult.OrderCreatedResult) {
                        // goToPayment decides the screen: payment (which also needs the owner)
                        // or straight to order details. The orderId is stored either way, so later
                        // checkouts, loads and cancels reuse it.
                        val action = if (res.goToPayment) {
                            PresentationAction.ShowOrderPayment(res.orderId, oldState.ownerId)
                        } else {
                            PresentationAction.ShowOrderDetails(res.orderId)
                        }
                        return@scan oldState.copy(orderId = res.orderId, action = action, isLoading = false)
                    }

                    // This is an equality check against the EmptyResult singleton. It shows
                    // VoucherInvalid and ends loading.
                    if (res == CancelOrderUseCase.CancelResult.EmptyResult) {
                        return@scan oldState.copy(action = PresentationAction.ShowMessage(CartEffect.VoucherInvalid), isLoading = false)
                    }

                    if (res is CreatePaidOrderUseCase.OrderResult.ErrorResult) {
                        // Singleton errors are matched by equality, and errors that carry data are
                        // matched with is, so their fields can be passed on. For example,
                        // InvalidProduct with productName "Tea" becomes ProductNotFound("Tea"),
                        // and UnknownError maps to PaymentChangeRequired like ChangePaymentMethod.
                        val reason: CartEffect = when {
                            res.exception == CreatePaidOrderUseCase.CreateOrderError.NoContactDetailsAdded -> CartEffect.ContactMissing
                            res.exception == CreatePaidOrderUseCase.CreateOrderError.NoDeliveryTypeSelected -> CartEffect.DeliveryTypeMissing
                            res.exception == CreatePaidOrderUseCase.CreateOrderError.NoPaymentSelected -> CartEffect.PaymentMissing
                            res.exception == CreatePaidOrderUseCase.CreateOrderError.NoAddressSelected -> CartEffect.AddressMissing
                            res.exception is CreatePaidOrderUseCase.CreateOrderError.InvalidProduct -> CartEffect.ProductNotFound(
                                res.exception.productName
                            )

                            res.exception == CreatePaidOrderUseCase.CreateOrderError.ChangePaymentMethod -> CartEffect.PaymentChangeRequired
                            res.exception is CreatePaidOrderUseCase.CreateOrderError.PaymentProcessedOrInProgress -> CartEffect.ShowOrderDetails(
                                res.exception.orderId
                            )
                            res.exception == UnknownError -> CartEffect.PaymentChangeRequired
                            else -> CartEffect.GenericError
                        }
                        // retryInput is stored from the error so checkoutWithAddress can resend
                        // the order with it.
                        return@scan oldState.copy(
                            action = PresentationAction.ShowMessage(reason),
                            retryInput = res.retryInput,
                            isLoading = false
                        )
                    }
                    if (res is CancelOrderUseCase.CancelResult.ErrorResult) {
                        val reason: CartEffect = when {
                            // For cancel errors, only GenericNetworkError shows GenericError;
                            // UserNotLoggedIn and any unmatched error show PaymentChangeRequired.
                            // isLoading is cleared, as for create-order errors.
                            res.exception == UserNotLoggedIn -> CartEffect.PaymentChangeRequired
                            res.exception == GenericNetworkError -> CartEffect.GenericError
                            // This case carries the existing orderId through to the screen, so it
                            // can open that order.
                            res.exception is CancelOrderUseCase.CancelOrderError.PaymentProcessedOrInProgress -> CartEffect.ShowOrderDetails(
                                res.exception.orderId
                            )
                            else -> CartEffect.PaymentChangeRequired
                        }
                        return@scan oldState.copy(
                            action = PresentationAction.ShowMessage(reason),
                            retryInput = res.retryInput,
                            isLoading = false
                        )
                    }
                    if (res is CartCommand.ShowPaymentOptions) {
                        // The checks run in order, so loading takes precedence. For example,
                        // isLoading true with no orderId gives CartLocked. With no loading and a
                        // blank orderId, the result is VoucherInvalid. isLoading itself is left
                        // unchanged here.
                        val error: CartEffect = when {
                            oldState.isLoading -> CartEffect.CartLocked
                            oldState.orderId.isNullOrBlank() -> CartEffect.VoucherInvalid
                            else -> CartEffect.NoneSelected
                        }
                        return@scan oldState.copy(
                            action = PresentationAction.ShowMessage(error)
                        )
                    }

                    // Completed always comes first in the create and cancel streams. Clearing the
                    // action stops an earlier message from showing again while the request runs.
                    if (res is CartCommand.Completed) {
                        return@scan oldState.copy(
                            action = null, isLoading = true
                        )
                    }

                    // An EmptyState message is shown only when an orderId exists, otherwise the
                    // action becomes null. Loading is cleared in both cases.
                    if (res is CartCommand.NoOp) {
                        return@scan oldState.copy(
                            action = oldState.orderId?.let {
                                PresentationAction.ShowMessage(CartEffect.EmptyState)
                            },
                            isLoading = false
                        )
                    }

                    // This is the fallback for any result not matched above, ClearVouchers
                    // included. It keeps all data and drops the pending action.
                    oldState.copy(
                        action = null
                    )
                }
                .observeOn(schedulers.main)
        )
    }

    /**
     * These commands implement UseCaseResult so they can be merged with real use case results and
     * handled by the same scan.
     */
    sealed class CartCommand : UseCaseResult {
        object ShowPaymentOptions : CartCommand()
        object ClearVouchers : CartCommand()
        object NoOp : CartCommand()
        object Completed : CartCommand()
    }

    //region voucher handling via explicit emit
    private fun getCurrentVoucherData(input: PaymentOptionsItemsUseCase.VouchersOptionsParams):
            org.reactivestreams.Publisher<Pair<PaymentOptionsItemsUseCase.VouchersOptionsParams,
                    Optional<GetDiscountDetails.DiscountDetails>>> {

        // A null voucherId is replaced with orEmpty before the lookup. Each result is paired with
        // the params that produced it, so the reload knows which voucher input it reflects.
        return discountDetailsUseCase.loadDiscountDetails(input.voucherId.orEmpty())
            .map {
                input to it
            }
    }

    fun submitVoucherCode(voucher: String?) {
        // Each call pushes new params with the given code into vouchersSubject. If they equal the
        // last params, distinctUntilChanged suppresses them and no lookup runs.
        vouchersSubject.onNext(PaymentOptionsItemsUseCase.VouchersOptionsParams(voucher, 0))
    }
    //endregion

    fun changeDeliveryType(newDeliveryType: DeliveryType) {
        // Changing the delivery type also clears both payment fields, so a payment picked for the
        // earlier delivery type is not carried into the reload. Nothing is sent before the first
        // state exists.
        state.getValue()?.itemParams?.let {
            eventSubject.onNext(
                UiEvent.LoadCartItemsEvent(
                    cartState.ownerId,
                    it.copy(paymentType = null, deliveryType = newDeliveryType, paymentSelectedSelectType = null),
                    state.getValue()?.voucherParams
                )
            )
        }
    }

    /**
     * This sets the selected payment navigation and resets paymentType, so the specific option
     * must be chosen again through changePaymentOption.
     */
    fun changePaymentMethod(newPayment: ShopNavigation) {
        state.getValue()?.itemParams?.let {
            eventSubject.onNext(
                UiEvent.LoadCartItemsEvent(
                    cartState.ownerId,
                    it.copy(paymentType = null, paymentSelectedSelectType = newPayment),
                    state.getValue()?.voucherParams
                )
            )
        }
    }

    //region Handle payment and related ui events
    fun checkoutWithAddress() {
        // This only works after a failed order creation has stored retryInput. Without it, or
        // without itemParams, the call returns and sends nothing.
        val addressEntryParam = state.getValue()?.retryInput ?: return
        val originalState = state.getValue()?.itemParams ?: return
        eventSubject.onNext(
            UiEvent.CreateOrder(
                originalState,
                state.getValue()?.orderId,
                addressEntryParam
            )
        )
    }

    fun setCheckoutEnabled(isEnabled: Boolean) {
        state.getValue()?.itemParams
    }

    /**
     * This and the contact and name setters each change one field of itemParams and trigger a
     * reload, keeping the current voucher data.
     */
    fun changeDeliveryAddress(address: String) {
        state.getValue()?.itemParams?.let {
            eventSubject.onNext(
                UiEvent.LoadCartItemsEvent(
                    cartState.ownerId,
                    it.copy(deliveryAddress = address),
                    state.getValue()?.voucherParams
                )
            )
        }
    }

    fun changeContact(contact: String) {
        state.getValue()?.itemParams?.let {
            eventSubject.onNext(
                UiEvent.LoadCartItemsEvent(
                    cartState.ownerId,
                    it.copy(contactDetails = contact),
                    state.getValue()?.voucherParams
                )
            )
        }
    }

    fun changeName(name: String) {
        state.getValue()?.itemParams?.let {
            eventSubject.onNext(
                UiEvent.LoadCartItemsEvent(
                    cartState.ownerId,
                    it.copy(userName = name),
                    state.getValue()?.voucherParams
                )
            )
        }
    }

    fun acceptTerms(isAccepted: Boolean) {
        state.getValue()?.itemParams
    }

    /**
     * The chosen option is stored as paymentType and the cart is reloaded, so the totals can
     * reflect it.
     */
    fun changePaymentOption(event: UiEvent.PaymentOptionEvent) {
        state.getValue()?.itemParams?.let {
            eventSubject.onNext(
                UiEvent.LoadCartItemsEvent(
                    cartState.ownerId,
                    it.copy(paymentType = event.option),
                    state.getValue()?.voucherParams
                )
            )
        }
    }

    fun sendItemEvent(event: UiEvent.ShopItemEvent) {
        // The event is handled by the ShopItemEvent subscription in init, which changes the count
        // in cartManager and then reloads.
        eventSubject.onNext(event)
    }
    //endregion

    //region emitting user events focused only on describing what the users want
    fun requestCheckout() {
        // There is no retry input here. A stored orderId is passed along, so a repeated checkout
        // reuses the order created earlier.
        val params = state.getValue()?.itemParams ?: return
        val orderId = state.getValue()?.orderId
        eventSubject.onNext(UiEvent.CreateOrder(params, orderId))
    }

    fun requestRefresh() {
        // ShowFiltersEvent is turned into ClearVouchers, which only clears the pending action in
        // the reducer.
        eventSubject.onNext(UiEvent.ShowFiltersEvent)
    }

    fun requestCancelOrder() {
        // Cancelling needs an orderId in state. If there is none, the call returns without
        // emitting anything.
        val orderId = state.getValue()?.orderId ?: return
        val ownerId = state.getValue()?.ownerId!!
        eventSubject.onNext(UiEvent.CartCancelOrder(orderId = orderId, ownerId = ownerId))

    }

    fun requestPaymentOptions() {
        // MarkReadEvent becomes ShowPaymentOptions, whose message depends on isLoading and
        // orderId.
        eventSubject.onNext(UiEvent.MarkReadEvent)
    }

    fun toggleVouchers(show: Boolean) {
        // With show set, OpenShopEvent is emitted first. It becomes NoOp, which ends loading and
        // may show EmptyState. A reload with the current params and voucher follows in both cases.
        val params = state.getValue()?.itemParams ?: return
        if (show) {
            eventSubject.onNext(UiEvent.OpenShopEvent)
        }
        eventSubject.onNext(UiEvent.LoadCartItemsEvent(cartState.ownerId, params, state.getValue()?.voucherParams))
    }
    //endregion

    sealed class CartEffect : ViewAction {
        object EmptyState : CartEffect()
        object VoucherInvalid : CartEffect()
        object GenericError : CartEffect()
        object AddressMissing : CartEffect()
        object ContactMissing : CartEffect()
        object DeliveryTypeMissing : CartEffect()
        object PaymentMissing : CartEffect()
        object CartLocked : CartEffect()
        /**
         * Carries the productName from the InvalidProduct error, so the screen can name the
         * product.
         */
        data class ProductNotFound(val product: String) : CartEffect()
        /**
         * Carries the orderId from a PaymentProcessedOrInProgress error of either the create or
         * the cancel flow.
         */
        data class ShowOrderDetails(val orderId: String) : CartEffect()

        object PaymentChangeRequired : CartEffect()

        object NoneSelected : CartEffect()
    }
}

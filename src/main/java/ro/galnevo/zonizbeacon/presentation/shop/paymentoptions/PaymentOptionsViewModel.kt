/*
 * Runs a payment options screen as a single reducer. UI events and use case streams are merged
 * into one Flowable of UseCaseResult, folded by scan into a PaymentOptionsViewState, and handed to
 * setStateFlowable. Payment and tip choices are pushed into paramsSubject, and voucher codes into
 * vouchersSubject; both feed the options use case, which emits recalculated options that land back
 * in state. The public methods only push UIEvents onto uiEvents, so every state change happens
 * inside the scan. The selection handlers read params from state.value and ignore events until a
 * state carrying params has been emitted.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions

import androidx.lifecycle.SavedStateHandle
import io.reactivex.rxjava3.kotlin.plusAssign
import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import app.viewstate.UiEvent as UIEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.joda.time.DateTime
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.base.UserNotLoggedIn
import ro.galnevo.zonizbeacon.presentation.orderdetails.CancelOrderUseCase
import ro.galnevo.zonizbeacon.presentation.orderdetails.CancelOrderUseCase.CancelOrderError
import ro.galnevo.zonizbeacon.presentation.orderdetails.CancelOrderUseCase.CancelResult as CancelOrderResult
import ro.galnevo.zonizbeacon.presentation.orderdetails.CancelOrderUseCase.NetworkRetryInput
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.CreatePaidOrderUseCase.CreateOrderError
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.CreatePaidOrderUseCase.OrderResult.ErrorResult
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.CreatePaidOrderUseCase.OrderResult.OrderCreatedResult
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.CreatePaidOrderUseCase.InputParams
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsItemsUseCase.PaymentOptionsParams
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsItemsUseCase.PaymentOptionsResult
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsItemsUseCase.VouchersOptionsParams

/**
 * Takes its screen arguments from savedStateHandle and combines three use cases (option listing,
 * paid order creation, order cancellation) into one state stream that runs on the computation
 * scheduler and is observed on main.
 */
class PaymentOptionsViewModel(
    savedStateHandle: SavedStateHandle,
    paymentOptionsItemsUseCase: PaymentOptionsItemsUseCase,
    paidOrderUseCase: CreatePaidOrderUseCase,
    cancelOrderUseCase: CancelOrderUseCase,
    schedulers: AppRxSchedulers
) : RxAwareStateViewModel<ViewState.PaymentOptionsViewState>() {

    /**
     * Currently selected payment option params.
     */
    private val paramsSubject =
        BehaviorSubject.createDefault(PaymentOptionsParams())

    /**
     * Voucher code to apply.
     */
    private val vouchersSubject =
        BehaviorSubject.createDefault(VouchersOptionsParams())

    init {

        // The navigation arguments are read once here, and the same values are reused for every
        // later order creation and options query.
        val pickupTimeInMillis: Long? = savedStateHandle.get<Long>("pickup_time")

        val orderId: String? = savedStateHandle["order_id"]
        val ownerId: String? = savedStateHandle["owner_id"]
        val tableId: String? = savedStateHandle["table_id"]
        // A stored value of 0L means no pickup time, so it becomes null rather than a DateTime at
        // the epoch.
        val pickupTime = pickupTimeInMillis?.takeIf { it != 0L }?.let(::DateTime)
        val deliveryMethod: String? = savedStateHandle["delivery_type"]
        // ownerId falls back to an empty string because the state field does not accept null,
        // while the other arguments stay nullable.
        val initialState = ViewState.PaymentOptionsViewState(
            orderId = orderId,
            ownerId = ownerId.orEmpty(),
            tableId = tableId,
            pickupTime = pickupTime,
            deliveryType = deliveryMethod
        )

        // Picking a payment option also drops any chosen tip, so a tip never carries over from one
        // payment option to another.
        disposables += uiEvents.ofType(UIEvent.PaymentOptionEvent::class.java)
            .subscribe {
                val currentParams = state.value?.params ?: return@subscribe
                paramsSubject.onNext(currentParams.copy(selectedPayment = it.option, tipsSelectedOption = null))
            }
        // Like the other selection handlers, this builds on the params from the last reduced
        // state, not on the subject's own value, so each change starts from what the use case last
        // returned.
        disposables += uiEvents.ofType(UIEvent.TipSelectionEvent::class.java)
            .subscribe {
                val currentParams = state.value?.params ?: return@subscribe

                // Selecting the already selected tip clears it
                paramsSubject.onNext(
                    currentParams.copy(tipsSelectedOption = if (it.tip != currentParams.tipsSelectedOption) it.tip else null)
                )
            }
        // Switching the payment type clears the selected option, because an option picked under
        // the old type may not exist under the new one.
        disposables += uiEvents.ofType(UIEvent.SelectPaymentType::class.java)
            .subscribe {
                val currentParams = state.value?.params ?: return@subscribe
                paramsSubject.onNext(currentParams.copy(selectedPayment = null, paymentSelectedSelectType = it.newPaymentType))
            }

        // Every source is mapped to UseCaseResult, so the scan below is the only place where state
        // is built; backpressure keeps only the latest pending UI event.
        val events = Flowable.merge<UseCaseResult>(
            listOf(
                paymentOptionsItemsUseCase.execute(
                    initialState.ownerId,
                    initialState.orderId,
                    initialState.deliveryType,
                    paramsSubject,
                    vouchersSubject
                ),
                uiEvents.ofType(UIEvent.OpenShopEvent::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .map { PaymentEvent.ClearError },
                uiEvents.ofType(UIEvent.ShowFiltersEvent::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .map { PaymentEvent.ResetEvent },
                uiEvents.ofType(UIEvent.FinishOrder::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .switchMap {
                        // Params fall back to defaults if no state exists yet, so an order request
                        // can still be sent.
                        val currentParams = state.value?.params ?: PaymentOptionsParams()
                        val currentTipAmount = state.value?.params?.tipValue
                        val enteredVoucher = state.value?.vouchersOptionsParams?.voucherId
                        // Tip amount is sent in cents
                        val tips = currentTipAmount?.takeIf { it > 0.0 }?.let { (it * 100).toLong() }
                        // A blank voucher is sent as null rather than as an empty list.
                        val enteredVoucherList = enteredVoucher?.takeIf { it.isNotEmpty() }?.let { listOf(it) }
                        // Because this sits inside switchMap, a new FinishOrder drops the results
                        // of any creation request still in flight, and LoadingStarted is emitted
                        // before the request's own results.
                        paidOrderUseCase.create(
                            InputParams.PaymentOptionsInputParams(
                                initialState.ownerId,
                                initialState.tableId,
                                initialState.orderId,
                                initialState.pickupTime,
                                currentParams,
                                it.retryInput,
                                tips = tips,
                                vouchersIds = enteredVoucherList
                            )
                        )
                            .startWith(Flowable.just(PaymentEvent.LoadingStarted))
                    },
                uiEvents.ofType(UIEvent.MarkReadEvent::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .map { PaymentEvent.ValidateRequest },
                uiEvents.ofType(UIEvent.CartCancelOrder::class.java)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .flatMap {
                        // flatMap keeps every cancel request running, so two quick cancels each
                        // deliver their results to the scan.
                        cancelOrderUseCase.cancelOrder(it.orderId, it.ownerId)
                            .startWith(Flowable.just(PaymentEvent.LoadingStarted))
                    }
            )
        )
            .scan(initialState) { oldState: ViewState.PaymentOptionsViewState, event: UseCaseResult ->
                when (event) {
                    is PaymentOptionsResult.OptionsResult -> {
                        // A fresh options result replaces params and vouchers with the use case's
                        // values; these are the params that the selection handlers read on the
                        // next event.
                        oldState.copy(
                            action = PaymentStatus.Idle,
                            uiModels = event.uiModels,
                            params = event.newParams,
                            isLoading = false,
                            totalPrice = event.totalWithCurrency,
                            vouchersOptionsParams = event.voucherOptionsParams
                        )
                    }
                    is OrderCreatedResult -> {
                        // The result's goToPayment flag decides whether the screen moves on to
                        // payment, using this screen's ownerId, or only shows the created order.
                        val stateAction = if (event.goToPayment) {
                            PaymentStatus.ShowOrderPayment(event.orderId, oldState.ownerId)
                        } else {
                            PaymentStatus.ShowOrderDetails(event.orderId)
                        }
                        oldState.copy(
                            orderId = event.orderId,
                            action = stateAction,
                            isLoading = false
                        )
                    }
                    is ErrorResult -> {
                        // Each creation error becomes a screen action. A payment that is already
                        // processed or in progress sends the user to that order's details instead
                        // of an error.
                        val stateAction = when (val error = event.exception) {
                            CreateOrderError.CannotUpdateOrCreateOrder -> PaymentStatus.PaymentFailed
                            CreateOrderError.CannotFindOrder -> PaymentStatus.OrderNotFound
                            is CreateOrderError.InvalidProduct -> PaymentStatus.ProductNotFound(error.productName)
                            is CreateOrderError.InsufficientFunds -> PaymentStatus.InsufficientFunds
                            CreateOrderError.CannotFindTable -> PaymentStatus.TableNotFound
                            CreateOrderError.UserNotLoggedIn -> PaymentStatus.NotLoggedIn
                            CreateOrderError.OrderIsClosed -> PaymentStatus.OrderClosed
                            GenericNetworkError -> PaymentStatus.NetworkError
                            CreateOrderError.NoObjectFound -> PaymentStatus.UnknownError
                            is CreateOrderError.CannotAddTips -> PaymentStatus.CannotAddTips
                            CreateOrderError.NoPaymentSelected -> PaymentStatus.NoPaymentSelected
                            is CreateOrderError.PaymentProcessedOrInProgress -> PaymentStatus.ShowOrderDetails(error.orderId)
                            else -> PaymentStatus.UnknownError
                        }
                        // The retry input is kept in state so that handleErrorAction can repeat
                        // the failed request.
                        oldState.copy(
                            action = stateAction,
                            retryInput = event.retryInput,
                            isLoading = false
                        )
                    }
                    is CancelOrderResult.ErrorResult -> {
                        // Cancel errors map more coarsely than creation errors: a network failure
                        // gives GenericError, and anything not listed gives UnknownError.
                        val stateAction = when (val error = event.exception) {
                            UserNotLoggedIn -> PaymentStatus.UnknownError
                            GenericNetworkError -> PaymentStatus.GenericError
                            is CancelOrderError.PaymentProcessedOrInProgress -> PaymentStatus.ShowOrderDetails(error.orderId)
                            else -> PaymentStatus.UnknownError
                        }
                        oldState.copy(
                            action = stateAction,
                            retryInput = event.retryInput,
                            isLoading = false
                        )
                    }

                    is PaymentEvent.ResetEvent -> {
                        // Clears any pending action so it is not handled again.
                        oldState.copy(action = null, isLoading = false)
                    }
                    is PaymentEvent.LoadingStarted -> {
                        // The previous action is cleared while a request runs, so an old result is
                        // not shown again during loading.
                        oldState.copy(action = null, isLoading = true)
                    }
                    is PaymentEvent.ValidateRequest -> {
                        // The checks run in order: a running request reports Loading before any
                        // missing orderId or tableId is checked. For example, with a request
                        // running and no orderId, the result is Loading.
                        val stateAction = when {
                            oldState.isLoading -> PaymentStatus.Loading
                            oldState.orderId.isNullOrBlank() -> PaymentStatus.Incomplete
                            oldState.tableId.isNullOrBlank() -> PaymentStatus.Incomplete
                            else -> PaymentStatus.Valid
                        }
                        // Only the action changes here; the loading flag and the data are left as
                        // they were.
                        oldState.copy(
                            action = stateAction
                        )
                    }
                    CancelOrderResult.EmptyResult -> {
                        // A cancel that returns nothing is reported as Incomplete.
                        oldState.copy(action = PaymentStatus.Incomplete)
                    }
                    is PaymentEvent.ClearError -> {
                        // Unlike ResetEvent, this sets an explicit Idle action rather than null.
                        oldState.copy(action = PaymentStatus.Idle, isLoading = false)
                    }
                    else -> {
                        // Any other result clears the action and stops the loading flag.
                        oldState.copy(action = null, isLoading = false)
                    }
                }
            }
            .subscribeOn(schedulers.computation)
            .observeOn(schedulers.main)
        // The base class takes this flowable as the source of the screen state, and that state is
        // what state.value returns to the handlers above.
        setStateFlowable(events)
    }

    fun cancelOrder() {
        // Does nothing while the state has no orderId, since there is no order to cancel yet.
        val orderId = state.value?.orderId ?: return
        val ownerId = state.value!!.ownerId
        uiEvents.onNext(UIEvent.CartCancelOrder(orderId, ownerId))
    }

    fun showOrderDetails() {
        // Sends ShowFiltersEvent, which the reducer turns into ResetEvent and clears the current
        // action.
        uiEvents.onNext(UIEvent.ShowFiltersEvent)
    }

    fun createPaidOrder() {
        // Starts a fresh creation with no retry input, so the use case gets a first attempt.
        uiEvents.onNext(UIEvent.FinishOrder())
    }

    /**
     * Reads false until the first state has been emitted.
     */
    val isLoading: Boolean
        get() = state.value?.isLoading == true

    fun loadPaymentOptions() {
        // Sends MarkReadEvent, which the reducer turns into ValidateRequest, so the result appears
        // as a Loading, Incomplete or Valid action.
        uiEvents.onNext(UIEvent.MarkReadEvent)
    }

    fun setVoucherCode(code: String?) {
        // Each new code replaces the whole voucher params with the second value set to 0, and the
        // options use case then recalculates the options for that code.
        vouchersSubject.onNext(VouchersOptionsParams(code, 0))
    }

    fun dispatchUiEvent(uiEvent: UIEvent) {
        uiEvents.onNext(uiEvent)
    }

    fun openTipsDialog() {
        // Sends OpenShopEvent, which maps to ClearError and resets the action to Idle.
        uiEvents.onNext(UIEvent.OpenShopEvent)
    }

    /**
     * Retries the last failed request: a NetworkRetryInput repeats the cancel for the current
     * order, and any other stored input goes back into order creation.
     */
    fun handleErrorAction() {
        val retryInput = state.value?.retryInput ?: return
        if (retryInput is NetworkRetryInput) {
            val orderId = state.value?.orderId ?: return
            val ownerId = state.value!!.ownerId
            uiEvents.onNext(UIEvent.CartCancelOrder(orderId, ownerId))
        } else {
            uiEvents.onNext(UIEvent.FinishOrder(retryInput))
        }
    }

    /**
     * Internal results that the UI streams map to, so they can pass through the same scan as the
     * use case results.
     */
    sealed class PaymentEvent : UseCaseResult {
        object ResetEvent : PaymentEvent()
        object ClearError : PaymentEvent()
        object ValidateRequest : PaymentEvent()
        object LoadingStarted : PaymentEvent()
    }

    /**
     * Actions the screen reacts to. Reset and LoadingStarted clear the action to null so it can be
     * replaced by the next one.
     */
    sealed class PaymentStatus : ViewAction {
        data class ShowOrderDetails(val orderId: String) : PaymentStatus()
        data class ProductNotFound(val product: String) : PaymentStatus()
        data class ShowOrderPayment(val orderId: String, val ownerId: String) : PaymentStatus()
        object OrderClosed : PaymentStatus()
        object NetworkError : PaymentStatus()
        object GenericError : PaymentStatus()
        object InsufficientFunds : PaymentStatus()
        object TableNotFound : PaymentStatus()
        object OrderNotFound : PaymentStatus()
        object Idle : PaymentStatus()
        object PaymentFailed : PaymentStatus()
        object UnknownError : PaymentStatus()
        object Incomplete : PaymentStatus()
        object NoPaymentSelected : PaymentStatus()
        object Loading : PaymentStatus()
        object Valid : PaymentStatus()
        object NotLoggedIn : PaymentStatus()
        object CannotAddTips : PaymentStatus()
    }
}

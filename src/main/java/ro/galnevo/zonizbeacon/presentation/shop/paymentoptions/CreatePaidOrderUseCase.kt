/*
 * Turns a checkout request into a shop order and its payment, and emits UseCaseResult values for
 * the screen. create waits for a logged-in user and the owner, then picks a path from the
 * InputParams subtype: table, bar pickup, table-scan and take-away orders snapshot the cart and go
 * through submitOrder, while an existing order is re-posted with tips and vouchers by
 * fetchOrderSummary before mergeLoyaltyResult runs its payment. Once an order exists,
 * submitPayment either only changes its payment method, checks it out, or charges a saved card
 * through payAndCheckout and payWithCard. Failures become ErrorResult values from the three
 * build*Error methods, which log to Crashlytics and attach an OrderRetryInput naming the step a
 * later call should repeat.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.ServerMessage
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.shop.CardPaymentDTO
import com.galnevo.zoniz.data.shop.ChangeOrderPaymentRequest
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.data.shop.OrderPaymentMethod
import com.galnevo.zoniz.data.shop.ProductRequest
import com.galnevo.zoniz.data.shop.ShopOrderRequest
import com.galnevo.zoniz.data.shop.ShopOrderResponse
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.stats.events.RetryInput
import app.stats.events.ViewResult
import app.network.BackendApi
import org.joda.time.DateTime
import app.orders.OrderRepository
import app.prefs.UserPreferences
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.manager.LoadCartItemsUseCase
import ro.galnevo.zonizbeacon.presentation.shop.UpdateOrderLoyaltyPointsUseCase
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.CreatePaidOrderUseCase.OrderResult.ErrorResult
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.CreatePaidOrderUseCase.OrderResult.NoOpResult
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.CreatePaidOrderUseCase.OrderResult.OrderCreatedResult
import ro.galnevo.zonizbeacon.util.recordExceptionWithDetails
import app.rx.AppRxSchedulers
import app.storage.OwnerCampaignDao
import app.storage.VoucherDao
import usecase.UseCaseResult
import java.util.UUID

/**
 * Apart from the lazily made clientOrderId, every field is a constructor dependency that is only
 * called, so repeated create calls on one instance share that id. phoneLanguage is compared
 * case-sensitively with the owner's lang to choose product-name language in error results.
 */
class CreatePaidOrderUseCase(
    private val appRxSchedulers: AppRxSchedulers,
    private val zonizService: BackendApi,
    private val shopRepository: OrderRepository,
    private val preferenceManager: UserPreferences,
    private val authManager: AuthManager,
    private val cartManager: CartManager,
    private val ownerDao: OwnerCampaignDao,
    private val ownerRepository: OwnerRepository,
    private val phoneLanguage: String,
    private val updateOrderLoyaltyPointsUseCase: UpdateOrderLoyaltyPointsUseCase,
    private val voucherDao: VoucherDao,
) {

    /**
     * Created on first use and then kept for the life of this instance, so every order request and
     * every error report built here carry the same id; fetchOrderSummary sends null in its place.
     */
    private val clientOrderId by lazy {
        UUID.randomUUID().toString()
    }

    /**
     * Validation failures are emitted as ErrorResult values rather than stream errors, and each
     * network step ends in onErrorReturn, so request failures mapped here reach the subscriber as
     * results, not as onError.
     */
    fun create(inputParams: InputParams): Flowable<UseCaseResult> {

        // takeUntil passes user values up to and including the first logged-in one and then
        // completes. A logged-out start therefore first yields UserNotLoggedIn, and when a user
        // appears switchMap drops that inner stream and runs the order with the user. The owner is
        // loaded once and paired with whichever user value is latest.
        return Flowable.combineLatest(
            authManager.loggedUserFlowable.takeUntil { it.orNull() != null },
            ownerRepository.loadOwner(inputParams.ownerId).toFlowable()
        ) { optionalUser, owner -> optionalUser to owner }
            .subscribeOn(appRxSchedulers.computation)
            .switchMap { allDatas ->
                val user = allDatas.first.orNull()
                    ?: return@switchMap Flowable.just<UseCaseResult>(ErrorResult(CreateOrderError.UserNotLoggedIn))

                // A missing merchant config counts as false. The flag changes the table flows:
                // table-scan orders are submitted only when it is true, and table orders then skip
                // the loyalty and payment steps in submitOrder.
                val allowMultipleOrders = allDatas.second.merchantConfig?.multiOrders ?: false

                // Every path ends in a Flowable of UseCaseResult, so switchMap can replace it when
                // a new user or owner value arrives.
                when (inputParams) {
                    is InputParams.PaymentOptionsInputParams -> {
                        // A payment must be chosen before any path below runs; then a non-blank
                        // tableId wins over pickUpTime, which wins over a non-blank orderId. E.g.
                        // an input with both tableId and pickUpTime is sent as a table order.
                        if (inputParams.paymentOptions == null) {
                            Flowable.just<UseCaseResult>(ErrorResult(CreateOrderError.NoPaymentSelected))
                        } else if (!inputParams.tableId.isNullOrBlank()) {//table

                            // take(1) uses the cart as it is now; later cart changes do not
                            // resubmit the order.
                            cartManager.cartFlowable
                                .take(1L)
                                .flatMap { cart ->
                                    submitTableOrder(
                                        inputParams,
                                        cart,
                                        user,
                                        allowMultipleOrders
                                    )
                                }

                        } else if (inputParams.pickUpTime != null) {//pickup from bar

                            // BarPickup counts as a new order in submitOrder, so pickUpTime is
                            // sent as the request's pickup date.
                            cartManager.cartFlowable
                                .take(1L)
                                .flatMap { cart ->
                                    submitBarPickupOrder(
                                        inputParams,
                                        cart,
                                        user,
                                        allowMultipleOrders
                                    )
                                }

                        } else if (!inputParams.orderId.isNullOrBlank()) {//pay an existing order

                            // Paying an order that already exists: it is fetched first because its
                            // pickup mode, table and times are needed to re-post it. A missing
                            // token is sent as an empty string.
                            shopRepository.getOrder(
                                inputParams.ownerId,
                                inputParams.orderId,
                                mapOf(
                                    "shop" to inputParams.ownerId,
                                    "user" to user.email,
                                    "oid" to inputParams.orderId
                                ), user.email, user.zonizToken ?: "", false
                            ).subscribeOn(appRxSchedulers.computation)
                                .flatMap { orderInfo ->
                                    val deliveryType = DeliveryType.fromStringOrDefault(orderInfo.pickUpMode)

                                    // Only built here, not run: this Single is subscribed later
                                    // inside mergeLoyaltyResult, after tips and vouchers are
                                    // saved. orderOnly is true for every pickup mode except Table,
                                    // so a table order paid at the restaurant is checked out while
                                    // the others only get their payment method changed.
                                    val continueListener = submitPayment(
                                        inputParams.ownerId,
                                        inputParams.orderId,
                                        user,
                                        inputParams.paymentOptions,
                                        deliveryType !is DeliveryType.Table
                                    )

                                    val userOwner = allDatas.second
                                    // True when the owner has a langInt value and the phone
                                    // language differs from the owner's lang; the comparison is
                                    // case-sensitive, so values differing only in letter case
                                    // still count as different. It only picks the language of
                                    // product names in error results.
                                    val langOverridable = !userOwner.langInt.isNullOrEmpty() && !phoneLanguage.equals(
                                        userOwner.lang.toString(),
                                        ignoreCase = false
                                    )

                                    // Re-posts the order with the chosen tips and vouchers; its
                                    // result decides whether the payment Single above runs.
                                    fetchOrderSummary(
                                        user,
                                        orderInfo,
                                        inputParams.tips,
                                        inputParams.vouchersIds,
                                        langOverridable
                                    ).flatMap { pairResponseSummary ->

                                        mergeLoyaltyResult(
                                            deliveryType,
                                            allowMultipleOrders,
                                            user,
                                            continueListener,
                                            pairResponseSummary
                                        )
                                    }
                                }.toFlowable()
                        } else {
                            // No table, pickup time or order id: there is nothing to order or pay.
                            Flowable.just<UseCaseResult>(ErrorResult(CreateOrderError.NoObjectFound))
                        }
                    }
                    is InputParams.TableScanInputParams -> {
                        // A scan creates an order only for owners allowing several orders and only
                        // when it is not for bar pickup; a null deliveryType passes this check.
                        // Otherwise the screen gets NoOpResult.
                        if (allowMultipleOrders && inputParams.deliveryType !is DeliveryType.BarPickup) {

                            cartManager.cartFlowable
                                .take(1L)
                                .flatMap { cart ->
                                    submitTableScanOrder(inputParams, cart, user, allowMultipleOrders)
                                }

                        } else {
                            Flowable.just<UseCaseResult>(NoOpResult)
                        }
                    }
                    is InputParams.TakeAwayInputParams -> {
                        // Validation runs in this order and stops at the first failure: delivery
                        // type, contact, payment option, then an address for delivery orders.
                        val cartParams = inputParams.cartParams

                        val deliveryType = cartParams.deliveryType
                            ?: return@switchMap Flowable.just<UseCaseResult>(ErrorResult(CreateOrderError.NoDeliveryTypeSelected))

                        val contact = cartParams.contact
                        if (contact.isNullOrBlank()) {
                            return@switchMap Flowable.just<UseCaseResult>(ErrorResult(CreateOrderError.NoContactDetailsAdded))
                        }
                        // The phone is saved as soon as it is present, even if a later check below
                        // rejects the input.
                        preferenceManager.saveUserPhone(contact)

                        // A chosen option without card data is wrapped with
                        // PaymentMethod.Placeholder; no chosen option gives NoPaymentSelected.
                        val paymentOptions = cartParams.paymentOption?.let {
                            PaymentOptionsItemsUseCase.PaymentOptionsParams(
                                it,
                                null,
                                cartParams.cardData ?: PaymentMethod.Placeholder
                            )
                        } ?: return@switchMap Flowable.just<UseCaseResult>(ErrorResult(CreateOrderError.NoPaymentSelected))

                        // Only Delivery needs an address; take-away and other types pass with
                        // none.
                        if (deliveryType is DeliveryType.Delivery && cartParams.deliveryAddress.isNullOrBlank()) {
                            return@switchMap Flowable.just<UseCaseResult>(ErrorResult(CreateOrderError.NoAddressSelected))
                        }
                        // Saved for every type that got this far, as an empty string when there is
                        // no address.
                        preferenceManager.saveUserAddress(cartParams.deliveryAddress ?: "")

                        // A null orderId means the order does not exist yet. With an orderId,
                        // retryInput picks the step to repeat: NoRetryInput (from
                        // buildCheckoutError) reruns submitPayment, OrderPayment (from
                        // buildPaymentProcessError) charges its stored transaction again with
                        // checkout skipped, and any other value, null or TableRetryInput included,
                        // reruns submitPayment.
                        val orderId = inputParams.orderId
                        // New take-away or delivery order, built from a one-time snapshot of the
                        // cart.
                        if (orderId == null) {
                            cartManager.cartFlowable
                                .take(1L)
                                .flatMap { cart ->
                                    submitTakeAwayOrder(
                                        inputParams,
                                        cartParams,
                                        deliveryType,
                                        paymentOptions,
                                        user,
                                        allowMultipleOrders,
                                        cart
                                    )
                                }
                        } else {
                            // the order already exists, only the payment is retried
                            when (val retryInput = inputParams.retryInput) {
                                is OrderRetryInput.NoRetryInput ->
                                    submitPayment(inputParams.ownerId, orderId, user, paymentOptions, true).toFlowable()
                                is OrderRetryInput.OrderPayment ->
                                    payAndCheckout(
                                        retryInput.transactionId,
                                        retryInput.orderId,
                                        inputParams.ownerId,
                                        user,
                                        true
                                    ).toFlowable()
                                else ->
                                    submitPayment(inputParams.ownerId, orderId, user, paymentOptions, true).toFlowable()
                            }
                        }
                    }
                }
            }
    }

    /**
     * Decides what follows the order summary. A success runs the payment Single, first updating
     * loyalty points when the response has no loyaltyStamps, the order is a table order and
     * several orders are allowed; e.g. Table, multiOrders true and an empty stamp list go through
     * updateLoyaltyPoints, while a BarPickup order goes straight to payment.
     */
    private fun mergeLoyaltyResult(
        deliveryType: DeliveryType,
        allowMultipleOrders: Boolean,
        user: ZonizUser,
        updatePayment: Single<UseCaseResult>,
        first: Pair<UseCaseResult, ShopOrderResponse>
    ): Single<UseCaseResult> = if (first.first is ViewResult.NoopResult) {
        val loyaltyStamps = first.second.loyaltyStamps

        if (loyaltyStamps.isNullOrEmpty() && deliveryType is DeliveryType.Table && allowMultipleOrders) {
            updateOrderLoyaltyPointsUseCase.updateLoyaltyPoints(first.second, user)
                .flatMap {
                    updatePayment
                }
        } else {
            updatePayment
        }
    } else if (first.first is ErrorResult) {
        // UnknownError is reported as CannotAddTips; every other error, GenericNetworkError with
        // its retryInput included, is returned unchanged.
        when ((first.first as ErrorResult).exception) {
            is GenericNetworkError -> Single.just<UseCaseResult>(first.first)
            is UnknownError -> Single.just<UseCaseResult>(ErrorResult(CreateOrderError.CannotAddTips))
            else -> Single.just<UseCaseResult>(first.first)
        }

    } else {
        // fetchOrderSummary yields only NoopResult or ErrorResult, so this covers any other result
        // type.
        Single.just<UseCaseResult>(ErrorResult(UnknownError))
    }

    /**
     * Always uses PaymentOption.Other, which submitOrder maps to OrderPaymentMethod.Other and
     * treats as paid at the restaurant, and passes the scan's orderId, which makes submitOrder
     * force creation despite open orders. Since this path runs only with several orders allowed,
     * submitOrder returns OrderCreatedResult without a payment step and empties the cart
     * afterwards.
     */
    private fun submitTableScanOrder(
        inputParams: InputParams.TableScanInputParams,
        cart: CartManager.Cart,
        user: ZonizUser,
        allowMultipleOrders: Boolean
    ): Flowable<UseCaseResult> {
        val createOrderParams = CreateOrderParams(
            ownerId = inputParams.ownerId,
            tableId = inputParams.tableId,
            orderId = inputParams.orderId,
            deliveryType = DeliveryType.Table(),
            retryInput = inputParams.retryInput,
            paymentOptions = PaymentOptionsItemsUseCase.PaymentOptionsParams(
                PaymentOption.Other.instance
            ),
        )

        return submitOrder(user, cart, allowMultipleOrders, createOrderParams).toFlowable()
    }

    /**
     * Carries contact, address, user name and pickup time from the cart params plus the vouchers,
     * with no table and no tips. orderId is always null here, because create only calls this when
     * the input has none.
     */
    private fun submitTakeAwayOrder(
        inputParams: InputParams.TakeAwayInputParams,
        cartParams: LoadCartItemsUseCase.Params,
        deliveryType: DeliveryType,
        paymentOptions: PaymentOptionsItemsUseCase.PaymentOptionsParams,
        user: ZonizUser,
        allowMultipleOrders: Boolean,
        cart: CartManager.Cart
    ): Flowable<UseCaseResult> {
        val createOrderParams = CreateOrderParams(
            ownerId = inputParams.ownerId,
            orderId = inputParams.orderId,
            vouchersIds = inputParams.vouchersIds,
            deliveryType = deliveryType,
            retryInput = inputParams.retryInput,
            paymentOptions = paymentOptions,
            deliveryAddress = cartParams.deliveryAddress,
            contact = cartParams.contact,
            userName = cartParams.userName,
            pickUpTime = cartParams.pickupTime
        )

        return submitOrder(user, cart, allowMultipleOrders, createOrderParams).toFlowable()
    }

    /**
     * No table or order id; the input's payment, tips and vouchers are passed on.
     */
    private fun submitBarPickupOrder(
        inputParams: InputParams.PaymentOptionsInputParams,
        cart: CartManager.Cart,
        user: ZonizUser,
        allowMultipleOrders: Boolean
    ): Flowable<UseCaseResult> {
        val createOrderParams = CreateOrderParams(
            ownerId = inputParams.ownerId,
            pickUpTime = inputParams.pickUpTime,
            deliveryType = DeliveryType.BarPickup,
            retryInput = inputParams.retryInput,
            paymentOptions = inputParams.paymentOptions,
            tips = inputParams.tips,
            vouchersIds = inputParams.vouchersIds
        )

        return submitOrder(user, cart, allowMultipleOrders, createOrderParams).toFlowable()
    }

    /**
     * Like the bar pickup path but with the table id and without a pickup time, so submitOrder
     * sends no pickup date.
     */
    private fun submitTableOrder(
        inputParams: InputParams.PaymentOptionsInputParams,
        cart: CartManager.Cart,
        user: ZonizUser,
        allowMultipleOrders: Boolean
    ): Flowable<UseCaseResult> {
        val createOrderParams = CreateOrderParams(
            ownerId = inputParams.ownerId,
            tableId = inputParams.tableId,
            deliveryType = DeliveryType.Table(),
            retryInput = inputParams.retryInput,
            paymentOptions = inputParams.paymentOptions,
            tips = inputParams.tips,
            vouchersIds = inputParams.vouchersIds
        )

        return submitOrder(user, cart, allowMultipleOrders, createOrderParams).toFlowable()
    }

    /**
     * Posts the cart as a new order or an update, then, unless it is a table order with several
     * orders allowed, updates loyalty points and runs submitPayment for the returned order id.
     * Errors from the request or the steps after it that submitPayment has not already mapped
     * become an ErrorResult through buildCreateOrderError.
     */
    private fun submitOrder(
        user: ZonizUser,
        cart: CartManager.Cart,
        allowMultipleOrders: Boolean,
        orderParams: CreateOrderParams
    ): Single<UseCaseResult> {

        // A missing options object is replaced by default params; if their option maps to no
        // method, the result is NoPaymentSelected.
        val paymentOptions = orderParams.paymentOptions
            ?: PaymentOptionsItemsUseCase.PaymentOptionsParams()
        val normalPaymentOption = paymentOptions.paymentOption

        // AppCard and NewCard both map to Online. NewCard and Other are matched by equality with
        // the object, the others by type; any other option, null included, maps to null.
        val paymentOption = when (normalPaymentOption) {
            is PaymentOption.AppCard -> OrderPaymentMethod.Online
            PaymentOption.NewCard.instance -> OrderPaymentMethod.Online
            is PaymentOption.RestaurantCard -> OrderPaymentMethod.RestaurantCard
            is PaymentOption.RestaurantCash -> OrderPaymentMethod.RestaurantCash
            PaymentOption.Other.instance -> OrderPaymentMethod.Other
            else -> null
        }
        if (paymentOption == null) {
            return Single.just<UseCaseResult>(
                ErrorResult(CreateOrderError.NoPaymentSelected)
            )
        } else {

            // For these options the cart is emptied once the order exists; card payments leave
            // that to payWithCard.
            val payAtRestaurant =
                normalPaymentOption is PaymentOption.RestaurantCard || normalPaymentOption is PaymentOption.Other || normalPaymentOption is PaymentOption.RestaurantCash

            // Types other than take-away, delivery and bar pickup (Table among them) get no pickup
            // date and reach submitPayment with orderOnly false.
            val isOnNewOrder =
                orderParams.deliveryType is DeliveryType.TakeAway || orderParams.deliveryType is DeliveryType.Delivery || orderParams.deliveryType is DeliveryType.BarPickup

            // Carries the shared clientOrderId; each cart line becomes a ProductRequest with its
            // count as Long, its extras as product ids and the first part of its option.
            val request = ShopOrderRequest(
                clientOrderId,
                orderParams.ownerId,
                user.email,
                orderParams.deliveryType.place,
                orderParams.tableId,
                null,
                orderParams.orderId,
                orderParams.contact,
                pickupDate = if (isOnNewOrder) orderParams.pickUpTime else null,
                products = cart.products.map {
                    ProductRequest(
                        it.productId2,
                        it.productCount.toLong(),
                        it.productComment,
                        it.extraProducts.map { extra -> extra.productId },
                        it.option?.first
                    )
                },
                deliveryAddress = orderParams.deliveryAddress,
                userName = orderParams.userName,
                paymentMethod = paymentOption.method,
                tips = orderParams.tips,
                vouchers = orderParams.vouchersIds,
            )

            // Only the table-scan path sets an orderId, so only it asks the server to create the
            // order even when open orders exist.
            val forceCreateOrderWhenOpenOrdersExist = request.orderId != null

            // Any retryInput, e.g. TableRetryInput from a table-scan retry, asks the server to
            // update an order whose payment failed.
            val forceUpdateFailedPayment = orderParams.retryInput != null

            // Built but not sent yet; the request runs on the network scheduler when the returned
            // Single is subscribed.
            val serviceRequest = shopRepository.createOrUpdateOrder(
                user.zonizToken!!,
                user.email,
                request,
                forceCreateOrderWhenOpenOrdersExist,
                forceUpdateFailedPayment
            )

            // The owner is read from the DAO while the Single is being built, not when the request
            // runs; a missing owner gives useIntLanguage false.
            val owner = ownerDao.findOwnerByName(orderParams.ownerId)
            val useIntLanguage = !owner?.langInt.isNullOrEmpty() && !phoneLanguage.equals(
                owner?.lang.toString(),
                ignoreCase = false
            )

            // These side effects run after a successful response and before any result is emitted:
            // the owner is recorded and the chosen option's key saved, empty when there is none.
            return serviceRequest.flatMap { orderResponse ->

                preferenceManager.addOwnerOrder(request.ownerName)
                preferenceManager.saveMethodOfPayment(orderParams.paymentOptions?.paymentOption?.key ?: "")

                // Only a plain first submission counts toward the user's order total and marks
                // returned vouchers as collected; forced creations and retries skip both, so a
                // retried order is not counted twice.
                if (!forceCreateOrderWhenOpenOrdersExist && !forceUpdateFailedPayment) {
                    preferenceManager.incrementUserOrdersCount()
                    redeemVouchers(orderResponse)
                }

                // With several orders allowed, a table order stops here with goToPayment false and
                // no loyalty update or payment call.
                if (orderParams.deliveryType is DeliveryType.Table && allowMultipleOrders) {
                    // The cart is emptied after the result is out, so the order screen gets the
                    // created order before the emptied cart.
                    Single.just<UseCaseResult>(
                        OrderCreatedResult(orderResponse.orderId, false)
                    ).doAfterSuccess { if (payAtRestaurant) cartManager.clearCart() }
                } else {

                    // For pay-at-restaurant options the cart is emptied after the loyalty update
                    // and before submitPayment, so it stays empty even if that payment step fails.
                    updateOrderLoyaltyPointsUseCase.updateLoyaltyPoints(orderResponse, user)
                        .flatMap {
                            if (payAtRestaurant) {
                                cartManager.clearCart()
                            }

                            // isOnNewOrder becomes orderOnly: for restaurant-paid options a
                            // take-away, delivery or bar pickup order only gets its method set,
                            // while other types are checked out.
                            submitPayment(
                                orderParams.ownerId,
                                orderResponse.orderId,
                                user,
                                paymentOptions,
                                isOnNewOrder
                            )
                        }

                }
            }.subscribeOn(appRxSchedulers.network)
                .onErrorReturn {
                    // Uses the shared clientOrderId, so every attempt on this instance reports the
                    // same id.
                    buildCreateOrderError(
                        it,
                        orderParams.ownerId,
                        clientOrderId,
                        useIntLanguage
                    )
                }
        }
    }

    /**
     * Marks each used voucher that has a code as collected in the local store; a null or empty
     * list does nothing.
     */
    private fun redeemVouchers(orderResponse: ShopOrderResponse) {

        orderResponse.vouchersUsed
            ?.takeIf { it.isNotEmpty() }
            ?.forEach { voucher ->
                voucher.voucherCode?.let { voucherCode ->
                    voucherDao.updateCollectedDate(voucherCode)
                }
            }
    }

    /**
     * Applies the chosen payment to an existing order. Online options first change the order's
     * payment method, then ask for a new card, charge a saved card or just report the order;
     * restaurant options either only change the method (orderOnly true) or check the order out
     * with the method in the params.
     */
    private fun submitPayment(
        ownerId: String,
        orderId: String,
        user: ZonizUser,
        paymentOptions: PaymentOptionsItemsUseCase.PaymentOptionsParams,
        orderOnly: Boolean
    ): Single<UseCaseResult> {

        // Same mapping as in submitOrder; an unmapped option returns NoPaymentSelected before any
        // request is sent.
        val paymentMethod = when (paymentOptions.paymentOption) {
            is PaymentOption.AppCard -> OrderPaymentMethod.Online
            PaymentOption.NewCard.instance -> OrderPaymentMethod.Online
            is PaymentOption.RestaurantCard -> OrderPaymentMethod.RestaurantCard
            is PaymentOption.RestaurantCash -> OrderPaymentMethod.RestaurantCash
            PaymentOption.Other.instance -> OrderPaymentMethod.Other
            else -> null
        }

        if (paymentMethod == null) {
            return Single.just<UseCaseResult>(
                ErrorResult(CreateOrderError.NoPaymentSelected)
            )
        }

        val transactionId = paymentOptions.transactionId
        // NewCard is checked by type here, while the mapping above compares it with the object.
        val shouldPayOnline =
            paymentOptions.paymentOption is PaymentOption.NewCard || paymentOptions.paymentOption is PaymentOption.AppCard

        val cardPaymentProcessed = paymentOptions.paymentOption is PaymentOption.NewCard

        // E.g. NewCard with a blank token gives OrderCreatedResult(orderId, true), the only place
        // goToPayment is true; AppCard with token "t1" goes to payAndCheckout; AppCard with a
        // blank token, or NewCard with a token, only reports OrderCreatedResult(orderId, false)
        // after the method change.
        return if (shouldPayOnline) {
            changePaymentMethod(orderId, ownerId, user, paymentMethod)
                .subscribeOn(appRxSchedulers.network)
                .flatMap { changedPayment ->
                    if (!changedPayment) {
                        Single.just<UseCaseResult>(
                            ErrorResult(CreateOrderError.UpdatePaymentError)
                        )
                    } else if (transactionId.isNullOrBlank() && cardPaymentProcessed) {
                        Single.just<UseCaseResult>(OrderCreatedResult(orderId, cardPaymentProcessed))
                    } else if (!transactionId.isNullOrBlank() && paymentOptions.paymentOption is PaymentOption.AppCard) {
                        // orderOnly is passed as alreadyPayedOnline, so a non-table order skips
                        // the checkout after the card charge while a table order is checked out.
                        payAndCheckout(
                            transactionId,
                            orderId,
                            ownerId,
                            user,
                            orderOnly
                        )
                    } else if (changedPayment) {

                        Single.just<UseCaseResult>(OrderCreatedResult(orderId, false))

                    } else {
                        Single.just<UseCaseResult>(
                            ErrorResult(CreateOrderError.UpdatePaymentError)
                        )
                    }
                }.onErrorReturn {
                    // Errors not already mapped by payAndCheckout become an ErrorResult; a network
                    // failure carries NoRetryInput, so the take-away retry reruns submitPayment.
                    buildCheckoutError(it, ownerId, clientOrderId, orderId)
                }

        } else {

            // Restaurant-paid option on a non-table order: only the payment method is recorded.
            if (orderOnly) {
                //change payment method
                changePaymentMethod(orderId, ownerId, user, paymentMethod)
                    .subscribeOn(appRxSchedulers.network)
                    .flatMap { changedPayment ->
                        if (!changedPayment) {
                            Single.just<UseCaseResult>(
                                ErrorResult(CreateOrderError.UpdatePaymentError)
                            )
                        } else {
                            Single.just<UseCaseResult>(
                                OrderCreatedResult(orderId, false)
                            )
                        }
                    }.onErrorReturn {
                        buildCheckoutError(it, ownerId, clientOrderId, orderId)
                    }
            } else {
                // Table order paid at the restaurant: checked out with the method's string, empty
                // when it has none.
                val params = mapOf(
                    "oid" to orderId,
                    "user" to user.email,
                    "shop" to ownerId,
                    "paymentMethod" to (paymentMethod.method ?: "")
                )
                // A false answer from checkout gives CheckoutError; true reports the order with
                // goToPayment false.
                shopRepository.checkoutOrder(
                    ownerId,
                    orderId,
                    params,
                    user.email,
                    user.zonizToken ?: ""
                ).subscribeOn(appRxSchedulers.network)
                    .map<UseCaseResult> { checkoutSuccess ->

                        if (!checkoutSuccess) {
                            ErrorResult(CreateOrderError.CheckoutError)
                        } else {
                            OrderCreatedResult(orderId, false)
                        }
                    }.onErrorReturn {
                        buildCheckoutError(it, ownerId, clientOrderId, orderId)
                    }
            }
        }
    }

    /**
     * Charges the saved card transaction and, unless alreadyPayedOnline, checks the order out
     * afterwards. A declined charge is UpdatePaymentError; thrown errors go to
     * buildPaymentProcessError, which for network and 500 failures returns an OrderPayment retry
     * holding this transactionId and orderId.
     */
    private fun payAndCheckout(
        transactionId: String,
        orderId: String,
        ownerId: String,
        user: ZonizUser,
        alreadyPayedOnline: Boolean
    ): Single<UseCaseResult> {

        val checkoutParams: Map<String, String> = mapOf(
            "oid" to orderId,
            "user" to user.email,
            "shop" to ownerId
        )

        return payWithCard(transactionId, orderId, ownerId, user)
            .subscribeOn(appRxSchedulers.network)
            .flatMap { successPayment ->
                if (successPayment) {
                    // True for non-table orders and for the take-away OrderPayment retry; then no
                    // checkout follows the charge.
                    if (alreadyPayedOnline) {
                        Single.just<UseCaseResult>(OrderCreatedResult(orderId, false))
                    } else {
                        // Errors from this checkout also reach buildPaymentProcessError below.
                        shopRepository.checkoutOrder(
                            ownerId,
                            orderId,
                            checkoutParams,
                            user.email,
                            user.zonizToken ?: ""
                        )
                            .subscribeOn(appRxSchedulers.computation)
                            .map<UseCaseResult> { checkoutSuccess ->

                                if (!checkoutSuccess) {
                                    ErrorResult(CreateOrderError.CheckoutError)
                                } else {
                                    OrderCreatedResult(orderId, false)
                                }
                            }
                    }
                } else {
                    Single.just<UseCaseResult>(ErrorResult(CreateOrderError.UpdatePaymentError))
                }

            }.onErrorReturn {
                buildPaymentProcessError(it, orderId, clientOrderId, transactionId)
            }
    }

    /**
     * Reads success as status "SUCCESS" with a blank error field; e.g. status SUCCESS with error
     * "declined" gives false. Only on success are the transaction id stored for the order and the
     * cart emptied, both before the Boolean reaches the caller.
     */
    private fun payWithCard(
        transactionId: String,
        orderId: String,
        ownerId: String,
        user: ZonizUser
    ): Single<Boolean> {

        return zonizService.payShopOrder(
            user.zonizToken!!, user.email,
            CardPaymentDTO(ownerId, user.email, orderId, transactionId)
        ).map { response ->
            response.status == "SUCCESS" && response.error.isNullOrBlank()
        }
            .doOnSuccess { cardPaymentSuccess ->
                if (cardPaymentSuccess) {
                    shopRepository.setTransactionId(ownerId, orderId, transactionId)
                    cartManager.clearCart()
                }
            }
    }

    /**
     * Asks the server to set the order's payment method to the method's string, empty when it has
     * none, and returns the server's Boolean answer; a missing token is sent as an empty string.
     */
    private fun changePaymentMethod(
        orderId: String,
        ownerId: String,
        user: ZonizUser,
        paymentMethod: OrderPaymentMethod
    ): Single<Boolean> {
        val paymentParams = ChangeOrderPaymentRequest(
            user.email,
            ownerId,
            orderId,
            paymentMethod.method ?: ""
        )

        return shopRepository.changeOrderPayment(
            user.zonizToken ?: "",
            user.email,
            paymentParams
        ).subscribeOn(appRxSchedulers.network)
    }

    /**
     * Re-posts an existing order with no products and no client id, only its mode, table, times,
     * tips (0 when null) and vouchers, forcing the update even with open orders. The pair holds
     * NoopResult and the server response on success, or an ErrorResult with the order as fetched,
     * so mergeLoyaltyResult always has an order to read.
     */
    private fun fetchOrderSummary(
        user: ZonizUser,
        orderInfo: ShopOrderResponse,
        tips: Long?,
        vouchersIds: List<String>?,
        useIntLanguage: Boolean
    ): Single<Pair<UseCaseResult, ShopOrderResponse>> =
        shopRepository.createOrUpdateOrder(
            user.zonizToken ?: "",
            user.email,
            ShopOrderRequest(
                null,
                orderInfo.ownerName,
                user.email,
                orderInfo.pickUpMode,
                orderInfo.tableId,
                null,
                orderInfo.orderId,
                pickupTime = orderInfo.pickupTime,
                pickupDate = orderInfo.pickupDate,
                products = null,
                tips = tips ?: 0L,
                vouchers = vouchersIds
            ),
            true,
            false
        )
            .subscribeOn(appRxSchedulers.network)
            .map<Pair<UseCaseResult, ShopOrderResponse>> {

                // Each successful call with tips above zero adds one to the stored tip count; tips
                // of 0 or null leave it unchanged.
                if ((tips ?: 0L) > 0L) {
                    preferenceManager.incrementUserOrdersTipsCount()
                }

                // Vouchers returned by the re-post are marked collected here, as in submitOrder's
                // first submission.
                redeemVouchers(it)

                ViewResult.NoopResult to it
            }.onErrorReturn {
                buildCreateOrderError(it, orderInfo.ownerName, clientOrderId, useIntLanguage) to orderInfo
            }


    /**
     * Maps a failed order creation or update to an ErrorResult and logs it. HTTP codes pick the
     * error: 400 NoObjectFound, 403 UserNotLoggedIn, 404 and 409 OrderIsClosed, 500 by the
     * server's ebrizaError value, any other code UnknownError. Only a network failure gets a
     * retry, TableRetryInput, which the take-away branch of create handles like NoRetryInput by
     * rerunning submitPayment.
     */
    private fun buildCreateOrderError(
        throwable: Throwable,
        restaurantId: String?,
        clientOrderId: String,
        useIntLanguage: Boolean
    ): ErrorResult {
        // Sent to Crashlytics with the exception; HTTP failures add the status code, the exception
        // text and the server message, empty when absent.
        val details = mutableMapOf<String, String>(
            "use-case" to "CreateOrderUseCase",
            "details" to "{$restaurantId}_{$clientOrderId}_createOrder"
        )

        var retry: OrderRetryInput? = null

        val error: CoreException = if (throwable is RetrofitException) {

            when (throwable.kind) {
                RetrofitException.Kind.HTTP -> {
                    details["response-code"] = throwable.statusCode.toString()
                    details["message"] = throwable.toString()

                    details["server-error"] = throwable.serverMessage?.toString() ?: ""

                    when (throwable.statusCode) {
                        400 -> {
                            CreateOrderError.NoObjectFound
                        }
                        404 -> {
                            CreateOrderError.OrderIsClosed
                        }
                        403 -> {
                            CreateOrderError.UserNotLoggedIn
                        }
                        409 -> {
                            CreateOrderError.OrderIsClosed
                        }
                        500 -> {
                            // Bill open or update failures become CannotUpdateOrCreateOrder, a
                            // missing bill CannotFindOrder, a capture failure InsufficientFunds,
                            // an unknown or out-of-stock product InvalidProduct named from the
                            // cart, and a missing table CannotFindTable; any other value, null
                            // included, is UnknownError.
                            when (val ebrizaError = throwable.serverMessage?.ebrizaError) {
                                ServerMessage.EbrizaError.CannotOpenBill -> CreateOrderError.CannotUpdateOrCreateOrder
                                ServerMessage.EbrizaError.CannotUpdateBill -> CreateOrderError.CannotUpdateOrCreateOrder
                                ServerMessage.EbrizaError.CannotFindBill -> CreateOrderError.CannotFindOrder
                                is ServerMessage.EbrizaError.CapturePaymentError -> {
                                    CreateOrderError.InsufficientFunds
                                }
                                is ServerMessage.EbrizaError.CannotCreateOrUpdateOrderProductNotFound -> {

                                    // The product is named by its SKU through the cart, in the
                                    // owner's alternate language when useIntLanguage is true.
                                    val productName =
                                        cartManager.getProductName(
                                            ebrizaError.productSku,
                                            useIntLanguage
                                        )


                                    CreateOrderError.InvalidProduct(
                                        productName = productName
                                    )
                                }

                                is ServerMessage.EbrizaError.CannotCreateOrUpdateOrderProductOutOfStock -> {
                                    val productName = cartManager.getProductName(
                                        ebrizaError.productSku,
                                        useIntLanguage
                                    )

                                    CreateOrderError.InvalidProduct(
                                        productName
                                    )
                                }
                                ServerMessage.EbrizaError.CannotFindTable -> {
                                    CreateOrderError.CannotFindTable
                                }
                                else -> {
                                    UnknownError
                                }
                            }

                        }
                        else -> {
                            UnknownError
                        }
                    }
                }
                // The only retryable kind here.
                RetrofitException.Kind.NETWORK -> {
                    retry = OrderRetryInput.TableRetryInput
                    GenericNetworkError
                }
                else -> {
                    UnknownError
                }
            }

        } else {

            UnknownError
        }

        // Logged for every failure mapped here, whatever its kind.
        FirebaseCrashlytics.getInstance().recordExceptionWithDetails(throwable, details)

        return ErrorResult(error, retry)
    }

    /**
     * Maps failures of a payment-method change or checkout. 400 and 403 both become
     * UserNotLoggedIn; a 500 is PaymentProcessedOrInProgress for this order only when the server
     * says so and UnknownError otherwise; a network failure is GenericNetworkError with
     * NoRetryInput, which makes the take-away retry call submitPayment again.
     */
    private fun buildCheckoutError(
        throwable: Throwable,
        restaurantId: String,
        clientOrderId: String,
        orderId: String
    ): ErrorResult {
        val details = mutableMapOf<String, String>(
            "use-case" to "CreateOrderUseCase",
            "details" to "{$restaurantId}_{$clientOrderId}_changePaymentMethod"
        )

        var retry: OrderRetryInput? = null

        val error: CoreException = if (throwable is RetrofitException) {

            when (throwable.kind) {
                RetrofitException.Kind.HTTP -> {
                    details["response-code"] = throwable.statusCode.toString()
                    details["message"] = throwable.toString()

                    details["server-error"] = throwable.serverMessage?.toString() ?: ""

                    when (throwable.statusCode) {
                        400 -> {
                            CreateOrderError.UserNotLoggedIn
                        }
                        403 -> {
                            CreateOrderError.UserNotLoggedIn
                        }
                        500 -> {
                            if (throwable.serverMessage?.ebrizaError == ServerMessage.EbrizaError.PaymentProcessedOrInProgress) {
                                CreateOrderError.PaymentProcessedOrInProgress(orderId)
                            } else {
                                UnknownError
                            }
                        }
                        else -> {
                            UnknownError
                        }
                    }
                }
                RetrofitException.Kind.NETWORK -> {
                    retry = OrderRetryInput.NoRetryInput
                    GenericNetworkError
                }
                else -> {
                    UnknownError
                }
            }

        } else {

            UnknownError
        }

        FirebaseCrashlytics.getInstance().recordExceptionWithDetails(throwable, details)

        return ErrorResult(error, retry)
    }

    /**
     * Maps failures of a saved-card charge. retry is set on every branch: a network failure or any
     * 500 yields OrderPayment with this transaction and order, so a retry charges the same
     * transaction through payAndCheckout; 403 is UserNotLoggedIn and all other failures
     * UnknownError without a retry.
     */
    private fun buildPaymentProcessError(
        throwable: Throwable,
        orderId: String,
        clientOrderId: String,
        transactionId: String
    ): ErrorResult {

        val details = mutableMapOf<String, String>(
            "use-case" to "CreateOrderUseCase",
            "details" to "{$orderId}_${clientOrderId}_payment"
        )

        val retry: OrderRetryInput?

        val error: CoreException = if (throwable is RetrofitException) {

            when (throwable.kind) {
                RetrofitException.Kind.HTTP -> {
                    details["response-code"] = throwable.statusCode.toString()
                    details["message"] = throwable.toString()

                    details["server-error"] = throwable.serverMessage?.toString() ?: ""

                    when (throwable.statusCode) {
                        403 -> {
                            retry = null
                            CreateOrderError.UserNotLoggedIn
                        }
                        500 -> {

                            retry = OrderRetryInput.OrderPayment(transactionId, orderId)

                            if (throwable.serverMessage?.ebrizaError == ServerMessage.EbrizaError.PaymentProcessedOrInProgress) {
                                CreateOrderError.PaymentProcessedOrInProgress(orderId)
                            } else {
                                UnknownError
                            }

                        }
                        else -> {
                            retry = null
                            UnknownError
                        }
                    }
                }
                RetrofitException.Kind.NETWORK -> {
                    retry = OrderRetryInput.OrderPayment(transactionId, orderId)
                    GenericNetworkError
                }
                else -> {
                    retry = null
                    UnknownError
                }
            }

        } else {
            retry = null
            UnknownError
        }

        FirebaseCrashlytics.getInstance().recordExceptionWithDetails(throwable, details)

        return ErrorResult(error, retry)
    }

    /**
     * Each subtype chooses a path in create. ownerId is the owner loaded before any path runs;
     * retryInput, when non-null and the input reaches submitOrder, sets forceUpdateFailedPayment.
     */
    sealed class InputParams(
        open val ownerId: String,
        open val retryInput: RetryInput?
    ) {

        /**
         * retryInput is derived from isRetry: true gives TableRetryInput, false gives null.
         * deliveryType is only checked against BarPickup; the order is always sent as Table.
         */
        data class TableScanInputParams(
            override val ownerId: String,
            val tableId: String?,
            val deliveryType: DeliveryType?,
            val orderId: String?,
            val isRetry: Boolean,
        ) : InputParams(ownerId, if (isRetry) OrderRetryInput.TableRetryInput else null)

        /**
         * A null orderId means a new order; with an orderId, create skips order creation and only
         * repeats the payment step named by retryInput.
         */
        data class TakeAwayInputParams(
            override val ownerId: String,
            override val retryInput: RetryInput?,
            val cartParams: LoadCartItemsUseCase.Params,
            val orderId: String?,
            val vouchersIds: List<String>?
        ) : InputParams(ownerId, retryInput)

        /**
         * Every field but ownerId and retryInput is optional; which of tableId, pickUpTime and
         * orderId is set picks the path in create, checked in that order.
         */
        data class PaymentOptionsInputParams(
            override val ownerId: String,
            val tableId: String? = null,
            val orderId: String? = null,
            val pickUpTime: DateTime? = null,
            val paymentOptions: PaymentOptionsItemsUseCase.PaymentOptionsParams? = null,
            override val retryInput: RetryInput?,
            val tips: Long? = null,
            val vouchersIds: List<String>? = null,
            private val extras: List<String>? = null

        ) : InputParams(ownerId, retryInput)
    }

    /**
     * Filled by the four submit*Order builders for submitOrder; null fields are sent as null in
     * the request, and a non-null orderId or retryInput sets the matching force flag.
     */
    data class CreateOrderParams(
        val ownerId: String,
        val tableId: String? = null,
        val orderId: String? = null,
        val deliveryType: DeliveryType,
        val retryInput: RetryInput? = null,
        val paymentOptions: PaymentOptionsItemsUseCase.PaymentOptionsParams? = null,
        val contact: String? = null,
        val deliveryAddress: String? = null,
        val userName: String? = null,
        val pickUpTime: DateTime? = null,
        val tips: Long? = null,
        val vouchersIds: List<String>? = null
    )

    /**
     * goToPayment is true only for NewCard without a token; NoOpResult comes only from a table
     * scan that creates nothing.
     */
    sealed class OrderResult : UseCaseResult {
        data class OrderCreatedResult(
            val orderId: String,
            val goToPayment: Boolean
        ) : OrderResult()

        object NoOpResult : OrderResult()

        /**
         * retryInput is set only for failures mapped as retryable: network failures, and 500
         * responses from a card charge.
         */
        data class ErrorResult(
            val exception: CoreException,
            val retryInput: RetryInput? = null
        ) : OrderResult()
    }

    /**
     * Carried in ErrorResult alongside the shared GenericNetworkError and UnknownError;
     * InvalidProduct and PaymentProcessedOrInProgress also hold the product name or order id.
     */
    sealed class CreateOrderError : CoreException() {

        object OrderIsClosed : CreateOrderError()
        object NoObjectFound : CreateOrderError()
        object UserNotLoggedIn : CreateOrderError()
        object CannotUpdateOrCreateOrder : CreateOrderError()
        object CannotFindTable : CreateOrderError()
        object CannotFindOrder : CreateOrderError()
        object InsufficientFunds : CreateOrderError()
        data class InvalidProduct(val productName: String) : CreateOrderError()
        object CheckoutError : CreateOrderError()
        object UpdatePaymentError : CreateOrderError()
        object NoDeliveryTypeSelected : CreateOrderError()
        object NoContactDetailsAdded : CreateOrderError()
        object NoPaymentSelected : CreateOrderError()
        object NoAddressSelected : CreateOrderError()
        object ChangePaymentMethod : CreateOrderError()
        object CannotAddTips : CreateOrderError()
        data class PaymentProcessedOrInProgress(val orderId: String) : CreateOrderError()
    }

    /**
     * Names the step that failed: TableRetryInput after an order create or update failure or a
     * table-scan retry, OrderPayment after a card charge with the transaction to reuse,
     * NoRetryInput after a payment-method change or checkout.
     */
    sealed class OrderRetryInput : RetryInput() {
        object TableRetryInput : OrderRetryInput()

        data class OrderPayment(val transactionId: String, val orderId: String) :
            OrderRetryInput()

        object NoRetryInput : OrderRetryInput()
    }
}

/** The cart stream (CartManager exposes it as getCartFlowable()). */
private val CartManager.cartFlowable: Flowable<CartManager.Cart> get() = getCartFlowable()

/** The cart lines sent with an order (Cart keeps them as userCart). */
private val CartManager.Cart.products: List<CartManager.CartProductDetails> get() = userCart

/** A cart line's product id. */
private val CartManager.CartProductDetails.productId2: String get() = productId

/** The cart's contact (Params keeps it as contactDetails). */
private val LoadCartItemsUseCase.Params.contact: String? get() = contactDetails

/** The cart's chosen option (Params keeps it as paymentType). */
private val LoadCartItemsUseCase.Params.paymentOption: PaymentOption? get() = paymentType

/** The chosen option (PaymentOptionsParams keeps it as selectedPayment). */
private val PaymentOptionsItemsUseCase.PaymentOptionsParams.paymentOption: PaymentOption? get() = selectedPayment

/** The saved card's token, set only while that card is the selected payment. */
private val PaymentOptionsItemsUseCase.PaymentOptionsParams.transactionId: String? get() = selectedCardToken

/** The option objects themselves, for comparing against a chosen option. */
private val PaymentOption.NewCard.instance: PaymentOption get() = this
/**
 * Like the NewCard property above; submitOrder and submitPayment compare the chosen option with
 * this object rather than matching it by type.
 */
private val PaymentOption.Other.instance: PaymentOption get() = this

/*
 * Builds the payment-options screen state for a shop order as a reactive stream. execute combines
 * the owner with the logged-in user, then switches into a per-owner pipeline. That pipeline loads
 * either the local cart or a server order, the vouchers for its products, a saved card and a
 * first-payment flag. Every change of the params or voucher subjects rebuilds the whole list of
 * PaymentViewState rows through buildOptionsResult and getPaymentItems. Amounts arrive in minor
 * units and are divided by 100. One shared NumberFormat formats them, and its minimum fraction
 * digits are reset before each use so that whole amounts show no decimals.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions

import androidx.annotation.StringRes
import app.checkout.PaymentMessage
import app.checkout.PaymentViewState
import app.checkout.SummaryItem
import app.checkout.VoucherInfoDetails
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.Voucher
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.shop.AllOrdersRequest
import com.galnevo.zoniz.data.shop.CardDTO
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.data.shop.OrderPaymentMethod
import com.galnevo.zoniz.data.shop.OrderStatus
import com.galnevo.zoniz.data.shop.OrderVouchers
import com.galnevo.zoniz.data.shop.ProductStatus
import com.galnevo.zoniz.data.shop.ShopOrderResponse
import com.galnevo.zoniz.data.shop.ShopProductResponse
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import io.reactivex.rxjava3.core.BackpressureStrategy
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt
import logging.Logger
import app.network.BackendApi
import app.orders.OrderRepository
import app.prefs.UserPreferences
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.presentation.shop.ShopNavigation
import ro.galnevo.zonizbeacon.presentation.shop.createorder.DiscountProductResolver
import ro.galnevo.zonizbeacon.presentation.shop.createorder.ProductVoucherFilter
import ro.galnevo.zonizbeacon.presentation.shop.createorder.GetDiscountDetails as VoucherDiscountLoader
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.toCartItemModel
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.toProductModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel
import app.rx.AppRxSchedulers
import app.rx.Optional as Maybe
import usecase.UseCaseResult

/**
 * The only state created after construction is the lazy currencyNumberFormat.
 * handleVouchersProductsUseCase is a plain constructor parameter and is not kept as a property.
 * phoneLanguage is compared by prefix with the owner's lang to decide whether the secondary
 * language is used.
 */
class PaymentOptionsItemsUseCase(private val ownerRepository: OwnerRepository,
                                 private val appRxSchedulers: AppRxSchedulers,
                                 private val zonizService: BackendApi,
                                 private val shopRepository: OrderRepository,
                                 private val preferenceManager: UserPreferences,
                                 private val authManager: AuthManager,
                                 private val cartManager: CartManager,
                                 private val getDiscountDetails: VoucherDiscountLoader,
                                 handleVouchersProductsUseCase: DiscountProductResolver,
                                 private val getAvailableProductVouchersUseCase: ProductVoucherFilter,
                                 private val phoneLanguage: String) {
    /**
     * Summary of the products being paid, with total in major units. For a server order the total
     * is the order price minus tips; for a local cart it is the sum of the row totals. Local carts
     * keep the defaults, isRestaurantMode true and deliveryFee null, because only
     * handleServerProducts sets these two fields.
     */
    private data class OrderDetailsItems(val rowModels: List<ProductRowModel>,
                                         val total: Double,
                                         val numberOfProducts: Int,
                                         val isRestaurantMode: Boolean = true,
                                         val deliveryFee: Double? = null)

    /**
     * Voucher selection from the screen. A null voucherId is sent to the discount loader as an
     * empty string. The whole value is paired with its discount lookup and returned unchanged in
     * OptionsResult.
     */
    data class VouchersOptionsParams(val voucherId: String? = null, val positionColor: Int = 0)

    /**
     * Screen selections. execute applies distinctUntilChanged to them, so an equal re-emission
     * does not rebuild the list. buildOptionsResult recomputes tipValue and cardDetails on each
     * emission. getPaymentItems may also fill selectedPayment with the saved card; the adjusted
     * copy is returned as newParams.
     */
    data class PaymentOptionsParams(

            val selectedPayment: PaymentOption? = null,
            val paymentSelectedSelectType: ShopNavigation? = null,
            val cardDetails: PaymentMethod = PaymentMethod.Placeholder,
            val tipsSelectedOption: TipType? = null,
            val tipValue: Double? = null) {

        // Token of the saved card, only while that card is the selected payment
        val selectedCardToken: String?
            get() = if (cardDetails is PaymentMethod.Card && selectedPayment is PaymentOption.AppCard) cardDetails.transactionId else null
    }
    /**
     * Order side of the combined stream. It holds the summarised products, the delivery type
     * parsed from the execute argument and the vouchers available for those product ids. For
     * server orders it also holds the first voucher already used and whether an online payment is
     * still pending.
     */
    private data class OrderWithVoucher(
            val orderDetails: OrderDetailsItems,
            val deliveryType: DeliveryType,
            val vouchers: List<Voucher>,
            val voucherUser: OrderVouchers? = null,
            val isUnfinishedPayment: Boolean = false,
    )
    /**
     * Payment methods the owner allows for the current delivery type. It also carries the string
     * resources for the restaurant card and cash rows, and the message shown for at-restaurant
     * payment when online and at-restaurant payment are not both offered.
     */
    private data class PaymentOptionsAndStringResources(val availableOptions: List<OrderPaymentMethod>,
                                                        @StringRes val restaurantCardStringResource:Int,
                                                        @StringRes val restaurantCashStringResource:Int,
                                                        val details: PaymentMessage)

    /**
     * Owner and cart are each taken once. Each voucher selection starts a new discount lookup. Any
     * error in the chain is turned into a single ErrorResult, after which the returned stream
     * completes, so the caller has to call execute again to get further results.
     */
    fun execute(ownerId: String,
                orderId: String?,
                deliveryType: String?,
                paramsSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<PaymentOptionsParams>,
                vouchersSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<VouchersOptionsParams>): io.reactivex.rxjava3.core.Flowable<UseCaseResult> {

        /**
         * LATEST keeps only the newest selection when downstream is busy. distinctUntilChanged
         * compares by data class equality.
         */
        val paymentOptions = paramsSubject.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()
        val ownerFlowable = ownerRepository.loadOwner(ownerId).toFlowable().take(1L).subscribeOn(appRxSchedulers.computation)
        val additionalCartItems = cartManager.getCartFlowable().take(1L).subscribeOn(appRxSchedulers.main)
        /**
         * Passes on user values until one holds a user, then completes after that one. A None
         * first produces ErrorResult in getPaymentOptionsUseCase, and a later logged-in value
         * replaces it through the switchMap below.
         */
        val loggedUser = authManager.loggedUserFlowable.takeUntil { it.value != null }
        /**
         * switchMap drops the lookup for an older voucher once a new selection arrives. Each
         * result is paired with the params that requested it, so positionColor stays matched to
         * its own discount.
         */
        val voucherDetails = vouchersSubject.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged().switchMap { newVoucherParams ->
            getDiscountDetails.loadDiscountDetails(newVoucherParams.voucherId ?: "").map { discountDetails -> newVoucherParams to discountDetails }
        }

        /**
         * Each new owner and user pair cancels the previous inner pipeline and subscribes again to
         * the same source flowables.
         */
        return io.reactivex.rxjava3.core.Flowable.combineLatest(ownerFlowable, loggedUser) { owner, user -> getDetailsPair(owner, user) }
                .switchMap { pairOwnerAndVouchers ->
                    getPaymentOptionsUseCase(ownerId, orderId, deliveryType, additionalCartItems, paymentOptions,
                            voucherDetails, pairOwnerAndVouchers)
                }
                .subscribeOn(appRxSchedulers.main)
                .onErrorReturn { PaymentOptionsResult.ErrorResult }
    }

    private fun getDetailsPair(owner: Owner, loggedUser: Maybe<ZonizUser>): Pair<Owner, Maybe<ZonizUser>> {
        return Pair(owner, loggedUser)
    }

    /**
     * Builds the pipeline for one owner and user. Without a user it emits a single ErrorResult.
     * The saved card is looked up only when the owner has a non-blank merchant payment id.
     * Products come from the local cart when orderId is null or blank, otherwise from the server
     * order. In both cases vouchers are loaded for the set of product ids.
     */
    private fun getPaymentOptionsUseCase(ownerId: String,
                                         orderId: String?,
                                         deliveryType: String?,
                                         additionalCartItems: io.reactivex.rxjava3.core.Flowable<CartManager.Cart>,
                                         paymentOptions: io.reactivex.rxjava3.core.Flowable<PaymentOptionsParams>,
                                         voucherDetails: io.reactivex.rxjava3.core.Flowable<Pair<VouchersOptionsParams, Maybe<VoucherDiscountLoader.DiscountDetails>>>,
                                         pairOwnerAndVouchers: Pair<Owner, Maybe<ZonizUser>>): io.reactivex.rxjava3.core.Flowable<UseCaseResult> {
        val owner = pairOwnerAndVouchers.first
        val user = pairOwnerAndVouchers.second.value ?: return io.reactivex.rxjava3.core.Flowable.just(PaymentOptionsResult.ErrorResult)
        val merchantPaymentId = owner.merchantConfig?.merchantPaymentId
        // Placeholder marks the absence of a saved card. getPaymentItems then shows the new-card
        // option in the single-option style.
        val savedCard: io.reactivex.rxjava3.core.Flowable<PaymentMethod> = if (merchantPaymentId.isNullOrBlank()) {
            io.reactivex.rxjava3.core.Flowable.just(PaymentMethod.Placeholder)
        } else {
            getSavedCard(ownerId, user).toFlowable()
        }
        // The owner has a second language and the phone language is not the owner's main one
        val useSecondaryLanguage = owner.langInt != null && !owner.langInt.isNullOrEmpty() &&
                !phoneLanguage.startsWith(owner.lang.toString())
        // Tips can only appear when this is true and the delivery type is bar pickup or table,
        // because buildOptionsResult passes the two flags combined with and.
        val tipsEnabled = owner.merchantConfig?.hasTipsEnabled == true
        val orderWithVoucher: io.reactivex.rxjava3.core.Flowable<OrderWithVoucher> = if (orderId.isNullOrBlank()) {
            // The device cart is read once. The delivery type comes from the execute argument
            // through fromStringOrDefault, not from any stored order.
            additionalCartItems.switchMap { localCart ->
                val cartItems = handleLocalProducts(localCart, useSecondaryLanguage)
                // Converting to a set asks for vouchers once per distinct product, even when a
                // product appears in several rows.
                val productIds = cartItems.rowModels.map { it.productId }.toSet()
                getAvailableProductVouchersUseCase.loadVouchersForOwner(ownerId, productIds).map { vouchers ->
                    OrderWithVoucher(cartItems, DeliveryType.fromStringOrDefault(deliveryType), vouchers)
                }
            }
        } else {
            // Request fields for the order lookup. A null zonizToken is sent as an empty string in
            // the call below.
            val request = mapOf("shop" to ownerId, "user" to user.email, "oid" to orderId)
            shopRepository.getOrder(ownerId, orderId, request, user.email, user.zonizToken ?: "", false).toFlowable()
                    .subscribeOn(appRxSchedulers.main)
                    .switchMap { order ->
                        val cartItems = handleServerProducts(order, useSecondaryLanguage)
                        val productIds = cartItems.rowModels.map { it.productId }.toSet()
                        getAvailableProductVouchersUseCase.loadVouchersForOwner(ownerId, productIds).map { vouchers ->
                            Logger.d("hasDiscounts," + vouchers)
                            val vouchersUsed = order.vouchersUsed
                            // Only the first used voucher is kept. A null or empty list leaves
                            // voucherUser null.
                            val voucherUser = if (vouchersUsed.isNullOrEmpty()) null else order.vouchersUsed!![0]
                            // The order counts as an unfinished payment only when it is still
                            // OPEN, was placed with the Online method and has no transaction id.
                            // buildOptionsResult then shows the voucher already used instead of
                            // the one selected on screen.
                            val isUnfinishedPayment = order.transactionId == null &&
                                    OrderPaymentMethod.getPaymentMethodFromString(order.paymentMethod) is OrderPaymentMethod.Online &&
                                    order.status == OrderStatus.OPEN
                            OrderWithVoucher(cartItems, DeliveryType.fromStringOrDefault(deliveryType), vouchers,
                                    voucherUser, isUnfinishedPayment)
                        }
                    }
        }
        // combineLatest emits nothing until all five sources have emitted. After that, a new value
        // from any of them rebuilds the whole result. The tutorial stream follows every login
        // emission, because it lacks the takeUntil limit used in execute.
        return io.reactivex.rxjava3.core.Flowable.combineLatest(paymentOptions, savedCard, orderWithVoucher, voucherDetails, shouldShowFirstPaymentTutorial()) {
            params, card, orderVoucher, voucherPair, tutorialForFirstPayment ->
            buildOptionsResult(owner, tipsEnabled, useSecondaryLanguage, params, card, orderVoucher, voucherPair,
                    tutorialForFirstPayment)
        }.subscribeOn(appRxSchedulers.main)
    }

    /**
     * Turns one combination of inputs into an OptionsResult. It fills the tip and card into the
     * params and picks the payment methods and texts for the delivery type. It then chooses the
     * discount, computes the displayed total and hands the row list to getPaymentItems.
     */
    private fun buildOptionsResult(owner: Owner,
                                   tipsEnabled: Boolean,
                                   useSecondaryLanguage: Boolean,
                                   params: PaymentOptionsParams,
                                   card: PaymentMethod,
                                   orderWithVoucher: OrderWithVoucher,
                                   voucherPair: Pair<VouchersOptionsParams, Maybe<VoucherDiscountLoader.DiscountDetails>>,
                                   tutorialForFirstPayment: Boolean): UseCaseResult {
        val orderDetails = orderWithVoucher.orderDetails
        val hasVouchers = orderWithVoucher.vouchers.isNotEmpty()
        // Discount details rebuilt from the voucher already used on the order. Missing fields
        // become empty strings and a zero discount, and productIds holds a single id, possibly
        // empty. It is built on every call but only used for unfinished payments with a non-empty
        // voucher code.
        val userVoucherDetails = VoucherDiscountLoader.DiscountDetails(
                orderWithVoucher.voucherUser?.voucherCode ?: "",
                ((orderWithVoucher.voucherUser?.discount ?: 0L) / 10.0).toInt(),
                "",
                listOf(orderWithVoucher.voucherUser?.productIdUsed ?: ""))
        // The saved card stays on the params only while the saved-card option is selected,
        // matching the rule in selectedCardToken.
        val selectedCard = if (params.selectedPayment is PaymentOption.AppCard) card else PaymentMethod.Placeholder
        val newParams = params.copy(
                cardDetails = selectedCard,
                tipValue = if (params.tipsSelectedOption == null) 0.0 else TipType.calculateTip(orderDetails.total, params.tipsSelectedOption))
        // Set to true by the when below only for bar pickup and table. Together with tipsEnabled
        // it decides whether the tips list can be shown.
        var isAtRestaurant = false
        // The when yields a value, so it must cover every DeliveryType. A missing owner list means
        // no payment methods, and getPaymentItems then adds no payment rows.
        val paymentOptionsResources = when (orderWithVoucher.deliveryType) {
            DeliveryType.BarPickup -> {
                isAtRestaurant = true
                PaymentOptionsAndStringResources(owner.merchantConfig?.barPickupPaymentOptions ?: emptyList(),
                        R.string.payment_card_bar_pickup, R.string.payment_cash_bar_pickup, PaymentMessage.PayPickupMessage)
            }
            is DeliveryType.Table -> {
                isAtRestaurant = true
                PaymentOptionsAndStringResources(owner.merchantConfig?.tablePaymentOptions ?: emptyList(),
                        R.string.payment_card_table, R.string.payment_cash_table, PaymentMessage.PayInsideMessage)
            }
            DeliveryType.TakeAway -> {
                PaymentOptionsAndStringResources(owner.merchantConfig?.takeawayPaymentOptions ?: emptyList(),
                        R.string.payment_card_pickup, R.string.payment_cash_pickup, PaymentMessage.PayPickupMessage)
            }
            DeliveryType.Delivery -> {
                PaymentOptionsAndStringResources(owner.merchantConfig?.deliveryPaymentOptions ?: emptyList(),
                        R.string.payment_card_delivery, R.string.payment_cash_delivery, PaymentMessage.PayDeliveryMessage)
            }
        }
        // The discount selected on screen is used unless this is an unfinished payment whose order
        // already carries a voucher code.
        val discountDetails = if (!orderWithVoucher.isUnfinishedPayment || userVoucherDetails.voucherId.isEmpty()) {
            voucherPair.second.value
        } else {
            userVoucherDetails
        }
        val discountedProduct = getDiscountedProduct(orderDetails.rowModels, discountDetails)
        // The discount is truncated to cents toward zero. For example, 2.239 becomes 2.23.
        val discountValue = BigDecimal(discountedProduct.second.toString()).setScale(2, RoundingMode.DOWN).toDouble()
        currencyNumberFormat.minimumFractionDigits = if (discountValue.roundToInt().toDouble() == discountValue) 0 else 2
        // The tip is truncated to cents in the same way before it is added.
        val tipValue = newParams.tipValue?.let { BigDecimal(it.toString()).setScale(2, RoundingMode.DOWN)?.toDouble() } ?: 0.0
        // For example, an order total of 50.0 with a 5.0 tip and a 2.23 discount gives 52.77,
        // subject to double rounding that is handled when formatting.
        val total = orderDetails.total + tipValue - discountValue
        // A whole total such as 55.0 prints without decimals; any other total is printed with two
        // digits.
        currencyNumberFormat.minimumFractionDigits = if (total.roundToInt().toDouble() == total) 0 else 2
        // Rounds to cents, so a sum such as 185.02999999999997 is shown as 185.03.
        val totalWithCurrency = currencyNumberFormat.format(BigDecimal(total.toString()).setScale(2, RoundingMode.HALF_UP).toDouble())
        // The cart manager is asked for the name under the discounted product id, which is an
        // empty string when no discount applies.
        val productInfo = cartManager.getProductName(discountedProduct.first, useSecondaryLanguage)
        // Arguments are passed by position. The tutorial flag goes to isPaymentOnlineEnabled,
        // isAtRestaurant && tipsEnabled goes to hasLoyaltyCard, and isUnfinishedPayment goes to
        // isProductAvailableForVouchers. The unfiltered saved card is passed as selectedOption,
        // and hasVouchers becomes showDiscount.
        val itemsAndParams = getPaymentItems(newParams, tutorialForFirstPayment, orderDetails, card,
                paymentOptionsResources, isAtRestaurant && tipsEnabled, totalWithCurrency,
                VoucherDiscountUiDetails(discountedProduct.second, voucherPair.first.positionColor, hasVouchers,
                        discountDetails, productInfo),
                orderWithVoucher.isUnfinishedPayment)
        // The voucher params that produced this discount are returned alongside the rows, the
        // adjusted params and the formatted total.
        return PaymentOptionsResult.OptionsResult(itemsAndParams.first, itemsAndParams.second, totalWithCurrency,
                voucherPair.first)
    }

    /**
     * Emits true when the user has at most one order. It emits false for a blank email or when the
     * lookup fails. A user value of None is not treated as blank, so the lookup runs with an empty
     * email and token. Each login emission cancels the previous lookup.
     */
    private fun shouldShowFirstPaymentTutorial(): io.reactivex.rxjava3.core.Flowable<Boolean> {
        return authManager.loggedUserFlowable.subscribeOn(appRxSchedulers.main).switchMap { loggedUser ->
            val user = loggedUser.value
            if (user?.email?.isBlank() == true) {
                io.reactivex.rxjava3.core.Flowable.just(false)
            } else {
                shopRepository.getOrders(null, user?.email ?: "", user?.zonizToken ?: "",
                        AllOrdersRequest(user?.email ?: "", null), true)
                        .toFlowable()
                        .switchMap { orders -> io.reactivex.rxjava3.core.Flowable.just(orders.size == 1 || orders.isEmpty()) }
                        .onErrorReturn { false }
            }
        }
    }

    /**
     * Builds the adapter rows in a fixed order. The order is: header, payment-choice rows, Hidden,
     * an optional voucher section, Dismissed, product rows, then subtotal, tips, delivery fee,
     * discount and total lines. It also returns params in which a saved card becomes the selected
     * payment when nothing was chosen yet.
     */
    private fun getPaymentItems(paramsDetails: PaymentOptionsParams,
                                isPaymentOnlineEnabled: Boolean,
                                summaryDetails: OrderDetailsItems,
                                selectedOption: PaymentMethod,
                                optionsAndStringResources: PaymentOptionsAndStringResources,
                                hasLoyaltyCard: Boolean,
                                currencyWithTotalPrice: String,
                                productVouchersAndDiscount: VoucherDiscountUiDetails,
                                isProductAvailableForVouchers: Boolean)
            : Pair<List<PaymentViewState>, PaymentOptionsParams> {
        val adapterItems = mutableListOf<PaymentViewState>()

        adapterItems.add(PaymentViewState.Header.PaymentHeader)
        var canPayAtRestaurantCard = false
        var canPayAtRestaurantCash = false
        var canPayOnline = false
        // Only Online, RestaurantCash and RestaurantCard are read from the owner's list; other
        // methods are ignored, and a duplicate only sets the same flag again.
        optionsAndStringResources.availableOptions.forEach { onlineAvailableOption ->
            when (onlineAvailableOption) {
                OrderPaymentMethod.Online -> {
                    canPayOnline = true
                }
                OrderPaymentMethod.RestaurantCash -> {
                    canPayAtRestaurantCash = true
                }

                OrderPaymentMethod.RestaurantCard -> {
                    canPayAtRestaurantCard = true
                }
                else -> {}
            }
        }

        var newParamsModel = paramsDetails
        val identifiedFormDetails = Pair(R.string.payment_option_in_app,
                R.string.payment_option_at_waiter)
        // When no side has been chosen, online and at least one restaurant method are offered, and
        // isPaymentOnlineEnabled is true, only the two first-choice rows are shown. The in-app row
        // carries Home and the at-waiter row carries Checkout.
        if (paramsDetails.paymentSelectedSelectType == null && isPaymentOnlineEnabled && canPayOnline && (canPayAtRestaurantCash || canPayAtRestaurantCard)) {
            adapterItems.add(PaymentViewState.FirstShowPaymentOption(
                    R.drawable.ic_in_app,
                    R.string.payment_option_in_app ,
                    ShopNavigation.Home
            ))
            adapterItems.add(PaymentViewState.FirstShowPaymentOption(
                    R.drawable.ic_at_waiter,
                    R.string.payment_option_at_waiter,
                    ShopNavigation.Checkout
            ))

        }
        else {
            // With both kinds offered, a switch row is shown, defaulting to Home. Otherwise each
            // offered kind gets its own message row instead.
            if (canPayOnline && (canPayAtRestaurantCash || canPayAtRestaurantCard)) {

                adapterItems.add(PaymentViewState.SelectPaymentOption(
                    identifiedFormDetails ,
                    paramsDetails.paymentSelectedSelectType ?: ShopNavigation.Home
                ))

            } else {
                if (canPayOnline){
                    val paymentOptionMessage = PaymentViewState.PaymentInfo(
                        PaymentMessage.PayOnlineMessage)
                    adapterItems.add(paymentOptionMessage)
                }
                if (canPayAtRestaurantCard || canPayAtRestaurantCash) {
                    val paymentOptionMessage = PaymentViewState.PaymentInfo(optionsAndStringResources.details)
                    adapterItems.add(paymentOptionMessage)
                }
            }
            // Card rows are shown when online payment exists and either no side or the Home side
            // is chosen. Otherwise the at-restaurant rows are built.
            if ((paramsDetails.paymentSelectedSelectType == null || paramsDetails.paymentSelectedSelectType is ShopNavigation.Home) && canPayOnline) {
                val tipsOptions = PaymentViewState.TipsList(
                        TipType.FivePercent to (paramsDetails.tipsSelectedOption is TipType.FivePercent),
                        TipType.TenPercent to (paramsDetails.tipsSelectedOption is TipType.TenPercent),
                        TipType.FifteenPercent to (paramsDetails.tipsSelectedOption is TipType.FifteenPercent))
                val isSavedCardSelected: Boolean
                // A saved card's row counts as selected when nothing is chosen yet or when its id
                // matches. The returned params then adopt it as the selected payment.
                if (selectedOption is PaymentMethod.Card) {
                    val savedCardOption = PaymentOption.AppCard(selectedOption.last4)
                    isSavedCardSelected = paramsDetails.selectedPayment == null ||
                            paramsDetails.selectedPayment?.id == savedCardOption.id
                    newParamsModel = paramsDetails.copy(
                            selectedPayment = paramsDetails.selectedPayment ?: PaymentOption.AppCard(selectedOption.last4),
                            cardDetails = selectedOption)
                    adapterItems.add(PaymentViewState.PaymentOption(savedCardOption, isSavedCardSelected, R.drawable.ic_card_ending))
                } else {
                    isSavedCardSelected = false
                }
                val newCardOption: PaymentOption = PaymentOption.NewCard
                // Ids are compared, so a selection carried over from earlier params still matches
                // the freshly created option.
                val isNewCardSelected = paramsDetails.selectedPayment?.id == newCardOption.id
                // Without a saved card, the new-card option is wrapped in the single-option style
                // with its own icon.
                if (selectedOption is PaymentMethod.Placeholder) {
                    adapterItems.add(PaymentViewState.PaymentSingleOption(
                            PaymentViewState.PaymentOption(newCardOption, isNewCardSelected, R.drawable.ic_single_new_card)))
                } else {
                    adapterItems.add(PaymentViewState.PaymentOption(newCardOption, isNewCardSelected, R.drawable.ic_new_card))
                }
                // The Loading row and the tips list are added only when hasLoyaltyCard is true and
                // one of the card options is selected. Because of the rule at the saved-card row,
                // a saved card with no selection already counts as selected.
                if (hasLoyaltyCard && (isNewCardSelected || isSavedCardSelected)) {
                    adapterItems.add(PaymentViewState.Loading)
                    adapterItems.add(tipsOptions)
                }
            } else {
                // The restaurant card row uses the single-option style when cash is not also
                // possible.
                if (canPayAtRestaurantCard) {
                    val isCardSelected = paramsDetails.selectedPayment is PaymentOption.RestaurantCard
                    if (!canPayAtRestaurantCash) {
                        val cardOption = PaymentOption.RestaurantCard(optionsAndStringResources.restaurantCardStringResource)
                        adapterItems.add(PaymentViewState.PaymentSingleOption(
                                PaymentViewState.PaymentOption(cardOption, isCardSelected, R.drawable.ic_single_new_card)))
                    } else {
                        val cardOption = PaymentOption.RestaurantCard(optionsAndStringResources.restaurantCardStringResource)
                        adapterItems.add(PaymentViewState.PaymentOption(cardOption, isCardSelected, R.drawable.ic_card_at_bar_pickup))
                    }
                }
                // Cash is shown only after the Checkout side was chosen explicitly. When cash is
                // the only restaurant method and no side has been chosen, no cash row appears.
                if (canPayAtRestaurantCash && paramsDetails.paymentSelectedSelectType is ShopNavigation.Checkout) {
                    val isCashSelected = paramsDetails.selectedPayment is PaymentOption.RestaurantCash
                    val cashOption = PaymentOption.RestaurantCash(optionsAndStringResources.restaurantCashStringResource)
                    adapterItems.add(PaymentViewState.PaymentOption(cashOption, isCashSelected, R.drawable.ic_cash_at_bar_pickup))
                }
            }
        }

        adapterItems.add(PaymentViewState.Hidden)

        // The voucher section appears when vouchers exist for these products and the order is not
        // an unfinished payment. A Spacer takes the image's place when no discount is chosen.
        if (productVouchersAndDiscount.showDiscount && !isProductAvailableForVouchers) {
            adapterItems.add(PaymentViewState.PaymentInfo(PaymentMessage.VoucherTitleMessage))
            if (productVouchersAndDiscount.discountDetails == null) {
                adapterItems.add(PaymentViewState.Spacer)
            } else {
                adapterItems.add(PaymentViewState.PaymentVoucherImage(VoucherInfoDetails(
                        productVouchersAndDiscount.discountDetails.voucherId,
                        productVouchersAndDiscount.discountDetails.imageUrl,
                        productVouchersAndDiscount.discountDetails.discount.toString(),
                        productVouchersAndDiscount.productInfo)))
            }
        }
        adapterItems.add(PaymentViewState.Dismissed)
        // tipValue is always set by buildOptionsResult, so any chosen percentage that yields a
        // positive amount produces a tips line.
        val hasTips = paramsDetails.tipValue != null && paramsDetails.tipValue > 0.0
        val hasDeliveryFee = summaryDetails.deliveryFee != null
        adapterItems.addAll(summaryDetails.rowModels.map { PaymentViewState.Products(it) })
        val hasDiscount = productVouchersAndDiscount.showDiscount && productVouchersAndDiscount.discountDetails != null
        // A subtotal is added only when at least one extra line follows. It is the total minus the
        // delivery fee; for example, 60.0 with a 5.0 fee gives 55.
        if (hasTips || hasDeliveryFee || hasDiscount) {
            val subTotal = summaryDetails.total - (summaryDetails.deliveryFee ?: 0.0)
            currencyNumberFormat.minimumFractionDigits = if (subTotal.roundToInt().toDouble() == subTotal) 0 else 2
            adapterItems.add(PaymentViewState.PaymentOrderExtras(SummaryItem.SubTotal(currencyNumberFormat.format(subTotal))))
        }
        if (hasTips) {
            val tips = paramsDetails.tipValue ?: 0.0
            // Each format call first resets the shared format's minimum digits, because the
            // previous call may have left them at 0 or 2.
            currencyNumberFormat.minimumFractionDigits = if (tips.roundToInt().toDouble() == tips) 0 else 2
            val tipsWithCurrency = currencyNumberFormat.format(tips)
            adapterItems.add(PaymentViewState.PaymentOrderExtras(SummaryItem.OrderTips(tipsWithCurrency)))
        }
        if (hasDeliveryFee) {
            val fee = summaryDetails.deliveryFee ?: 0.0
            currencyNumberFormat.minimumFractionDigits = if (fee.roundToInt().toDouble() == fee) 0 else 2
            val feeWithCurrency = currencyNumberFormat.format(fee)
            adapterItems.add(PaymentViewState.PaymentOrderExtras(SummaryItem.OrderDeliveryFee(feeWithCurrency)))
        }
        if (hasDiscount) {
            // This is the discount from getDiscountedProduct before truncation. The format's
            // two-digit maximum rounds it for display.
            val discountValue = productVouchersAndDiscount.discountValue
            currencyNumberFormat.minimumFractionDigits = if (discountValue.roundToInt().toDouble() == discountValue) 0 else 2
            val discountWithCurrency = currencyNumberFormat.format(discountValue)
            adapterItems.add(PaymentViewState.PaymentOrderExtras(
                    SummaryItem.VoucherDiscount(discountWithCurrency, productVouchersAndDiscount.productInfo)))
        }
        // The total string comes from buildOptionsResult and already includes the tip and the
        // discount.
        adapterItems.add(PaymentViewState.PaymentOrderExtras(SummaryItem.Total(currencyWithTotalPrice)))

        return Pair(adapterItems, newParamsModel)
    }

    /**
     * Reads the card pair stored for this user and owner and asks the backend for the card's last
     * four digits using the pair's first value. It builds a Card whose transactionId is the pair's
     * second value. An empty preference or any error gives Placeholder, so combineLatest always
     * receives a card value.
     */
    private fun getSavedCard(ownerId: String, user: ZonizUser): io.reactivex.rxjava3.core.Single<PaymentMethod> {
        return preferenceManager.getUserOrderPair(user.email, ownerId)
                .flatMap { cardPair ->
                    zonizService.getSavedPaymentCard(user.zonizToken ?: "", user.email, CardDTO(ownerId, user.email, cardPair.first))
                            .map<PaymentMethod> { details -> PaymentMethod.Card(details.last4, cardPair.second) }
                            .toMaybe()
                }
                .defaultIfEmpty(PaymentMethod.Placeholder)
                .onErrorReturn { PaymentMethod.Placeholder }
                .subscribeOn(appRxSchedulers.network)
    }

    /**
     * Shared by every amount in this class. minimumFractionDigits carries over between calls, so
     * each use sets it first. The two-digit maximum makes the format round longer fractions.
     */
    private val currencyNumberFormat: NumberFormat by lazy {
        NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0

        }
    }

    /**
     * Walks userCart in order and looks up each entry's product in items by id. Entries without a
     * matching product are skipped, items without an id are keyed under an empty string, and a
     * repeated id keeps the last item. For example, price 1250 becomes 12.5 shown with two
     * decimals, while 1200 becomes 12 shown without.
     */
    private fun handleLocalProducts(localCart: CartManager.Cart, useSecondaryLanguage: Boolean): OrderDetailsItems {
        val productsById = localCart.items.associateBy { it.productId ?: "" }
        val rowModels = mutableListOf<ProductRowModel>()
        var total = 0.0
        var numberOfProducts = 0
        for (details in localCart.userCart) {
            val product = productsById[details.productId] ?: continue
            val price = (product.price ?: 0L) / 100.0
            currencyNumberFormat.minimumFractionDigits = if (price.roundToInt().toDouble() == price) 0 else 2
            val rowModel = product.toCartItemModel(useSecondaryLanguage, currencyNumberFormat, details)
            rowModels.add(rowModel)
            total += rowModel.totalPrice
            numberOfProducts += rowModel.quantity
            Logger.d("Asdasdasdddddddddddiii," + rowModel.totalPrice)
            Logger.d("Asdasdasdddddddddddiiiwww," + product.price)
            Logger.d("Asdasdasdddddddddddiiiwwwsss," + price)
        }
        Logger.d("Asdasdasdddddddddddiiiwwwsssrrrr," + total)
        Logger.d("Asdasdasdddddddddddiiiwwwsssrrrrvv," + total.roundToInt().toDouble())
        return OrderDetailsItems(rowModels, total, numberOfProducts)
    }

    // Picks the most expensive product the voucher applies to and returns its id with the discount amount
    private fun getDiscountedProduct(rowModels: List<ProductRowModel>,
                                     discountDetails: VoucherDiscountLoader.DiscountDetails?): Pair<String, Double> {
        // Without discount details the result is an empty id and 0.0. The same happens when no row
        // matches, since unitPrice stays 0. Because the comparison is strict, ties keep the
        // earlier row.
        var productId = ""
        if (discountDetails == null) {
            return "" to 0.0
        }
        var unitPrice = 0.0
        for (rowModel in rowModels) {
            if (rowModel.totalPrice / rowModel.quantity - rowModel.extras.sumOf { it.price } > unitPrice && discountDetails.productIds.contains(rowModel.productId)) {
                var extrasPrice = 0.0
                for (extra in rowModel.extras) {
                    extrasPrice += extra.price
                }
                // Rows are compared and stored by the unit price without extras; totalPrice holds
                // the extras once per unit. For example, totalPrice 30, quantity 2 and extras
                // summing to 4 give 11. A 20 discount then yields 2.2.
                unitPrice = rowModel.totalPrice / rowModel.quantity - extrasPrice
                productId = rowModel.productId
            }
        }
        // Only one unit is discounted, since the percentage is applied to the unit price and not
        // multiplied by the quantity.
        return productId to unitPrice * discountDetails.discount / 100
    }

    // Groups the open products by id and extras; canceled ones are taken off the open quantities and listed after them
    private fun handleServerProducts(order: ShopOrderResponse, useSecondaryLanguage: Boolean): OrderDetailsItems {
        // Open lines are keyed by product id plus joined extra ids, so the same product with
        // different extras stays separate. Null extras append the text null. Canceled lines are
        // keyed by product id alone, so all canceled units of a product merge into one row.
        val openProducts = LinkedHashMap<String, ShopProductResponse>()
        val canceledProducts = LinkedHashMap<String, ShopProductResponse>()
        for (product in order.orderProducts) {
            val productId = product.productId ?: continue
            if (product.status == ProductStatus.OPEN) {
                val idExtra = product.extras?.joinToString(",") { it.productId.toString() }
                val existing = openProducts[productId + idExtra]
                if (existing == null) {
                    openProducts[productId + idExtra] = product.copy(extras = product.extras)
                    continue
                }
                // Merging adds the quantities; for example, open lines of 1 and 2 become one line
                // of 3.
                val quantity = (existing.quantity ?: 0L) + (product.quantity ?: 0L)
                openProducts[productId + idExtra] = existing.copy(quantity = quantity, extras = product.extras)
                continue
            }
            val canceled = canceledProducts[productId]
            // Cancellations look up the same product id plus joined extra ids key as open lines.
            val openKey = productId + product.extras?.joinToString(",") { it.productId.toString() }
            val open = openProducts[openKey]
            // For example, open 3 minus canceled 1 leaves 2. A cancellation of 3 or more removes
            // the open line.
            val remainingQuantity = (open?.quantity ?: 0L) - (product.quantity ?: 0L)
            if (canceled == null) {
                // The first cancellation of a product is stored without extras. Later ones add
                // their quantity and take that line's extras.
                canceledProducts[productId] = product.copy(extras = emptyList())
            } else {
                val quantity = (canceled.quantity ?: 0L) + (product.quantity ?: 0L)
                canceledProducts[productId] = canceled.copy(quantity = quantity, extras = product.extras)
            }
            // A cancellation with no matching open line still appears in the canceled list.
            if (open == null) {
                continue
            }
            if (remainingQuantity > 0L) {
                openProducts[openKey] = open.copy(quantity = remainingQuantity)
                continue
            }
            openProducts.remove(openKey)
        }
        // Open rows come first and canceled rows after them, each group sorted by timeStamp.
        val products = openProducts.map { it.value }.sortedBy { it.timeStamp }.toMutableList()
        products.addAll(canceledProducts.map { it.value }.sortedBy { it.timeStamp })
        val rowModels = products.map { product ->
            val price = (product.price ?: 0L) / 100.0
            currencyNumberFormat.minimumFractionDigits = if (price.roundToInt().toDouble() == price) 0 else 2
            // Every row is built with ignoreDiscount set to true. A missing quantity becomes 0,
            // and a missing comment or extras become empty.
            product.toProductModel(useSecondaryLanguage, currencyNumberFormat, product.quantity?.toInt() ?: 0,
                    product.userComment ?: "", ignoreDiscount = true, extras = product.extras ?: emptyList())
        }
        // Only a pickUpMode that parses to Table marks restaurant mode.
        val isRestaurantMode = DeliveryType.fromStringOrDefault(order.pickUpMode) is DeliveryType.Table
        var deliveryFee: Double? = null
        if (order.deliveryFee != null) {
            // The fee is kept as null when the order has none, so getPaymentItems adds no fee
            // line. A fee of 0 still produces a line.
            deliveryFee = (order.deliveryFee ?: 0L) / 100.0
        }
        // Canceled rows stay in the row list but are left out of the product count.
        val numberOfProducts = rowModels.sumOf { if (!it.isCanceled) it.quantity else 0 }
        // The stored tip is taken out of the order price, and buildOptionsResult adds the tip from
        // the current selection. For example, orderPrice 5500 with tips 500 gives 50.0.
        return OrderDetailsItems(rowModels, ((order.orderPrice ?: 0L) - (order.tips ?: 0L)) / 100.0,
                numberOfProducts, isRestaurantMode, deliveryFee)
    }

    /**
     * showDiscount holds the hasVouchers flag, and discountValue is the untruncated amount from
     * getDiscountedProduct. positionColor is copied from the voucher params.
     */
    private data class VoucherDiscountUiDetails(val discountValue: Double,
                                                val positionColor: Int,
                                                val showDiscount: Boolean,
                                                val discountDetails: VoucherDiscountLoader.DiscountDetails?,
                                                val productInfo: String)
    /**
     * OptionsResult carries the rows, the adjusted params, the formatted total and the voucher
     * params. ErrorResult is emitted when there is no logged user or the stream fails.
     */
    sealed class PaymentOptionsResult : UseCaseResult {
        data class OptionsResult(val uiModels: List<PaymentViewState>,
                                 val newParams: PaymentOptionsParams,
                                 val totalWithCurrency: String,
                                 val voucherOptionsParams: VouchersOptionsParams) : PaymentOptionsResult()
        object ErrorResult : PaymentOptionsResult()
    }
}

/** The value held by an Optional, or null for None. */
private val <T> Maybe<T>.value: T? get() = orNull

/** A summary row's product id (ProductRowModel keeps it as id). */
private val ProductRowModel.productId: String get() = id

/** A summary row's extras (ProductRowModel keeps them as extraProduct). */
private val ProductRowModel.extras: List<ro.galnevo.zonizbeacon.manager.ExtraProductRaw> get() = extraProduct

/** An extra's unit price (ExtraProductRaw keeps it as itemPrice). */
private val ro.galnevo.zonizbeacon.manager.ExtraProductRaw.price: Double get() = itemPrice

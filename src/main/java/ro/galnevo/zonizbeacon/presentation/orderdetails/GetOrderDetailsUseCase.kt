/*
 * Builds the rows of an order-details screen as a stream of UseCaseResult values that follows the
 * logged-in user. getOrderDetails starts a new load for each user value. loadOrder polls the
 * order, retrying errors and fetching again after each success with growing delays, until the
 * order reaches a final status. Each distinct response is paired with the owner, loyalty campaigns
 * are added when the order carries stamps, and buildOrderItems turns the result into a
 * SuccessResult. Any error ends the stream with a single ErrorResult after it is recorded to
 * Crashlytics. All amounts go through one shared currency formatter, and its currency and fraction
 * digits are overwritten step by step, so each format call depends on the setting made just before
 * it.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.data.shop.OrderPaymentMethod
import com.galnevo.zoniz.data.shop.OrderStatus
import com.galnevo.zoniz.data.shop.ProductStatus
import com.galnevo.zoniz.data.shop.ShopOrderResponse
import com.galnevo.zoniz.data.shop.ShopProductResponse
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import orderconfirm.model.OrderConfirmState
import app.orders.OrderRepository
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.toProductModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.TotalProducts
import ro.galnevo.zonizbeacon.util.CrashlyticsLogger
import app.rx.AppRxSchedulers
import app.rx.Optional
import usecase.UseCaseResult
import ro.galnevo.zonizbeacon.presentation.orderdetails.CampaignProductFilter as GetCampaignsFromLoyaltyOrderUseCase
import app.util.DateUtils
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.truncate

/**
 * Repositories, schedulers and the campaign lookup come in through the constructor. phoneLanguage
 * is read only by buildOrderItems, to decide whether product names are shown in English.
 */
class GetOrderDetailsUseCase(
        private val shopRepository: OrderRepository,
        private val ownerRepository: OwnerRepository,
        private val appRxSchedulers: AppRxSchedulers,
        private val authManager: AuthManager,
        cartManager:CartManager,
        private val getCampaignsFromLoyaltyOrderUseCase:GetCampaignsFromLoyaltyOrderUseCase,
        private val phoneLanguage: String
) {

    /**
     * Folds the order's product lines into display rows. Open lines that share a key are merged by
     * adding their quantities. Each non-open line is added to a canceled total for its key and
     * also subtracted from the open total collected so far. Example: open 3, then canceled 1 for
     * the same key, gives an open row of 2 and a canceled row of 1; a canceled 3 would remove the
     * open row. A non-open line that comes before any open line of its key does not reduce later
     * open lines.
     */
    private fun handleCanceledProducts(
            products: List<ShopProductResponse>,
            shouldShowEnglishNames: Boolean  ): List<ProductRowModel> {


        val activeProducts = mutableMapOf<String,ShopProductResponse>()
        val canceledProducts = mutableMapOf<String,ShopProductResponse>()
        for (product in products) {

            // Lines count as the same item only if product id, comment and the ordered list of
            // extra ids all match. A null comment or null extras is written into the key as the
            // text null, e.g. p1_null_e1,e2.
            val id = "${product.productId}_${product.userComment}_${product.extras?.joinToString(",") { it.productId ?: "" }}"
            if (product.status == ProductStatus.OPEN) {
                val activeProduct = activeProducts[id]
                if(activeProduct == null){
                    activeProducts[id] = product
                }else{
                    // Keeps the first line's other fields, such as its timeStamp, and sums only
                    // the quantity, treating a null quantity as 0.
                    activeProducts[id]= activeProduct.copy(quantity = (activeProduct.quantity ?: 0).plus((product.quantity ?: 0)))
                }
            } else {

                val canceledProductRSO = canceledProducts[id]
                val activeProductRSO = activeProducts[id]

                // Open quantity left after this cancellation, computed from the open total at this
                // point in the list, before either map changes.
                val finalCanceledQuantity = (activeProductRSO?.quantity ?: 0).minus((product.quantity ?: 0))
                if(canceledProductRSO == null){
                    canceledProducts[id]= product.copy()
                }else{
                    canceledProducts[id]= canceledProductRSO.copy(quantity = (canceledProductRSO.quantity ?: 0).plus((product.quantity ?: 0)))
                }
                if(activeProductRSO == null){
                    continue
                }
                // A result of zero or below drops the open row entirely, so no row with a
                // non-positive quantity is shown.
                if(finalCanceledQuantity > 0){
                    activeProducts[id]= activeProductRSO.copy(quantity = finalCanceledQuantity)
                }else{
                    activeProducts.remove(id)
                }

            }
        }

        // Open rows come first, then canceled rows, each group ordered by the timeStamp of the
        // line that started it.
        val items = activeProducts.entries.map { it.value }.sortedBy { it.timeStamp }.toMutableList()
        items.addAll( canceledProducts.entries.map { it.value }.sortedBy { it.timeStamp } )

        // The shared formatter is passed here before buildOrderItems sets its fraction digits for
        // the order price. ignoreDiscount is always true for these rows.
        return items.map { product ->
            product.toProductModel(
                    isInternational = shouldShowEnglishNames,
                    currencyFormat = currencyNumberFormat,
                    quantity = product.quantity?.toInt() ?: 0,
                    userComments = product.userComment ?: "",
                    ignoreDiscount = true,
                    extras = product.extras ?: emptyList()
            )
        }
    }


    /**
     * Created on first access with the device's default locale. toSuccessResult resets its
     * currency for each result, and buildOrderItems rewrites minimumFractionDigits before most
     * format calls, so this one instance carries state from one emission to the next.
     */
    private val currencyNumberFormat: NumberFormat by lazy {
        NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
        }
    }

    /**
     * Used for end times within four hours of the start. The default locale and time zone are read
     * when the instance is built, so this instance does not follow later device changes.
     */
    private val timeFormat = DateTimeFormat
            .forPattern("HH:mm")
            .withLocale(Locale.getDefault())
            .withZone(DateTimeZone.getDefault())

    private val dateFormat = DateTimeFormat
            .forPattern("dd MMM yyyy")
            .withLocale(Locale.getDefault())
            .withZone(DateTimeZone.getDefault())

    /**
     * Public entry point. shouldMakeNetworkRequest is forwarded to the repository as onlyNetwork,
     * and isLoyaltyFireBaseEnabled only decides whether the stamp total is filled into the success
     * result.
     */
    fun getOrderDetails(
            ownerId: String,
            orderId: String,
            shouldMakeNetworkRequest: Boolean,
            isLoyaltyFireBaseEnabled:Boolean
    ): Flowable<UseCaseResult> {
        // switchMap cancels the running load whenever the logged user value changes, so polling
        // does not continue for a previous user. onErrorReturn sits after switchMap, so an error
        // anywhere emits one ErrorResult and then ends the whole stream, including later user
        // updates.
        return authManager.loggedUserFlowable
                .subscribeOn(appRxSchedulers.computation)
                .switchMap { userOpt ->
                    loadForUser(
                            ownerId = ownerId,
                            orderId = orderId,
                            shouldMakeNetworkRequest = shouldMakeNetworkRequest,
                            isLoyaltyEnabled = isLoyaltyFireBaseEnabled,
                            userOpt = userOpt
                    )
                }
                .onErrorReturn { error ->
                    handleError(error)
                }
    }

    private fun loadForUser(
            ownerId: String,
            orderId: String,
            shouldMakeNetworkRequest: Boolean,
            isLoyaltyEnabled: Boolean,
            userOpt: Optional<ZonizUser>
    ): Flowable<UseCaseResult> {
        // With no logged user, a single NotLogIn error result is emitted and the stream completes
        // without calling any repository.
        val user = userOpt.orNull() ?: return Flowable.just(DetailsResult.ErrorResult(OrderDetailsError.NotLogIn))
        return loadOrder(
                ownerId = ownerId,
                orderId = orderId,
                shouldMakeNetworkRequest = shouldMakeNetworkRequest,
                user = user,
                isLoyaltyEnabled = isLoyaltyEnabled
        )
    }

    /**
     * Polls the order. Errors from getOrder are retried through retryWithBackoff, and each
     * successful fetch is followed by another after retryDelay, up to GET_ORDER_RETRY_COUNT times
     * each. distinctUntilChanged passes on only responses that differ from the previous one by
     * equals. takeUntil emits the first order in a final status and then stops polling.
     */
    private fun loadOrder(
            ownerId: String,
            orderId: String,
            shouldMakeNetworkRequest: Boolean,
            user: ZonizUser,
            isLoyaltyEnabled: Boolean
    ): Flowable<UseCaseResult> {
        // combineLatest emits nothing until both the order stream and the owner have emitted, then
        // pairs every new order response with the latest owner before campaigns are loaded and the
        // result is built.
        return Flowable.combineLatest(
                shopRepository.getOrder(
                        ownerId = ownerId,
                        orderId = orderId,
                        requestBody = mapOf(
                                "shop" to ownerId,
                                "user" to user.email,
                                "oid" to orderId
                        ),
                        email = user.email,
                        token = user.zonizToken ?: "",
                        onlyNetwork = shouldMakeNetworkRequest
                )
                        .retryWhen { errors -> errors.retryWithBackoff() }
                        .toFlowable()
                        .repeatWhen { completions ->
                            Flowable.zip(completions, Flowable.range(1, GET_ORDER_RETRY_COUNT)) { _, i -> i }
                                    .flatMap { retryDelay(it) }
                        }
                        .distinctUntilChanged()
                        .takeUntil { it.isFinalStatus() },
                ownerRepository.loadOwner(ownerId).toFlowable(),
                ::Pair
        )
                .flatMap { (orderResponse, owner) -> loadLoyaltyCampaigns(ownerId, orderResponse to owner) }
                .map { (order, owner, loyaltyCampaigns) ->
                    order.toSuccessResult(user, isLoyaltyEnabled,order,owner,loyaltyCampaigns)
                }
    }

    /**
     * Returns the order and owner together with the campaigns to show. The lookup receives all
     * order products, and its campaigns are used only in buildOrderItems, where they are matched
     * to stamp promotion names.
     */
    private fun loadLoyaltyCampaigns(
            ownerId: String,
            pair: Pair<ShopOrderResponse, Owner>
    ): Flowable<Triple<ShopOrderResponse, Owner, List<Campaign>>> {
        // if no loyalty stamps, skip the campaigns call
        if (pair.first.loyaltyStamps.isNullOrEmpty()) {
            // An empty campaign list here later makes buildOrderItems add the Unavailable row.
            return Flowable.just(Triple(pair.first, pair.second, emptyList()))
        }

        // Runs the lookup on the computation scheduler. Because loadOrder uses flatMap, lookups
        // for successive order updates can run at the same time, and each result is emitted when
        // its lookup completes.
        return getCampaignsFromLoyaltyOrderUseCase.loadCampaignsForProducts(ownerId, pair.first.orderProducts)
                .subscribeOn(appRxSchedulers.computation)
                .map { campaigns -> Triple(pair.first, pair.second, campaigns) }
    }

    /**
     * Called with the same order as both receiver and response, and only the response parameter is
     * read.
     */
    private fun ShopOrderResponse.toSuccessResult(
            user: ZonizUser,
            isLoyaltyFireBaseEnabled:Boolean,
            response: ShopOrderResponse,
            owner: Owner,
            campaigns: List<Campaign>
    ): DetailsResult {
        // Falls back to USD when the order has no currency. An unrecognised code makes
        // Currency.getInstance throw, and that error reaches onErrorReturn as an UnknownError.
        currencyNumberFormat.currency = Currency.getInstance(response.currency ?: "USD")
        val deliveryType = DeliveryType.fromStringOrDefault(response.pickUpMode)
        val isTableOrder = deliveryType is DeliveryType.Table
        val thankingMessage = if (isTableOrder) {
            R.string.zoniz_order_thankYou
        } else {
            R.string.order_takeaway_thankYou
        }
        // The thank-you message is shown only for CHECKOUT, DELIVERED and READY. The resource
        // chosen above differs only between table orders and every other delivery type.
        val showThankingMessage = (response.status == OrderStatus.CHECKOUT) || (response.status == OrderStatus.DELIVERED)
                || (response.status == OrderStatus.READY)
        val items = buildOrderItems(user, owner, response, deliveryType,campaigns)
        // True only for an OPEN table order paid online that already has a non-blank
        // transactionId.
        val shouldShowCheckoutDialog = isUnpaidOnlineTableOrder(response)

        // showLoyaltyDialogPoints is null when the flag is off or the order has no stamp list, and
        // 0 for an empty list. Otherwise it is the sum of nrOfStamps with null counted as 0, e.g.
        // stamps of 2 and 3 give 5.
        return DetailsResult.SuccessResult(
                items = items,
                thankingMessageResource = thankingMessage,
                shouldShowCheckoutDialog = shouldShowCheckoutDialog,
                showThankingMessage = showThankingMessage,
                showLoyaltyDialogPoints = if (isLoyaltyFireBaseEnabled) response?.loyaltyStamps?.sumBy { it.nrOfStamps ?: 0} else null
        )
    }

    /**
     * Turns each error into a delayed retry. zip pairs the nth error with n, from 1 to
     * GET_ORDER_RETRY_COUNT, and the timer from retryDelay decides when to resubscribe. Once the
     * range is used up, no further retries are scheduled.
     */
    private fun Flowable<Throwable>.retryWithBackoff(): Flowable<Long> {
        return Flowable.zip(this, Flowable.range(1, GET_ORDER_RETRY_COUNT)) { _, i -> i }
                .flatMap {
                    retryDelay(it)
                }
    }

    private fun retryDelay(iteration: Int): Flowable<Long> {
        // The first five attempts wait 20 seconds each, and later ones wait five seconds per
        // attempt number: attempt 6 waits 30 seconds, attempt 10 waits 50 and attempt 1000 waits
        // 5000. Timers run on the computation scheduler.
        val secondsDelay = if (iteration < 6) 20L else iteration * 5L
        return Flowable.timer(secondsDelay, TimeUnit.SECONDS, appRxSchedulers.computation)
    }

    /**
     * Statuses after which the order is no longer polled. OPEN and READY are not among them, so
     * orders in those states keep being fetched.
     */
    private fun ShopOrderResponse.isFinalStatus(): Boolean {
        return status == OrderStatus.DELIVERED
                || status == OrderStatus.DECLINED
                || status == OrderStatus.CHECKOUT
                || status == OrderStatus.CANCELED
    }

    /**
     * Used only for shouldShowCheckoutDialog. isNullOrBlank here treats an empty transactionId
     * like a missing one, whereas buildOrderItems only checks it for null.
     */
    private fun isUnpaidOnlineTableOrder(order: ShopOrderResponse): Boolean {
        return !order.transactionId.isNullOrBlank()
                && DeliveryType.fromStringOrDefault(order.pickUpMode) is DeliveryType.Table
                && OrderPaymentMethod.getPaymentMethodFromString(order.paymentMethod) is OrderPaymentMethod.Online
                && order.status == OrderStatus.OPEN
    }

    /**
     * Builds the screen rows in display order: owner contact, either the Unspecified placeholder
     * or the status block, time and address rows for the delivery type, contact info, payment
     * total, anonymous-user row, loyalty rows, product count, product rows, then delivery fee,
     * tips and voucher discounts. Prices arrive in minor units and are divided by 100 before
     * formatting.
     */
    private fun buildOrderItems(
            zonizUser: ZonizUser,
            owner: Owner,
            response: ShopOrderResponse,
            deliveryType: DeliveryType,
            campaigns: List<Campaign>
    ): List<OrderConfirmState> {
        val items = mutableListOf<OrderConfirmState>()
        // English names are chosen when the owner has a non-empty langInt and phoneLanguage does
        // not contain owner.lang as text. contains is a substring test, not an equality test.
        val language_i10 = owner.langInt.isNullOrEmpty().not() && !phoneLanguage.contains(owner.lang.toString())

        val productItems = handleCanceledProducts(response.orderProducts, language_i10)

        val orderPrice = ((response.orderPrice ?: 0).toDouble()) / 100
        val tips = ((response.tips ?: 0).toDouble()) / 100

        // Whole amounts drop decimals and others show two. An orderPrice of 1200 becomes 12.0 and
        // prints without fraction digits; 1250 becomes 12.5 and prints with two. This setting also
        // applies to the status block's price and the payment total below.
        currencyNumberFormat.minimumFractionDigits = if (truncate(orderPrice) == orderPrice) {
            0
        } else {
            2
        }

        val isDelivery = deliveryType is DeliveryType.Delivery
        // Delivery and the two pickup types each get a not-paid text. Any other type, such as
        // Table, gets the restaurants_page_status_nothing resource.
        val paymentMethodTextResId = when {
            isDelivery -> R.string.order_details_delivery_not_paid
            deliveryType is DeliveryType.BarPickup
                    || deliveryType is DeliveryType.TakeAway -> {
                R.string.order_details_pickup_not_paid
            }
            else -> R.string.restaurants_page_status_nothing
        }

        val orderNumberResId = when (deliveryType) {
            is DeliveryType.Delivery -> R.string.delivery_order_number
            is DeliveryType.TakeAway -> R.string.pickup_order_number
            is DeliveryType.BarPickup -> R.string.bar_pickup_order_number
            else -> R.string.restaurants_page_status_nothing
        }

        // The table number is filled only for table orders, and the title falls back to owner.name
        // when owner.title is null.
        items += OrderConfirmState.OwnerContact(
                orderNumber = response.orderId,
                orderNumberResource = orderNumberResId,
                tableNumber = if (deliveryType is DeliveryType.Table) response.tableId else null,
                tableNumberResource = R.string.table_order_number,
                phone = owner.phone,
                title = owner.title
                ?: owner.name
        )

        val showDetailsInstructions: Boolean
        // An OPEN online order without a transactionId shows only the Unspecified row.
        // showDetailsInstructions is then false, which later subtracts tips from the total and
        // hides the tips row.
        if (response.transactionId == null
                && OrderPaymentMethod.getPaymentMethodFromString(response.paymentMethod) is OrderPaymentMethod.Online
                && response.status == OrderStatus.OPEN) {
            items += OrderConfirmState.Unspecified
            showDetailsInstructions = false
        } else {
            showDetailsInstructions = true
            // isPaid needs a transactionId, online payment and any status except CHECKOUT. The
            // paid text is blanked for canceled, declined and delivered orders, while the price
            // beside it is always formatted.
            items += OrderConfirmState.OrderStatusData(
                    status = response.status ?: OrderStatus.UNKNOWN,
                    otherComments = response.waiterComments ?: "",
                    deliveryType = DeliveryType.fromStringOrDefault(response.pickUpMode),
                    resourcesOptionPayment = if (response.transactionId == null) {
                        R.string.order_status_checkout_message_not_paid
                    } else {
                        R.string.order_status_checkout_message_paid
                    },
                    isPaid = response.transactionId != null
                            && OrderPaymentMethod.getPaymentMethodFromString(response.paymentMethod) is OrderPaymentMethod.Online
                            && response.status != OrderStatus.CHECKOUT,
                    paidResources = Pair(if (response.status != OrderStatus.CANCELED && response.status != OrderStatus.DECLINED && response.status != OrderStatus.DELIVERED) {
                        paymentMethodTextResId
                    } else {
                        R.string.restaurants_page_status_nothing
                    }, currencyNumberFormat.format(orderPrice)),
                    methodOfPayment = when (OrderPaymentMethod.getPaymentMethodFromString(response.paymentMethod)) {
                        is OrderPaymentMethod.Online -> R.string.payment_methotd_in_app
                        is OrderPaymentMethod.RestaurantCard -> R.string.payment_methotd_card
                        is OrderPaymentMethod.RestaurantCash -> R.string.payment_methotd_cash
                        else -> R.string.restaurants_page_status_nothing
                    }
            )
        }

        when {
            // Only delivery, takeaway and bar pickup get time rows; table orders get none.
            // Delivery shows the order's own address, while takeaway shows the owner's address and
            // first coordinate.
            isDelivery -> {
                items += OrderConfirmState.EstimatedTime(
                        stringResource = R.string.estimated_delivery_time,
                        deliveryTime = estimatePickupTime(response)
                )
                items += OrderConfirmState.AddressModel(
                        stringResource = R.string.order_details_delivery_address,
                        editable = false,
                        textAddress = response.deliveryAddress ?: "",
                        showLocationIcon = false
                )
            }
            deliveryType is DeliveryType.TakeAway -> {
                items += OrderConfirmState.EstimatedTime(
                        stringResource = R.string.estimated_pickup_time,
                        deliveryTime = estimatePickupTime(response)
                )
                items += OrderConfirmState.AddressModel(
                        stringResource = R.string.order_details_pickup_address,
                        editable = false,
                        textAddress = owner.address,
                        restaurantCoordinates = owner.ownerLocation?.coordinates?.getOrNull(0),
                        showLocationIcon = true
                )
            }
            deliveryType is DeliveryType.BarPickup -> {
                items += OrderConfirmState.EstimatedTime(
                        stringResource = R.string.estimated_bar_pickup_time,
                        deliveryTime = estimatePickupTime(response)
                )
                val barPickupDetails = owner.merchantConfig?.barPickupDetails
                val barPickupImage = owner.merchantConfig?.barPickupImageUrl
                val location = owner.ownerLocation?.coordinates

                // The bar pickup card needs both details and an image. If either is blank, the
                // card is omitted; latLng is the first coordinate of the owner location.
                if (!barPickupDetails.isNullOrBlank() && !barPickupImage.isNullOrBlank()) {
                    items += OrderConfirmState.PickupInfo(
                            imageUrl = barPickupImage,
                            pickupDescription = barPickupDetails,
                            latLng = location?.get(0)
                    )
                }

            }
        }


        // Contact info is shown for delivery and takeaway only, with empty strings for a missing
        // name or phone.
        if (isDelivery || deliveryType is DeliveryType.TakeAway) {
            items += OrderConfirmState.ContactInfoGroup(
                    userName = response.userName ?: "",
                    userPhone = response.userContact ?: ""
            )
        }

        // Example: an orderPrice of 5000 with tips of 500 gives a total of 45 when the status
        // block is hidden. Otherwise the full 50 is shown, and tips appear on their own row
        // further down.
        val paymentPrice = if (!showDetailsInstructions && response.tips != null) {
            orderPrice.minus(tips)
        } else {
            orderPrice
        }

        items += OrderConfirmState.PaymentDetails(
                total = currencyNumberFormat.format(paymentPrice)
        )

        // Anonymous users get the extra Unknown row.
        if (zonizUser.isAnonymousUser) {
            items += OrderConfirmState.Unknown
        }

        // Campaigns come back empty when the order has no stamps, so Unavailable marks that case.
        // When campaigns are present but no stamp matches them, no loyalty row is added at all.
        if (campaigns.isEmpty()) {
            items += OrderConfirmState.Unavailable
        } else {
            val campaignNames = campaigns.map{ it.name to it.ownerId }
            val multimap = mutableMapOf<String,Int>()
            // Sums stamps per promotion name, keeping only names that match a campaign name.
            // Stamps Coffee 1, Coffee 2 and Tea 1, with only a Coffee campaign, give Coffee mapped
            // to 3.
            response?.loyaltyStamps?.forEach { order ->

              if (campaignNames.firstOrNull { it.first == order.promotionName } != null){

                  multimap[order.promotionName ?: ""] =  (multimap[order.promotionName ?: ""] ?: 0).plus(order.nrOfStamps ?:0)
              }
            }
            multimap.forEach {

                // The campaign's ownerId is passed on as ownerId. If several campaigns share
                // a name, the first one wins.
                val pair = campaignNames.firstOrNull{ pair -> pair.first ==  it.key}
                // A total of exactly 1 uses the singular resource with no points text. Any other
                // total passes the number as text, e.g. 3 becomes 3.
                items += OrderConfirmState.LoyaltyCampaignInfo(
                        campaignName = it.key,
                        ownerId = pair?.second ?:"",
                        stringResource = if (it.value == 1){
                            R.string.order_loyalty_points_one
                        }else{
                            R.string.order_loyalty_points
                        },
                        points = if (it.value == 1){
                            null
                        }else{
                            "${it.value}"
                        }
                )
            }
        }

        // Adds up the quantities of rows not marked canceled. Open rows of 2 and 1 plus a canceled
        // row of 4 give 3, which uses the plural resource.
        val numberOfProducts = productItems.fold(0) { acc, item -> acc + if (item.isCanceled) 0 else item.quantity }
        items += OrderConfirmState.OrderTotalProducts(
                totalProducts = TotalProducts(
                        totalProductsCount = numberOfProducts.toString(),
                        totalStringResource = if (numberOfProducts == 1) {
                            R.string.order_product
                        } else {
                            R.string.order_products
                        }
                )
        )

        items += OrderConfirmState.OrderItems(productItems)

        if (isDelivery) {
            // A null fee still adds a DeliveryFeeInfo row, with null text. Otherwise the fee sets
            // its own fraction digits, which stay in effect for the rows after it.
            val deliveryPrice = if (response.deliveryFee == null) {
                null
            } else {
                val price = ((response.deliveryFee ?: 0).toDouble()) / 100
                currencyNumberFormat.minimumFractionDigits = if (truncate(price) == price) {
                    0
                } else {
                    2
                }
                currencyNumberFormat.format(price)
            }
            items += OrderConfirmState.DeliveryFeeInfo(
                    deliveryFeeWithCurrency = deliveryPrice
            )
        }

        // Tips get a row only when the status block is shown and tips are neither null nor zero.
        if (showDetailsInstructions && response.tips != null && !(response.tips == 0L)) {
            val tipsPrice = ((response.tips ?: 0).toDouble()) / 100
            currencyNumberFormat.minimumFractionDigits = if (truncate(tipsPrice) == tipsPrice) {
                0
            } else {
                2
            }
            items += OrderConfirmState.Tips(
                    tips = currencyNumberFormat.format(tipsPrice)
            )
        }

        if (!response.vouchersUsed.isNullOrEmpty()) {
            response.vouchersUsed?.forEach { voucher ->

                val noZeroQuantityProducts = mutableListOf<ProductRowModel>()
                // A voucher is listed only if some non-canceled row with a quantity of at least 1
                // has the voucher's productIdUsed as its id. A voucher for a product found only in
                // canceled rows adds nothing.
                productItems.forEach { productRow ->
                    if (!productRow.isCanceled && productRow.quantity >= 1) {
                        if (voucher.productIdUsed == productRow.id) {
                            noZeroQuantityProducts += productRow
                        }
                    }
                }

                // The description is taken from the first row with that id in productItems, where
                // open rows come before canceled ones.
                val body = productItems.firstOrNull { it.id == voucher.productIdUsed ?: "" }
                if (noZeroQuantityProducts.isNotEmpty()) {
                    val discount = ((voucher.discount ?: 0).toDouble()) / 100
                    currencyNumberFormat.minimumFractionDigits = if (truncate(discount) == discount) {
                        0
                    } else {
                        2
                    }
                    // The id is built from the voucher code alone, so two vouchers with the same
                    // code, or with no code, get the same id.
                    items += OrderConfirmState.DiscountInfo(
                            id = "voucher_id_${voucher.voucherCode ?: ""}",
                            productInfo = body?.details ?: "",
                            discountWithCurrency = currencyNumberFormat.format(discount)
                    )
                }
            }
        }

        return items
    }

    /**
     * Picks one display form for the expected pickup or delivery time. The start is createdDate or
     * now; the end is pickupDate, then the parsed pickupTime, then now.
     */
    fun estimatePickupTime(
            order: ShopOrderResponse
    ): OrderConfirmState.DeliveryTime {
        val startTime = order.createdDate ?: DateTime.now()
        val endTime = order.pickupDate
                ?: DateUtils.parseTimeOfDay(order.pickupTime)
                ?: DateTime.now()

        val timeDifferenceInMinutes = TimeUnit.MILLISECONDS.toMinutes(endTime.millis - startTime.millis)

        // 4 hours ->> 240
        return when {
            // Any end up to four hours after the start, including an end before the start, shows
            // the clock time as HH:mm.
            timeDifferenceInMinutes <= 240L -> {
                OrderConfirmState.DeliveryTime(timeFormat.print(endTime))
            }

            // Checked after the four-hour case, so a distant end on today's date shows the today
            // text. This also covers an end that fell back to now for an order created more than
            // four hours ago.
            DateUtils.isSameDay(DateTime.now(), endTime) -> {
                OrderConfirmState.DeliveryTime(
                        resource = R.string.today_string
                )
            }

            // A past end on an earlier day prints the full date.
            DateTime.now().isAfter(endTime) -> {
                OrderConfirmState.DeliveryTime(
                        dateFormat.print(endTime)
                )
            }

            DateUtils.isSameDay(DateTime.now().plusDays(1), endTime) -> {
                OrderConfirmState.DeliveryTime(
                        resource = R.string.estimated_time_next_day
                )
            }
            else -> {
                // Anything later is rounded up to whole days: 3000 minutes is 50 hours, about 2.08
                // days, and is shown as 3.
                val hours: Double = timeDifferenceInMinutes / 60.0
                val days: Double = hours / 24
                val final = ceil(days)
                OrderConfirmState.DeliveryTime(
                        final.toInt().toString(),
                        R.string.days
                )
            }
        }
    }

    private fun handleError(error: Throwable): UseCaseResult = error.toErrorResult()

    /**
     * HTTP 403 gives UserTokenError. Other HTTP codes and any other Retrofit kind give
     * UnknownError, network failures give GenericNetworkError, and any other throwable gives
     * UnknownError.
     */
    private fun Throwable.toErrorResult(): DetailsResult {
        val error = this
        val extraKeyValuePair = mutableMapOf<String, String>()
        extraKeyValuePair["use-case"] = "OrderDetailsUseCase"
        val exception: CoreException
        when (error) {
            is RetrofitException -> {
                when (error.kind) {
                    RetrofitException.Kind.HTTP -> {
                        // Only HTTP errors add the response code, message and server message to
                        // the logged details.
                        extraKeyValuePair["response-code"] = error.statusCode.toString()
                        extraKeyValuePair["message"] = error.toString()
                        extraKeyValuePair["server-error"] = error.serverMessage?.toString() ?: ""
                        exception = when (error.statusCode) {
                            403 -> OrderDetailsError.UserTokenError
                            else -> UnknownError
                        }
                    }
                    RetrofitException.Kind.NETWORK -> exception = GenericNetworkError
                    else -> exception = UnknownError
                }
            }
            else -> exception = UnknownError
        }
        // Each error passed here is recorded to Crashlytics with the collected keys before the
        // error result is returned.
        CrashlyticsLogger.recordExceptionWithDetails(FirebaseCrashlytics.getInstance(), error,extraKeyValuePair)
        return DetailsResult.ErrorResult(exception)
    }

    /**
     * Results emitted by getOrderDetails: either a success carrying rows and dialog flags, or an
     * error wrapping a CoreException.
     */
    sealed class DetailsResult : UseCaseResult {
        data class SuccessResult(
                val items: List<OrderConfirmState>,
                val thankingMessageResource: Int,
                val shouldShowCheckoutDialog: Boolean,
                val showThankingMessage: Boolean,
                val showLoyaltyDialogPoints: Int?
        ) : DetailsResult()

        data class ErrorResult(val error: CoreException) : DetailsResult()
    }

    /**
     * Errors specific to this screen: NotLogIn when no user is logged in, and UserTokenError for
     * any HTTP 403 reaching the stream.
     */
    sealed class OrderDetailsError : CoreException() {
        object NotLogIn : OrderDetailsError()
        object UserTokenError : OrderDetailsError()
    }
    companion object {
        /**
         * Caps both the error retries and the repeated fetches after success for the order
         * request.
         */
        private const val GET_ORDER_RETRY_COUNT = 1000

    }
}

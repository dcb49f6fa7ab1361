/*
 * Builds the rows, bottom summary and payment flag for an order-confirmation screen by combining
 * the owner, the cart, the logged-in user and a stream of screen parameters. observeOrderItems
 * joins owner, cart and user with combineLatest. Each new combination switches to a stream driven
 * by the parameter subject. There, each parameter value may first be paired with the table id of
 * an existing order, then goes through buildOrderState, which picks the delivery type, estimates
 * the pickup time, assembles rows with buildItemList and sums the cart. The lazy currency format
 * is shared by every emission, and formatPrice changes its minimum fraction digits on each call.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.MerchantConfig
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.data.shop.OrderPaymentMethod
import com.galnevo.zoniz.data.shop.ShopOrderResponse
import com.galnevo.zoniz.data.shop.ShopProduct
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import usecase.UseCaseResult as RepoResult
import app.util.getDateRange
import app.util.isSameDay
import orderconfirm.model.OrderConfirmState.DeliveryTime
import orderconfirm.model.OrderConfirmState.EstimatedTime
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.toCartItemModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmViewModel.LocationStatus
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models.OrderConfirmState
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models.OrderConfirmBottomModel
import app.rx.AppRxSchedulers
import app.rx.Optional
import app.orders.OrderRepository

/**
 * phoneLanguage is only checked for whether it contains the owner's lang text, to flag a merchant
 * whose language differs from the phone's.
 */
class OrderConfirmItemsUseCase(
    private val cartManager: CartManager,
    private val appRxSchedulers: AppRxSchedulers,
    private val ownerRepository: OwnerRepository,
    private val shopRepository: OrderRepository,
    private val authManager: AuthManager,
    private val phoneLanguage: String
) {

    /**
     * OrderConfirmItems is the only subtype, so every success emission from observeOrderItems has
     * this shape.
     */
    sealed class OrderConfirmResult : RepoResult {
        /**
         * params carries the parameters after table id, delivery type and pickup time have been
         * filled in, not the values that came from the subject.
         */
        data class OrderConfirmItems(
            val lisItems: List<OrderConfirmState>,
            val params: OrderInsideParams,
            val orderConfirmBottomModel: OrderConfirmBottomModel,
            val canPayInApp: Boolean,
            val ownerName: String,
            val multiOrders: Boolean
        ) : OrderConfirmResult()
    }

    /**
     * Nothing is emitted until the owner has loaded, the cart and user flows have each emitted,
     * and the subject holds a value. Because of switchMap, a new cart or user cancels the inner
     * stream and rebuilds it from the subject, which as a BehaviorSubject replays its latest
     * parameters, so the screen is rebuilt at once.
     */
    fun observeOrderItems(
        ownerId: String,
        orderId: String?,
        orderInsideParamsSubject: BehaviorSubject<OrderInsideParams>
    ): Flowable<RepoResult> {
        // loadOwner is converted to a Flowable that emits once; combineLatest keeps that owner for
        // every later cart or user change, and an error here ends the whole stream.
        val ownerFlow: Flowable<Owner> = ownerRepository.loadOwner(ownerId).toFlowable()
            .subscribeOn(appRxSchedulers.network)
        // LATEST keeps only the newest parameters if downstream is slow, and distinctUntilChanged
        // skips a value equal to the previous one, so re-posting the same parameters causes no
        // rebuild.
        val orderParamsObservable: Flowable<OrderInsideParams> = orderInsideParamsSubject
            .toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()

        return Flowable.combineLatest<Owner, CartManager.Cart, Optional<ZonizUser>, Triple<Owner, CartManager.Cart, Optional<ZonizUser>>>(
            ownerFlow,
            cartManager.getCartFlowable(),
            authManager.loggedUserFlowable,
            ::combineOwnerData
        )
            .switchMap { (owner, cart, zUser) ->
                buildOrderParams(orderParamsObservable, orderId, ownerId, owner, cart, zUser)
            }
            .subscribeOn(appRxSchedulers.computation)
    }

    private fun combineOwnerData(
        owner: Owner,
        cart: CartManager.Cart,
        zUser: Optional<ZonizUser>
    ): Triple<Owner, CartManager.Cart, Optional<ZonizUser>> =
        Triple(owner, cart, zUser)

    /**
     * Values that depend only on owner, cart and user are computed once per combination, outside
     * the inner switchMap, so parameter changes reuse them. isForeignMerchant is true when langInt
     * is non-empty and phoneLanguage lacks owner.lang; for example "ro_RO" against "en" gives
     * true. A null lang is templated as the text "null".
     */
    private fun buildOrderParams(
        orderParamsObservable: Flowable<OrderInsideParams>,
        orderId: String?,
        ownerId: String,
        owner: Owner,
        cart: CartManager.Cart,
        zUser: Optional<ZonizUser>
    ): Flowable<RepoResult> {
        val isAnonymousUser = zUser.orNull()?.isAnonymousUser == true
        val isForeignMerchant = owner.langInt?.isNotEmpty() == true &&
            !phoneLanguage.contains("${owner.lang}")
        val merchantConfig = owner.merchantConfig ?: MerchantConfig()
        val enablePlaceOrder = !merchantConfig.merchantPaymentId.isNullOrBlank()
        val cartItems = buildProductRows(cart.items, cart.userCart, isForeignMerchant)

        // A missing merchant config means no delivery types, so both flags below are false and the
        // selected type ends up null.
        val deliveryTypes = owner.merchantConfig?.deliveryTypes ?: emptyList()
        val hasTableDelivery = deliveryTypes.find { it is DeliveryType.Table } != null
        val hasBarPickupDelivery = deliveryTypes.find { it is DeliveryType.BarPickup } != null

        // switchMap drops a still-pending order lookup when newer parameters arrive, so an older
        // table id never overwrites a newer one.
        return orderParamsObservable
            .switchMap { orderInsideParams ->
                resolveTable(orderId, ownerId, zUser, orderInsideParams)
            }.map { (orderInsideParams, tableId) ->
                buildOrderState(
                    hasBarPickupDelivery = hasBarPickupDelivery,
                    orderId = orderId,
                    hasTableDelivery = hasTableDelivery,
                    merchantConfig = merchantConfig,
                    owner = owner,
                    cartItems = cartItems,
                    isAnonymousUser = isAnonymousUser,
                    orderInsideParams = orderInsideParams,
                    tableId = tableId
                )
            }
            .map { it as RepoResult }
    }

    /**
     * With no order id, the table id comes straight from the parameters, or "" when it is absent,
     * without any network call. Otherwise it comes from the stored order.
     */
    private fun resolveTable(
        orderId: String?,
        ownerId: String,
        zUser: Optional<ZonizUser>,
        orderInsideParams: OrderInsideParams
    ): Flowable<Pair<OrderInsideParams, String>> =
        if (orderId.isNullOrBlank()) {
            Flowable.just(orderInsideParams to (orderInsideParams.tableId ?: ""))
        } else {
            createOrderRequest(ownerId, orderId, zUser, shopRepository)
                .map { orderInsideParams to it }
        }

    // Emits the table id of an existing order, or an empty string when there is no user or the order is not at a table
    private fun createOrderRequest(
        ownerId: String,
        orderId: String,
        zUser: Optional<ZonizUser>,
        shopRepository: OrderRepository
    ): Flowable<String> =
        Flowable.just(zUser)
            .subscribeOn(appRxSchedulers.computation)
            .flatMap { optionalUser ->
                val user = optionalUser.orNull()
                if (user == null) {
                    Flowable.just("")
                } else {
                    // This map is passed to getOrder together with the same owner id, order id and
                    // email as separate arguments.
                    val requestParams = mapOf(
                        "shop" to ownerId,
                        "user" to user.email,
                        "oid" to orderId
                    )
                    // A null token is sent as an empty string. A failing request errors this inner
                    // stream and, through the switchMaps, the stream returned by
                    // observeOrderItems.
                    shopRepository.getOrder(
                        ownerId,
                        orderId,
                        requestParams,
                        user.email,
                        user.zonizToken ?: "",
                        false
                    )
                        .map { response: ShopOrderResponse ->
                            if (DeliveryType.fromStringOrDefault(response.pickUpMode) is DeliveryType.Table) {
                                response.tableId ?: ""
                            } else {
                                ""
                            }
                        }
                        .subscribeOn(appRxSchedulers.computation)
                        .toFlowable()
                }
            }

    private fun buildOrderState(
        hasBarPickupDelivery: Boolean,
        orderId: String?,
        hasTableDelivery: Boolean,
        merchantConfig: MerchantConfig,
        owner: Owner,
        cartItems: List<ProductRowModel>,
        isAnonymousUser: Boolean,
        orderInsideParams: OrderInsideParams,
        tableId: String
    ): OrderConfirmResult.OrderConfirmItems {
        // The barPickup flag only pre-selects bar pickup when the merchant offers it and the user
        // has not chosen a type yet; an explicit choice is never replaced.
        val currentOrderInsideParams =
            if (orderInsideParams.barPickup == true &&
                hasBarPickupDelivery &&
                orderInsideParams.selectedDeliveryType == null) {
                orderInsideParams.copy(selectedDeliveryType = DeliveryType.BarPickup)
            } else {
                orderInsideParams
            }

        // An existing order always means Table. With both types, the user's choice wins and Table
        // is the default. With one type, that type is used, and with none the result is null. For
        // example, a merchant with only BarPickup gets BarPickup even if the parameters ask for
        // Table.
        val selectedType: DeliveryType? = when {
            !orderId.isNullOrBlank() -> DeliveryType.Table()
            hasBarPickupDelivery && hasTableDelivery ->
                currentOrderInsideParams.selectedDeliveryType ?: DeliveryType.Table()
            hasTableDelivery && !hasBarPickupDelivery -> DeliveryType.Table()
            !hasTableDelivery && hasBarPickupDelivery -> DeliveryType.BarPickup
            else -> null
        }

        // Null means the ordering window has closed. The pickup text then falls back to now, while
        // pickupTime in the parameters stays null.
        val estimatedServiceTime = getEstimatedDateTime(merchantConfig)
        val pickupTimeInfo = buildPickupTimeInfo(estimatedServiceTime ?: DateTime.now())
        val updatedParams = currentOrderInsideParams.copy(
            tableId = tableId,
            selectedDeliveryType = selectedType,
            pickupTime = estimatedServiceTime
        )

        val items = buildItemList(
            owner = owner,
            cartItems = cartItems,
            hasTableDelivery = hasTableDelivery,
            hasBarPickupDelivery = hasBarPickupDelivery,
            pickupTimeInfo = pickupTimeInfo,
            params = updatedParams,
            isCheckOut = !orderId.isNullOrBlank()
        )

        // Totals come from the product rows, so cart entries whose product is missing from the
        // cart's item list add nothing to the price or count.
        var totalPrice = 0.0
        var quantity = 0
        for (item in cartItems) {
            totalPrice += item.totalPrice
            quantity += item.quantity
        }

        // Any type other than Table, including null, is checked against the bar-pickup payment
        // options.
        val canPayInApp = if (selectedType is DeliveryType.Table) {
            val online = OrderPaymentMethod.Online
            merchantConfig.tablePaymentOptions.contains(online)
        } else {
            val online = OrderPaymentMethod.Online
            merchantConfig.barPickupPaymentOptions.contains(online)
        }

        val ownerName = owner.title ?: owner.name
        // Only a quantity of exactly 1 uses the singular string; 0 uses the plural.
        val productCountResId = if (quantity == 1) {
            R.string.order_product
        } else {
            R.string.order_products
        }
        // The resource id and count are passed as a pair so the count can be formatted into the
        // string later.
        val productsString = productCountResId to quantity
        val price = formatPrice(currencyNumberFormat, totalPrice)
        // The group order button needs table delivery, groups enabled in the merchant config and a
        // user who is not anonymous; a missing config counts as disabled.
        val showGroupOrderButton =
            selectedType is DeliveryType.Table &&
                owner.merchantConfig?.hasGroupsEnabled == true &&
                !isAnonymousUser
        val orderConfirmBottomModel = OrderConfirmBottomModel(
            subtotal = price,
            sizeOfProducts = productsString,
            ownerTitle = ownerName,
            showGroupOrderButton = showGroupOrderButton
        )
        val ownerNameResult = owner.title ?: owner.name
        val multiOrders = owner.merchantConfig?.multiOrders ?: false

        return OrderConfirmResult.OrderConfirmItems(
            orderConfirmBottomModel = orderConfirmBottomModel,
            canPayInApp = canPayInApp,
            lisItems = items,
            params = updatedParams,
            ownerName = ownerNameResult,
            multiOrders = multiOrders
        )
    }

    /**
     * Rows come in a fixed order: owner name, a Loading row, then an optional delivery selector,
     * bar-pickup status and table row, then a second Loading row, and the cart rows last.
     */
    private fun buildItemList(
        owner: Owner,
        cartItems: List<ProductRowModel>,
        hasTableDelivery: Boolean,
        hasBarPickupDelivery: Boolean,
        pickupTimeInfo: EstimatedTime,
        params: OrderInsideParams,
        isCheckOut: Boolean
    ): List<OrderConfirmState> {
        val list = ArrayList<OrderConfirmState>()
        list.add(OrderConfirmState.OwnerName(owner.title ?: owner.name))
        list.add(OrderConfirmState.Loading)

        // The selector appears only when both types exist and no existing order is being checked
        // out; buildOrderState never leaves the type null in that case.
        if (hasBarPickupDelivery && hasTableDelivery && !isCheckOut) {
            val deliveryTypeViewItems = listOf(
                DeliveryType.Table() to R.string.table_order,
                DeliveryType.BarPickup to R.string.bar_pickup_order
            )

            when (params.selectedDeliveryType) {
                is DeliveryType.Table -> list.add(
                    OrderConfirmState.DeliveryOptions(
                        selectedType = DeliveryType.Table(),
                        deliveryTypesWithStrings = deliveryTypeViewItems
                    )
                )
                is DeliveryType.BarPickup -> list.add(
                    OrderConfirmState.DeliveryOptions(
                        selectedType = DeliveryType.BarPickup,
                        deliveryTypesWithStrings = deliveryTypeViewItems
                    )
                )
                else -> {}
            }
        }

        // Each bar-pickup status maps to one row. When out of range, the row depends on location
        // permission: Success when not granted, Closed when available, and Error for anything
        // else. A status not listed adds no row.
        if (hasBarPickupDelivery && params.selectedDeliveryType is DeliveryType.BarPickup) {
            when (params.barPickupStatus) {
                BarPickupUiStatus.Unavailable -> list.add(OrderConfirmState.Retry)
                BarPickupUiStatus.OutOfRange -> {
                    when (params.locationStatus) {
                        LocationStatus.NotGranted -> list.add(OrderConfirmState.Success)
                        LocationStatus.Available -> list.add(OrderConfirmState.Closed)
                        else -> list.add(OrderConfirmState.Error)
                    }
                }
                BarPickupUiStatus.InRange -> list.add(
                    OrderConfirmState.BarPickupSuccessRanged(
                        pickUpTime = pickupTimeInfo
                    )
                )
                else -> {}
            }
        }

        // An empty or missing table id shows the Empty row instead of a table header.
        if (hasTableDelivery && params.selectedDeliveryType is DeliveryType.Table) {
            val tId = params.tableId
            if (tId.isNullOrBlank()) {
                list.add(OrderConfirmState.Empty)
            } else {
                list.add(OrderConfirmState.TableHeader(tId))
            }
        }

        list.add(OrderConfirmState.Loading)
        // At checkout the items stay editable; otherwise a create-order error locks them.
        val canEditItem = isCheckOut || !params.hasCreateOrderError
        list.add(OrderConfirmState.OrderRow(items = cartItems, canEditOrder = canEditItem))
        return list
    }

    private fun buildPickupTimeInfo(time: DateTime): EstimatedTime =
        EstimatedTime(
            stringResource = R.string.estimated_pickup_time,
            deliveryTime = buildEstimatedTime(time)
        )

    /**
     * Joda's dayOfWeek runs from 1 for Monday to 7 for Sunday, so weekDay indexes the schedule
     * from 0 for Monday. A missing entry gives null open and close times to getDateRange. The
     * pickup delay defaults to 100 minutes. For example, with opening at 10:00 and now at 08:00,
     * the result is 11:40.
     */
    private fun getEstimatedDateTime(config: MerchantConfig): DateTime? {
        val weekDay = DateTime.now().dayOfWeek - 1
        val orderInsideOpen = if (config.weekOpenSchedule == null) {
            config.orderInsideFrom
        } else {
            config.weekOpenSchedule?.schedule?.getOrNull(weekDay)?.openFrom
        }
        val orderInsideClose = if (config.weekOpenSchedule == null) {
            config.orderInsideTo
        } else {
            config.weekOpenSchedule?.schedule?.getOrNull(weekDay)?.openUntil
        }

        val timeForBarPickUpTmp = config.timeForBarPickUp
        val (startTime, endTime) = getDateRange(orderInsideOpen, orderInsideClose)
        val timeForBarPickUp = timeForBarPickUpTmp ?: 100
        val now = DateTime.now()

        return when {
            now >= endTime -> null  // Después del cierre
            now <= startTime -> startTime.plusMinutes(timeForBarPickUp)  // Antes de la apertura
            else -> now.plusMinutes(timeForBarPickUp)  // Dentro del rango
        }
    }

    /**
     * The formatter prints hours and minutes in the device's default time zone and locale.
     */
    private val timeFormatter: DateTimeFormatter =
        DateTimeFormat
            .forPattern("HH:mm")
            .withLocale(Locale.getDefault())
            .withZone(DateTimeZone.getDefault())

    /**
     * diffMinutes is truncated toward zero, and past times also fall under the 240-minute branch,
     * so they print as a clock time. Later times on the same or next day use resource strings.
     * Anything beyond that shows whole days plus one, so 3000 minutes gives 2 + 1 = "3".
     */
    private fun buildEstimatedTime(time: DateTime): DeliveryTime {
        val now = DateTime.now()
        val diffMinutes = TimeUnit.MILLISECONDS.toMinutes(time.millis - now.millis)
        return when {
            diffMinutes <= 240 ->
                DeliveryTime(timeFormatter.print(time))

            DateTime.now().isSameDay(time) ->
                DeliveryTime(resource = R.string.today_string)

            DateTime.now().plusDays(1).isSameDay(time) ->
                DeliveryTime(resource = R.string.estimated_time_next_day)

            else ->
                DeliveryTime(
                    text = (TimeUnit.MINUTES.toDays(diffMinutes) + 1).toString(),
                    resource = R.string.days
                )
        }
    }

    /**
     * The format is created once per instance in the default locale and shared with product rows
     * through buildProductRows.
     */
    private val currencyNumberFormat: NumberFormat by lazy {
        NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
        }
    }

    // Whole amounts are shown without decimals, others with two
    private fun formatPrice(format: NumberFormat, number: Double): String {
        // For example, 12.0 rounds to itself and prints with no decimals, while 12.5 sets the
        // minimum to 2 and prints two decimals. The setting stays on the shared format until the
        // next call.
        val roundedDoubleToLong = kotlin.math.round(number)
        val numbers = if (roundedDoubleToLong != number) 0 else 1
        format.minimumFractionDigits = if (numbers == 0) 2 else 0
        val ret = format.format(number)
        return ret
    }

    /**
     * Products are indexed by id, and rows follow the order of the cart details. A detail whose
     * product is missing is skipped, duplicate product ids keep the last product, and a null id is
     * stored under "".
     */
    private fun buildProductRows(
        products: List<ShopProduct>,
        cartDetails: List<CartManager.CartProductDetails>,
        languageMismatch: Boolean
    ): List<ProductRowModel> {
        // The map capacity is the product count divided by the 0.75 load factor, plus one, with a
        // minimum of 16; for example, 30 products give 41.
        val size = (products.size / 0.75f + 1).toInt().coerceAtLeast(16)
        val productMap = LinkedHashMap<String, ShopProduct>(size)
        for (product in products) productMap[product.productId.orEmpty()] = product

        val list = ArrayList<ProductRowModel>()
        for (detail in cartDetails) {
            val product = productMap[detail.productId] ?: continue
            list.add(product.toCartItemModel(languageMismatch, currencyNumberFormat, detail))
        }
        return list
    }
}

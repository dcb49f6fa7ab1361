/*
 * Builds the cart screen state for one owner. It combines the owner config, the user's order
 * history, the logged user, the cart, the saved phone and address, a saved payment card and the
 * voucher availability into a list of UI rows with a bottom total. loadItems zips these sources
 * and picks the delivery type and pickup time. It then calls buildItemsUpdate, which calls
 * buildCartItems for the product rows and base totals and then appends the summary, voucher,
 * delivery, contact and payment rows in a fixed order. Every amount is formatted through the
 * shared currencyNumberFormat, and its minimumFractionDigits is set again before each format. The
 * time helpers run as calculateEstimatedTime, then adjustEstimatedTime, then skipClosedDays, while
 * buildDeliveryTimeItem turns the result into a label through estimatedTimeLabel.
 */
package ro.galnevo.zonizbeacon.manager

import app.checkout.SummaryItem
import app.checkout.VoucherInfoDetails
import app.network.BackendApi
import app.orders.OrderRepository
import app.prefs.UserPreferences
import app.rx.AppRxSchedulers
import app.rx.Optional
import app.util.getDateRange
import app.util.isSameDay
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import com.galnevo.zoniz.data.MerchantConfig
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.Schedule
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.shop.AllOrdersRequest
import com.galnevo.zoniz.data.shop.CardDTO
import com.galnevo.zoniz.data.shop.CardDetails
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.data.shop.ShopProduct
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import usecase.UseCaseResult
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.shop.ShopNavigation
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem.DeliveryTime
import ro.galnevo.zonizbeacon.presentation.shop.createorder.ProductVoucherFilter
import ro.galnevo.zonizbeacon.presentation.shop.createorder.GetDiscountDetails.DiscountDetails
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.toCartItemModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentMethod
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOption
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsItemsUseCase.VouchersOptionsParams
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.truncate

/**
 * phoneLanguage is only used to decide whether the owner's language differs from the device's,
 * which selects the foreign-language product names.
 */
class LoadCartItemsUseCase(
    private val ownerRepository: OwnerRepository,
    private val zonizService: BackendApi,
    private val authManager: AuthManager,
    private val cartManager: CartManager,
    private val shopRepository: OrderRepository,
    private val preferenceManager: UserPreferences,
    private val appRxSchedulers: AppRxSchedulers,
    private val getAvailableProductVouchersUseCase: ProductVoucherFilter,
    private val phoneLanguage: String
) {
    /**
     * ItemsUpdate is the only result loadItems emits. It carries the rows, the bottom bar, the
     * Params filled in from loaded data and, when no voucher applies to the cart's products, a
     * null voucherParams.
     */
    sealed class ItemsState : UseCaseResult {
        data class ItemsUpdate(
            val items: List<CartUIItem>,
            val bottomState: BottomState,
            val params: Params,
            val voucherParams: Pair<VouchersOptionsParams, Optional<DiscountDetails>>?
        ) : ItemsState()

    }


    /**
     * Amounts here are in major units, because prices are divided by 100 on the way in.
     * selectedVoucherId is the cart item id that the discount was computed on. After
     * buildItemsUpdate, total and totalWithCurrency include the delivery fee and subtract the
     * discount.
     */
    data class BottomState(
        val totalWithCurrency: String,
        val numberOfProductsResource: Int,
        val numberOfProductsValue: Int,
        val total: Double,
        val selectedVoucherId: String?,
        val voucherDiscountValue: Double?
    )

    /**
     * Shared by every formatting call in the class. minimumFractionDigits is reset just before
     * each format, so 12.0 prints without decimals and 12.5 prints with two. Any new format call
     * must set that field first, or it inherits whatever the previous call left.
     */
    private val currencyNumberFormat: NumberFormat by lazy {
        NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
        }
    }

    /**
     * Used only by estimatedTimeLabel for estimates up to 240 minutes, printed in the device's
     * default zone.
     */
    private val timeFormatter = DateTimeFormat.forPattern("HH:mm")
        .withLocale(Locale.getDefault())
        .withZone(DateTimeZone.getDefault())

    /**
     * Joins each cart line with its ShopProduct by productId and skips lines whose product is not
     * in the list. It returns a single Product item holding all rows, even when that list is
     * empty, together with a BottomState whose total and quantity come from the kept lines.
     * voucherParams is null when no voucher applies, so no product is selected and no discount is
     * computed.
     */
    private fun buildCartItems(
        products: List<ShopProduct>,
        productDetails: List<CartManager.CartProductDetails>,
        isForeign: Boolean,
        showEdit: Boolean,
        voucherParams: DiscountDetails?
    ): Pair<MutableList<CartUIItem>, BottomState> {
        // Products with a null id are keyed under an empty string. When two products share an id,
        // associateBy keeps the last one.
        val productsById = products.associateBy { it.productId ?: "" }

        val items = ArrayList<CartUIItem>()
        val productRows = ArrayList<ProductRowModel>()
        var total = 0.0
        var quantity = 0
        // Starts at 0.0, and the comparison below is strict, so a line whose base unit price is 0
        // or less can never be selected for the voucher.
        var cheapestProductPrice = 0.0
        var selectedVoucherId: String? = null
        productDetails.forEach { productDetail ->
            var childPrice = 0.0
            productDetail.extraProducts.forEach {
                childPrice += it.itemPrice
            }
            productsById[productDetail.productId]?.let { product ->
                val productPrice = (product.price ?: 0).toDouble().div(100)
                currencyNumberFormat.minimumFractionDigits =
                    if (truncate(productPrice) == productPrice) 0 else 2

                val cartItem = product.toCartItemModel(
                    isForeign,
                    currencyNumberFormat,
                    productDetail
                )
                // Keeps the eligible product with the highest unit price without extras, as the
                // backend picks it; totalPrice holds the extras once per unit. Only products
                // listed in voucherParams.productIds can be picked.
                if (voucherParams != null && (cartItem.totalPrice / cartItem.quantity - childPrice) > cheapestProductPrice && voucherParams.productIds.contains(
                        cartItem.id
                    )
                ) {
                    // Example: totalPrice 30.0 and quantity 2 with extras costing 3.0 give 30.0 /
                    // 2 - 3.0 = 12.0 as this unit's base price.
                    cheapestProductPrice = cartItem.totalPrice / cartItem.quantity - childPrice
                    selectedVoucherId = cartItem.id
                }
                productRows.add(cartItem)
                // Building the BigDecimal from the string form keeps the double's short decimal
                // representation, so the rounding works on the shown digits. RoundingMode.DOWN
                // truncates, so a line total of 12.349 adds 12.34.
                total += BigDecimal(cartItem.totalPrice.toString()).setScale(
                    2,
                    RoundingMode.DOWN
                ).toDouble()
                // quantity counts units across all kept lines, not lines, so two lines of 2 and 3
                // units give 5.
                quantity += cartItem.quantity
            }
        }

        items.add(
            CartUIItem.Product(
                productRowModel = productRows,
                canEditOrder = showEdit
            )
        )

        // When voucherParams is set but no eligible product was found, the unit price stays 0.0
        // and the discount is 0.0, not null.
        var discountValue: Double? = null
        if (voucherParams != null) {
            // Discount is the truncated base unit price times the percentage. For example, 12.0
            // with discount 15 gives 12.0 * 15 / 100 = 1.8, so the discount applies to one unit
            // only.
            val newPrice = BigDecimal(cheapestProductPrice.toString()).setScale(
                2,
                RoundingMode.DOWN
            ).toDouble() * voucherParams.discount / 100
            discountValue = newPrice
        }

        val formattedTotal = formatCurrency(currencyNumberFormat, total)
        // Only exactly one unit uses the singular string; zero units use the plural.
        val resource = if (quantity == 1) R.string.order_product else R.string.order_products
        return items to BottomState(formattedTotal, resource, quantity, total, selectedVoucherId, discountValue)
    }

    /**
     * Emits false when the logged user's email is blank. Otherwise it fetches that user's orders
     * and emits true when the history holds zero or one order. A logged-out user or a null email
     * also takes the fetch branch, with empty email and token. switchMap drops a pending fetch
     * when a new user arrives. The value feeds canShowPayment through Params.hasOrders.
     */
    private fun currentUserHasEmail(): Flowable<Boolean> {
        return authManager.loggedUserFlowable
            .subscribeOn(appRxSchedulers.computation)
            .switchMap { authUser: Optional<ZonizUser> ->
                val user = authUser.orNull()
                if (user?.email?.isBlank() == true) {
                    Flowable.just(false)
                } else {
                    shopRepository
                        .getOrders(
                            null,
                            user?.email.orEmpty(),
                            user?.zonizToken.orEmpty(),
                            AllOrdersRequest(
                                user?.email.orEmpty(),
                                null
                            ),
                            true,
                        )
                        .toFlowable()
                        .switchMap { orderHistory ->
                            Flowable.just(
                                orderHistory.size == 1 || orderHistory.isEmpty()
                            )
                        }.onErrorReturn {
                            // Any failure of the order fetch is reported as false rather than
                            // ending the stream, so the zip in loadItems still receives a value.
                            false
                        }
                }
            }
    }

    /**
     * Carried between calls of loadItems. Null fields are filled from loaded data, and the filled
     * copy comes back in ItemsUpdate. A null hasOrders triggers the order lookup and a null
     * cardData triggers the saved-card lookup, so passing the returned Params back skips both.
     */
    data class Params(
        val paymentType: PaymentOption? = null,
        val useExistingCard: Boolean = false,
        val cardData: PaymentMethod? = null,
        val contactDetails: String? = null,
        val deliveryType: DeliveryType? = null,
        val paymentSelectedSelectType: ShopNavigation? = null,
        val tableDeliveryId: String? = null,
        val deliveryAddress: String? = null,
        val userName: String? = null,
        val pickupTime: DateTime? = null,
        val pickupTimeModel: String? = null,
        val hasOrders: Boolean? = null
    )

    /**
     * Reads only the first logged-user emission and uses an empty Optional if the stream completes
     * without one. No user, no stored pair for this user and owner, or any error all give
     * PaymentMethod.Placeholder. Otherwise the card is fetched and turned into a Card.
     */
    private fun getPaymentOption(ownerId: String): Maybe<PaymentMethod> {
        return authManager.loggedUserFlowable
            .take(1)
            .single(Optional.ofNullable<ZonizUser>(null))
            .flatMapMaybe { userOption: Optional<ZonizUser> ->
                val zonizUser = userOption.orNull()
                if (zonizUser == null) {
                    return@flatMapMaybe Maybe.just<PaymentMethod>(PaymentMethod.Placeholder)
                }
                // The stored pair's first value is sent in CardDTO to fetch the card, and its
                // second value becomes the Card's transactionId.
                preferenceManager.getUserOrderPair(zonizUser.email, ownerId)
                    .flatMap { (first, second) ->
                        zonizService.getSavedPaymentCard(
                            zonizUser.zonizToken.orEmpty(),
                            zonizUser.email,
                            CardDTO(ownerId, zonizUser.email, first)
                        ).map<PaymentMethod> { details: CardDetails ->
                            PaymentMethod.Card(last4 = details.last4, transactionId = second)
                        }.toMaybe()
                    }
                    .defaultIfEmpty(PaymentMethod.Placeholder).toMaybe()
            }.subscribeOn(appRxSchedulers.network)
            .onErrorReturn {
                PaymentMethod.Placeholder
            }
    }

    /**
     * Each source contributes one item per zip emission, so the result is limited by the shortest
     * source. paymentOption yields at most one item, whether from Flowable.just or from a Maybe,
     * so this emits at most once. A later cart change does not rebuild the screen unless loadItems
     * is called again.
     */
    fun loadItems(
        ownerId: String,
        params: Params,
        tableDeliveryId: String?,
        voucherParams: Pair<VouchersOptionsParams, Optional<DiscountDetails>>?
    ): Flowable<UseCaseResult> {
        val merchantConfig =
            ownerRepository.loadOwner(ownerId).toFlowable().subscribeOn(appRxSchedulers.network)
        val hasOrders = if (params.hasOrders == null) {
            currentUserHasEmail()
        } else {
            Flowable.just(params.hasOrders)
        }
        // A card already chosen in params skips the network lookup and is passed through
        // unchanged.
        val paymentOption = if (params.cardData == null) getPaymentOption(ownerId).toFlowable() else Flowable.just(
            params.cardData
        )
        val zonizUser = authManager.loggedUserFlowable
        // defaultIfEmpty guarantees an item, because an empty source would make the zip complete
        // without emitting anything.
        val userPhone = preferenceManager.observeUserPhone().defaultIfEmpty("").toFlowable()
        val userAddress = preferenceManager.observeUserAddress().defaultIfEmpty("").toFlowable()
        val cart = cartManager.getCartFlowable()
        // Read synchronously from the cart at call time, so voucher availability reflects the cart
        // as it was when loadItems was called, not later cart emissions.
        val productIds = cartManager.getCart().userCart.map { it.productId }.toSet()
        // hasProduct is true when the owner has at least one voucher for any of the cart's product
        // ids. Only then are voucherParams passed to the builders and into the result.
        val discountConverterFlowable = getAvailableProductVouchersUseCase.loadVouchersForOwner(
            ownerId = ownerId,
            productIds = productIds
        ).map {
            it.isNotEmpty()
        }
        return Flowable.zip(
            merchantConfig,
            hasOrders,
            zonizUser,
            cart,
            userPhone,
            userAddress,
            paymentOption,
            discountConverterFlowable
        ) { owner: Owner, hasOrders2: Boolean, authUser: Optional<ZonizUser>, cart: CartManager.Cart, userPhone: String, userAddress: String, paymentMethod: PaymentMethod?, hasProduct: Boolean ->
            val shopConfig = owner.merchantConfig
            // Delivery is offered only when the config lists it. A missing schedule or interval
            // flag counts as open, and a missing config means it is not offered. hasTakeAway
            // follows the same rule with the pickup values.
            val hasDelivery = shopConfig?.deliveryTypes?.find {
                it is DeliveryType.Delivery
            } != null
                    && (shopConfig?.deliverySchedule()?.isOpen ?: true)
                    && (shopConfig?.isInDeliveryInterval ?: true)
            val hasTakeAway = shopConfig?.deliveryTypes?.find {
                it is DeliveryType.TakeAway
            } != null && (shopConfig?.pickupSchedule()?.isOpen ?: true) && (shopConfig?.isInPickupInterval ?: true)
            // When both types are offered, the type already in params wins and defaults to
            // Delivery. When only one is offered, that one is forced. When neither is offered, the
            // result is still Delivery. For example, params holding TakeAway for an owner that
            // only delivers gives Delivery.
            val deliveryType = if (hasDelivery && hasTakeAway) {
                params.deliveryType ?: DeliveryType.Delivery
            } else if (hasDelivery) {
                DeliveryType.Delivery
            } else if (hasTakeAway) {
                DeliveryType.TakeAway
            } else {
                DeliveryType.Delivery
            }
            // This DateTime also becomes params.pickupTime, so the order carries the same time the
            // label shows.
            val estimatedTimeForDelivery =
                calculateEstimatedTime(owner.merchantConfig, deliveryType)
            val estimatedTime = buildDeliveryTimeItem(
                estimatedTimeForDelivery,
                deliveryType,
                owner.merchantConfig
            )
            // A value in params, even an empty string, overrides the stored phone. The address and
            // name lines below follow the same rule, and the name falls back to the user's first
            // name, then to an empty string.
            val contactDetails = params.contactDetails ?: userPhone

            val deliveryAddress = params.deliveryAddress ?: userAddress

            val userName = params.userName ?: (authUser.orNull()?.firstName ?: "")
            val updatedParams = params.copy(
                cardData = paymentMethod,
                contactDetails = contactDetails,
                deliveryType = deliveryType,
                deliveryAddress = deliveryAddress,
                userName = userName,
                pickupTime = estimatedTimeForDelivery,
                hasOrders = hasOrders2
            )

            // The delivery type selector is shown only when both types are offered. Orders tied to
            // a table id cannot be edited.
            val canEditDelivery = hasDelivery && hasTakeAway
            val canEditOrder = tableDeliveryId == null

            val result = buildItemsUpdate(
                hasOrders2,
                owner,
                updatedParams,
                cart,
                canEditDelivery,
                canEditOrder,
                estimatedTime,
                if (hasProduct) voucherParams else null,
                hasProduct
            )
            return@zip ItemsState.ItemsUpdate(result.first, result.second, result.third, if (hasProduct) voucherParams else null)
        }.map<UseCaseResult> { it }.subscribeOn(appRxSchedulers.computation)
    }

    /**
     * Assembles the rows in this order: owner title, shimmer placeholder, products, price summary,
     * then either the voucher image or a spacer when vouchers apply, then the delivery and contact
     * section, the payment rows and a final divider. The returned Params gains the paymentType
     * chosen by the merchant config.
     */
    private fun buildItemsUpdate(
        hasOrders: Boolean,
        owner: Owner,
        params: Params,
        cart: CartManager.Cart,
        canEditDelivery: Boolean,
        canEditOrder: Boolean,
        estimatedTime: CartUIItem.EstimatedTime,
        voucherParams: Pair<VouchersOptionsParams, Optional<DiscountDetails>>?,
        hasProduct:Boolean
    ): Triple<MutableList<CartUIItem>, BottomState, Params> {
        val cartViewItems = mutableListOf<CartUIItem>()
        // Foreign when the owner has a non-empty langInt and phoneLanguage does not contain
        // owner.lang as text. For example, lang "en" against phoneLanguage "ro_RO" is foreign.
        val isForeign = owner.langInt.isNullOrEmpty()
                .not() && phoneLanguage.contains(owner.lang.toString()).not()
        cartViewItems.add(
            CartUIItem.OwnerDetails(
                id = "owner-title-id",
                title = owner.title ?: owner.name
            )
        )
        cartViewItems.add(CartUIItem.PlaceholderItem.ShimmerItem)

        val (products, bottomState) = buildCartItems(
            products = cart.items,
            productDetails = cart.userCart,
            isForeign = isForeign,
            showEdit = canEditOrder,
            voucherParams = voucherParams?.second?.orNull()
        )
        cartViewItems.addAll(products)
        val discountDetails = voucherParams?.second?.orNull()
        // The discount is truncated again to two decimals, so 1.875 becomes 1.87. All totals below
        // subtract this value rather than the raw one.
        val discountPrice = bottomState.voucherDiscountValue?.let {
            BigDecimal(it.toString()).setScale(
                2,
                RoundingMode.DOWN
            ).toDouble()
        }

        val productsName = cartManager.getProductName(bottomState.selectedVoucherId, isForeign)
        // A discount summary row exists only when a discount was computed and vouchers apply to
        // the cart. Every branch below adds it only when it is present.
        val subtotal = discountPrice?.let { price ->
            if (discountDetails != null && hasProduct) {
                currencyNumberFormat.minimumFractionDigits =
                    if (truncate(price) == price) 0 else 2
                val value = currencyNumberFormat.format(price)
                SummaryItem.VoucherDiscount(value, productsName)
            } else null
        }
        // Set in every branch of the when below, because finalBottom adds it to the total after
        // the summary rows are built.
        var deliveryCost: Double
        when (params.deliveryType) {
            is DeliveryType.Delivery -> {
                // deliveryFee is in minor units and treated as 0 when null, so 500 becomes a fee
                // of 5.0.
                if (owner.merchantConfig?.hasDeliveryFee == true) {
                    val cost = owner.merchantConfig?.deliveryFee?.toDouble() ?: 0.0
                    deliveryCost = cost / 100
                    val minAmountForFreeDelivery =
                        owner.merchantConfig?.minAmountForFreeDelivery?.toDouble()
                    // A null or negative threshold means the fee always applies; a threshold of 0
                    // makes delivery always free. Example: threshold 5000 is 50.0, and a cart
                    // total of 42.0 is below it, so the rows are SubTotal, the fee, the discount,
                    // and Total 42.0 + 5.0 - 1.8 = 45.2.
                    if (minAmountForFreeDelivery != null && minAmountForFreeDelivery >= 0.0) {
                        if (bottomState.total < minAmountForFreeDelivery / 100) {
                            cartViewItems.add(
                                CartUIItem.CartOrderExtras(
                                    SummaryItem.SubTotal(bottomState.totalWithCurrency)
                                )
                            )
                            val formattedDeliveryCost =
                                formatCurrency(currencyNumberFormat, deliveryCost)
                            cartViewItems.add(
                                CartUIItem.CartOrderExtras(
                                    SummaryItem.OrderDeliveryFee(
                                        formattedDeliveryCost
                                    )
                                )
                            )
                            subtotal?.let {
                                cartViewItems.add(
                                    CartUIItem.CartOrderExtras(
                                        it
                                    )
                                )
                            }

                            val total = bottomState.total + deliveryCost - (discountPrice ?: 0.0)
                            val formattedTotal = formatCurrency(currencyNumberFormat, total)
                            cartViewItems.add(
                                CartUIItem.CartOrderExtras(
                                    SummaryItem.Total(
                                        formattedTotal
                                    )
                                )
                            )
                        } else {
                            // Free delivery: the SubTotal and discount rows appear only together,
                            // when there is a discount, and then only the Total follows.
                            subtotal?.let { subTotal ->
                                cartViewItems.add(
                                    CartUIItem.CartOrderExtras(
                                        SummaryItem.SubTotal(bottomState.totalWithCurrency)
                                    )
                                )
                                cartViewItems.add(CartUIItem.CartOrderExtras(subTotal))
                            }
                            val total = bottomState.total - (discountPrice ?: 0.0)
                            val formattedTotal = formatCurrency(currencyNumberFormat, total)
                            cartViewItems.add(
                                CartUIItem.CartOrderExtras(
                                    SummaryItem.Total(
                                        formattedTotal
                                    )
                                )
                            )
                            // Reset so finalBottom matches the Total row, which left out the fee.
                            deliveryCost = 0.0
                        }
                    } else {
                        // No usable threshold, so the fee is charged regardless of the cart total.
                        cartViewItems.add(
                            CartUIItem.CartOrderExtras(
                                SummaryItem.SubTotal(bottomState.totalWithCurrency)
                            )
                        )
                        val formattedDeliveryCost = formatCurrency(currencyNumberFormat, deliveryCost)
                        cartViewItems.add(
                            CartUIItem.CartOrderExtras(
                                SummaryItem.OrderDeliveryFee(
                                    formattedDeliveryCost
                                )
                            )
                        )
                        subtotal?.let {
                            cartViewItems.add(
                                CartUIItem.CartOrderExtras(
                                    it
                                )
                            )
                        }

                        val total = bottomState.total + deliveryCost - (discountPrice ?: 0.0)
                        val formattedTotal = formatCurrency(currencyNumberFormat, total)
                        cartViewItems.add(
                            CartUIItem.CartOrderExtras(
                                SummaryItem.Total(
                                    formattedTotal
                                )
                            )
                        )
                    }
                } else {
                    // The owner charges no delivery fee, so the rows match the free-delivery
                    // layout.
                    subtotal?.let { subTotal ->
                        cartViewItems.add(
                            CartUIItem.CartOrderExtras(
                                SummaryItem.SubTotal(bottomState.totalWithCurrency)
                            )
                        )
                        cartViewItems.add(CartUIItem.CartOrderExtras(subTotal))
                    }
                    deliveryCost = 0.0
                    val total = bottomState.total - (discountPrice ?: 0.0)
                    val formattedTotal = formatCurrency(currencyNumberFormat, total)
                    cartViewItems.add(
                        CartUIItem.CartOrderExtras(
                            SummaryItem.Total(
                                formattedTotal
                            )
                        )
                    )
                }
            }

            else -> {
                // TakeAway and a null delivery type both pay no fee.
                subtotal?.let { subTotal ->
                    cartViewItems.add(
                        CartUIItem.CartOrderExtras(
                            SummaryItem.SubTotal(bottomState.totalWithCurrency)
                        )
                    )
                    cartViewItems.add(CartUIItem.CartOrderExtras(subTotal))
                }
                deliveryCost = 0.0
                val total = bottomState.total - (discountPrice ?: 0.0)
                val formattedTotal = formatCurrency(currencyNumberFormat, total)
                cartViewItems.add(
                    CartUIItem.CartOrderExtras(
                        SummaryItem.Total(
                            formattedTotal
                        )
                    )
                )
            }
        }

        // When vouchers apply but none was chosen, a spacer takes the voucher image's place.
        if (hasProduct) {
            if (discountDetails == null) {
                cartViewItems.add(CartUIItem.SpacerItem)
            } else {
                val imageUrl = discountDetails.imageUrl
                val discount = discountDetails.discount.toString()
                val voucherId = discountDetails.voucherId
                val productsName = cartManager.getProductName(bottomState.selectedVoucherId, isForeign)
                cartViewItems.add(
                    CartUIItem.CartVoucherImage(
                        voucher = VoucherInfoDetails(
                            voucherUrl = imageUrl,
                            voucherDiscount = discount,
                            voucherId = voucherId,
                            productDiscount = productsName
                        )
                    )
                )
            }
        }

        // Only Delivery and TakeAway add a delivery section; any other value, including null, adds
        // nothing here.
        when (params.deliveryType) {
            is DeliveryType.Delivery -> {
                if (canEditDelivery) {
                    cartViewItems.add(
                        CartUIItem.DeliveryOptions(
                            selectedType = DeliveryType.Delivery,
                            selectable = canEditOrder
                        )
                    )
                    cartViewItems.add(CartUIItem.DividerItem)
                }
                // The placeholder rows sit at fixed points between the real rows in both branches.
                cartViewItems.add(CartUIItem.PlaceholderItem.EmptyItem)
                cartViewItems.add(estimatedTime)
                cartViewItems.add(CartUIItem.DividerItem)
                cartViewItems.add(CartUIItem.PlaceholderItem.ErrorItem)
                cartViewItems.add(
                    CartUIItem.ContactInfoGroup(
                        userName = params.userName ?: "",
                        userPhone = params.contactDetails ?: "",
                        editable = canEditOrder,
                        userAddress = params.deliveryAddress ?: ""
                    )
                )
            }

            is DeliveryType.TakeAway -> {
                if (canEditDelivery) {
                    cartViewItems.add(
                        CartUIItem.DeliveryOptions(
                            selectedType = DeliveryType.TakeAway,
                            selectable = canEditOrder
                        )
                    )
                    cartViewItems.add(CartUIItem.DividerItem)
                }
                cartViewItems.add(CartUIItem.PlaceholderItem.EmptyItem)
                cartViewItems.add(estimatedTime)
                // The pickup address uses only the first coordinate entry of the owner location,
                // or null when there is none.
                cartViewItems.add(
                    CartUIItem.AddressModel(
                        R.string.order_details_pickup_address,
                        false,
                        textAddress = owner.address.orEmpty(),
                        restaurantCoordinates = owner.ownerLocation?.coordinates?.firstOrNull(),
                        showLocationIcon = true
                    )
                )
                cartViewItems.add(CartUIItem.DividerItem)
                cartViewItems.add(CartUIItem.PlaceholderItem.ErrorItem)
                cartViewItems.add(
                    CartUIItem.ContactInfoGroup(
                        userName = params.userName ?: "",
                        userPhone = params.contactDetails ?: "",
                        editable = canEditOrder
                    )
                )
            }

            else -> {

            }
        }

        // Uses the merchant config's own row builder, which is not the private buildCartItems
        // above. hasOrders controls whether payment is shown. With no merchant config, no payment
        // rows are added and paymentType becomes null.
        val (paymentItems, paymentType) =
            owner.merchantConfig?.let { shopConfig ->
                shopConfig.buildCartItems(
                    canShowPayment = hasOrders,
                    preferredPaymentOption = params.paymentType,
                    cardDetails = params.cardData ?: PaymentMethod.Placeholder,
                    type = params.deliveryType,
                    chooseMethod = params.paymentSelectedSelectType
                )
            } ?: (null to null)

        cartViewItems.addAll(paymentItems ?: emptyList())
        val updateParams = params.copy(paymentType = paymentType)
        cartViewItems.add(CartUIItem.DividerItem)
        // Only the totals change here, while the quantity, product resource, selected id and
        // discount value stay as buildCartItems produced them. In the earlier example the bottom
        // bar shows 45.2.
        val finalBottom = bottomState.copy(
            total = bottomState.total + deliveryCost - (discountPrice ?: 0.0),
            totalWithCurrency = formatCurrency(
                currencyNumberFormat,
                bottomState.total + deliveryCost - (discountPrice ?: 0.0)
            )
        )
        return Triple(cartViewItems, finalBottom, updateParams)
    }

    /**
     * Whole amounts print without decimals and others with two. For example, 45.0 prints with no
     * fraction and 45.2 prints with two digits.
     */
    private fun formatCurrency(format: NumberFormat, amount: Double): String {
        val value = truncate(amount)
        format.minimumFractionDigits = if (value == amount) 0 else 2
        return format.format(amount)
    }

    /**
     * Without weekDeliverySchedule, both types use pickupFrom and pickupTo. With it, each type
     * uses its own schedule's openFrom and openUntil. Only weekDeliverySchedule is checked, even
     * for TakeAway. The weekday list comes from delivery or pickup according to the type, and a
     * missing list becomes empty.
     */
    private fun calculateEstimatedTime(
        shopConfig: MerchantConfig?,
        deliveryType: DeliveryType
    ): DateTime {
        val shopDeliveryFrom: String? = if (shopConfig?.weekDeliverySchedule == null) {
            shopConfig?.pickupFrom
        } else {
            if (deliveryType == DeliveryType.TakeAway) {
                shopConfig.pickupSchedule()?.openFrom
            } else {
                shopConfig.deliverySchedule()?.openFrom
            }
        }
        val shopDeliveryUntil: String? = if (shopConfig?.weekDeliverySchedule == null) {
            shopConfig?.pickupTo
        } else {
            if (deliveryType == DeliveryType.TakeAway) {
                shopConfig.pickupSchedule()?.openUntil
            } else {
                shopConfig.deliverySchedule()?.openUntil
            }
        }
        val estimatedTime: Int? =
            getEstimatedMinutes(shopConfig, deliveryType == DeliveryType.Delivery)

        val scheduleDays = if (deliveryType == DeliveryType.Delivery) {
            shopConfig?.delivery?.schedule
        } else {
            shopConfig?.pickup?.schedule
        }
        return adjustEstimatedTime(
            shopDeliveryFrom,
            shopDeliveryUntil,
            estimatedTime,
            shopSchedule = scheduleDays ?: emptyList()
        )
    }

    /**
     * Picks the minutes the same way as getEstimatedMinutes, but a missing value becomes 0, which
     * always produces a clock-time label. The boolean passed to EstimatedTime is true only for
     * TakeAway.
     */
    private fun buildDeliveryTimeItem(
        time: DateTime,
        deliveryType: DeliveryType,
        shopConfig: MerchantConfig?
    ): CartUIItem.EstimatedTime {
        val deliveryMinutes: Int?
        val pickUpMinutes: Int?
        if (shopConfig?.weekDeliverySchedule == null) {
            deliveryMinutes = shopConfig?.timeForDelivery
        } else {
            deliveryMinutes = shopConfig.weekDeliverySchedule?.estimatedDeliveryTime
        }
        if (shopConfig?.weekPickupSchedule == null) {
            pickUpMinutes = shopConfig?.timeForPickup
        } else {
            pickUpMinutes = shopConfig.weekPickupSchedule?.estimatedPickupTime
        }
        return if (deliveryType == DeliveryType.TakeAway) {
            CartUIItem.EstimatedTime(
                R.string.estimated_pickup_time,
                estimatedTimeLabel(time, pickUpMinutes ?: 0),
                true
            )
        } else {
            CartUIItem.EstimatedTime(
                R.string.estimated_delivery_time,
                estimatedTimeLabel(time, deliveryMinutes ?: 0),
                false
            )
        }
    }

    /**
     * Delivery and pickup each use their week schedule's estimate when that schedule exists, or
     * else the flat timeForDelivery or timeForPickup value. Either result may be null.
     */
    private fun getEstimatedMinutes(shopConfig: MerchantConfig?, isForDelivery: Boolean): Int? {
        val deliveryMinutes: Int?
        val pickUpMinutes: Int?
        if (shopConfig?.weekDeliverySchedule == null) {
            deliveryMinutes = shopConfig?.timeForDelivery
        } else {
            deliveryMinutes = shopConfig?.weekDeliverySchedule?.estimatedDeliveryTime
        }
        if (shopConfig?.weekPickupSchedule == null) {
            pickUpMinutes = shopConfig?.timeForPickup
        } else {
            pickUpMinutes = shopConfig?.weekPickupSchedule?.estimatedPickupTime
        }
        return if (isForDelivery.not()) pickUpMinutes else deliveryMinutes

    }

    /**
     * With first 10:00 and second 22:00 and a 30-minute estimate, the result is 10:30 at 09:00,
     * 12:30 at 12:00, and 10:30 at 22:30, because at or past the end the estimate is counted from
     * the start. A null estimate counts as 100 minutes.
     */
    private fun adjustEstimatedTime(
        shopFrom: String?,
        shopUntil: String?,
        estimatedTime: Int?,
        shopSchedule: List<Schedule>
    ): DateTime {
        val minStartTime: DateTime = getDateRange(shopFrom, shopUntil).first
        val maxStartTime: DateTime = getDateRange(shopFrom, shopUntil).second
        val actualTime = if (estimatedTime != null) estimatedTime else 100
        val currentTime = DateTime.now()
        if (currentTime.compareTo(maxStartTime) >= 0) {
            return minStartTime.plusMinutes(actualTime)
        }
        var newTime = if (currentTime.compareTo(minStartTime) <= 0) {
            minStartTime
        } else {
            currentTime
        }
        newTime = newTime.plusMinutes(actualTime)
        // Only estimates above 240 minutes that land on another day go through skipClosedDays, and
        // that method replaces the time with one measured from now.
        return if ((estimatedTime ?: 100) > 240 && !newTime.isSameDay(DateTime.now())) {
            skipClosedDays(newTime, shopSchedule)
        } else {
            newTime
        }
    }

    /**
     * Estimates up to 240 minutes show the clock time. Longer ones landing today or tomorrow both
     * show the next-day string. Anything later shows a day count, rounded up from the minutes
     * until startTime. For example, 3060 minutes is 51 hours, which is 2.125 days, so it shows
     * "3".
     */
    private fun estimatedTimeLabel(startTime: DateTime, estimatedTime: Int): DeliveryTime {
        val diff = startTime.millis - DateTime.now().millis
        // toMinutes truncates toward zero, so a startTime already in the past gives zero or a
        // negative count.
        val diffInMinutes: Long = TimeUnit.MILLISECONDS.toMinutes(diff)
        return when {
            estimatedTime <= 240 -> DeliveryTime(text = timeFormatter.print(startTime))
            DateTime.now().isSameDay(startTime) -> DeliveryTime(stringResource = R.string.estimated_time_next_day)
            DateTime.now().plusDays(1).isSameDay(startTime) -> DeliveryTime(stringResource = R.string.estimated_time_next_day)
            else -> {
                DeliveryTime(
                    text = "${ceil((diffInMinutes / 60.0) / 24).toInt()}",
                    stringResource = R.string.days
                )
            }
        }
    }

    private fun skipClosedDays(startDate: DateTime, schedule: List<Schedule>): DateTime {
        // The required number of open days is the time until startDate, in days, rounded up. For
        // example, 30 hours requires 2 open days.
        val diff = startDate.millis - DateTime.now().millis
        val diffInMinutes: Long = TimeUnit.MILLISECONDS.toMinutes(diff)
        // Joda's dayOfWeek runs from 1 (Monday) to 7 (Sunday), so the schedule is indexed 0 to 6
        // with Monday first. A day missing from the schedule counts as open.
        var currentDay = DateTime.now().plusDays(1).dayOfWeek - 1
        // days counts open days found, while daysToSkip counts every day walked, open or closed.
        var days = 0
        var daysToSkip = 0
        // The loop ends only after enough open days have been counted, so with no open day in the
        // schedule startDate is returned as it is.
        if ((0..6).none { schedule.getOrNull(it)?.isOpen != false }) return startDate
        while (days < ceil((diffInMinutes / 60.0) / 24).toInt()) {
            val currentWeekDay = schedule.getOrNull(currentDay)
            if (currentWeekDay?.isOpen != false) {
                days++
            }
            currentDay++
            if (currentDay > 6) { // if we reach the end of the week,we start over from 0
                currentDay = 0
            }
            daysToSkip++
        }
        // Example: 2 open days are needed, tomorrow is a closed Saturday, and Sunday and Monday
        // are open. The walk takes 3 steps, so the result is now plus 3 days, keeping the current
        // time of day rather than startDate's.
        return DateTime.now().plusDays(daysToSkip)
    }
}

/*
 * Finds the vouchers that apply to either the current cart or an existing order and turns them
 * into display models. observeVouchers pairs the owner's first emission with the logged-user
 * stream. If orderId is null or blank it reads the cart once; otherwise it fetches the order. In
 * both cases it builds product rows, collects their ids and asks ProductVoucherFilter for matching
 * vouchers. buildVoucherModels keeps only vouchers with a products discount and labels each one
 * with the matching product that has the highest unit price. currencyNumberFormat is shared by
 * every row built, and any error in the chain becomes a Loaded state with an empty list.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.Voucher
import com.galnevo.zoniz.data.shop.ProductStatus
import com.galnevo.zoniz.data.shop.ShopOrderResponse
import com.galnevo.zoniz.data.shop.ShopProduct
import com.galnevo.zoniz.data.shop.ShopProductResponse
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import java.text.NumberFormat
import java.util.Locale
import app.orders.OrderRepository
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.presentation.shop.createorder.DiscountProductResolver
import ro.galnevo.zonizbeacon.presentation.shop.createorder.ProductVoucherFilter
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.toProductModel
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.toCartItemModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsItemsUseCase
import app.rx.AppRxSchedulers
import usecase.UseCaseResult

class VouchersInOrderUseCase(
    private val ownerRepository: OwnerRepository,
    private val appRxSchedulers: AppRxSchedulers,
    private val authManager: AuthManager,
    private val cartManager: CartManager,
    private val shopRepository: OrderRepository,
    private val getAvailableProductVouchersUseCase: ProductVoucherFilter,
    private val handleVouchersProductsUseCase: DiscountProductResolver,
    private val phoneLanguage: String,
) {

    /**
     * Result emitted by observeVouchers on success. Loaded carries the finished voucher models,
     * which the view model folds into its state.
     */
    sealed class VouchersUiState : UseCaseResult {
        data class Loaded(
            val vouchers: List<PaymentVoucherDataModel>
        ) : VouchersUiState() {
            /**
             * Prints under the label PaymentVoucherUi instead of the default data class name.
             */
            override fun toString(): String = "PaymentVoucherUi(vouchers=$vouchers)"
        }
    }

    /**
     * Created once per use case and reused for every row. Each row-building loop overwrites
     * minimumFractionDigits before formatting, so the setting in effect is whatever the most
     * recent row chose.
     */
    private val currencyNumberFormat: NumberFormat by lazy {
        NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
        }
    }

    /**
     * The result stream may first emit an ErrorResult while no user is logged in, then a Loaded
     * state once one is. Any failure ends the stream with an empty Loaded state.
     */
    fun observeVouchers(
        ownerId: String,
        orderId: String?
    ): Flowable<UseCaseResult> {

        // take(1) keeps only the first owner value, so later owner changes do not rebuild the
        // list.
        val shopObservable = ownerRepository
            .loadOwner(ownerId)
            .toFlowable()
            .take(1L)
            .subscribeOn(appRxSchedulers.computation)

        // Empty user values pass through. The stream completes right after the first non-null
        // user, so an earlier empty value yields an ErrorResult that the later switchMap then
        // replaces.
        val userObservable =
            authManager.loggedUserFlowable
                .takeUntil { it.orNull() != null }

        // Reads the cart once, so cart edits made after subscribing are not reflected.
        val cartObservable =
            cartManager.getCartFlowable()
                .take(1L)
                .subscribeOn(appRxSchedulers.computation)

        // switchMap drops the previous voucher load whenever a new owner/user pair arrives.
        // Foreign language means the shop has a langInt and phoneLanguage does not contain the
        // shop's lang text.
        return Flowable.combineLatest(shopObservable, userObservable) { shop, user ->
            shop to user
        }
            .switchMap { (shop, userOpt) ->

                val isForeignLanguage =
                    !shop.langInt.isNullOrEmpty() &&
                            !phoneLanguage.contains(shop.lang.toString())

                // Without a user, the chain emits a single result from PaymentOptionsItemsUseCase
                // instead of a voucher state.
                val user = userOpt.orNull() ?: return@switchMap Flowable.just(
                    PaymentOptionsItemsUseCase.PaymentOptionsResult.ErrorResult
                )

                // Both branches emit (vouchers, rows) pairs, so the mapping below is shared by the
                // cart and order paths.
                val vouchersWithItems =
                    if (orderId.isNullOrBlank()) {
                        cartObservable.switchMap { cart ->
                            val cartItems = buildCartItems(cart, isForeignLanguage)
                            // The set collapses repeated product ids before the voucher lookup.
                            val productIds = cartItems.map { it.productId }.toSet()
                            getAvailableProductVouchersUseCase.loadVouchersForOwner(
                                ownerId,
                                productIds
                            ).map { it to cartItems }
                        }
                    } else {

                        // Query parameters for the order request. The email and token below are
                        // passed separately, with an empty token when the user has none.
                        val params = mapOf(
                            "shop" to ownerId,
                            "user" to user.email,
                            "oid" to orderId
                        )

                        shopRepository.getOrder(
                            ownerId,
                            orderId,
                            params,
                            user.email,
                            user.zonizToken ?: "",
                            false
                        ).toFlowable()
                            .subscribeOn(appRxSchedulers.computation)
                            .switchMap { order ->
                                val orderItems = buildOrderItems(order, isForeignLanguage)
                                val productIds = orderItems.map { it.productId }.toSet()
                                getAvailableProductVouchersUseCase.loadVouchersForOwner(
                                    ownerId,
                                    productIds
                                ).map { it to orderItems }

                            }
                    }

                // Converts each voucher batch into a Loaded state using the owner and the rows
                // that batch was loaded for.
                vouchersWithItems
                    .map { (vouchers, items) ->
                        VouchersUiState.Loaded(
                            vouchers = buildVoucherModels(
                                vouchers = vouchers,
                                shop = shop,
                                items = items
                            )
                        )
                    }
            }
            .subscribeOn(appRxSchedulers.computation)
            .onErrorReturn {
                // Replaces any upstream error with an empty list. After this the stream completes.
                VouchersUiState.Loaded(
                    vouchers = emptyList()
                )
            }
    }

    /**
     * Sorts ascending by timeStamp; compareValues places null timestamps first.
     */
    private class OpenProductTimeComparator : Comparator<ShopProductResponse> {
        override fun compare(
            lhs: ShopProductResponse,
            rhs: ShopProductResponse
        ): Int {
            return compareValues(lhs.timeStamp, rhs.timeStamp)
        }
    }

    /**
     * Uses the same ascending, nulls-first order as the open comparator.
     */
    private class ClosedProductTimeComparator : Comparator<ShopProductResponse> {
        override fun compare(
            lhs: ShopProductResponse,
            rhs: ShopProductResponse
        ): Int {
            return compareValues(lhs.timeStamp, rhs.timeStamp)
        }
    }

    /**
     * Joins each userCart entry to its product by id and keeps userCart order. Entries with no
     * matching product are skipped. If two products share an id, the later one wins, and a null id
     * is stored under the empty key.
     */
    private fun buildCartItems(
        cart: CartManager.Cart,
        isForeignLanguage: Boolean
    ): List<ProductRowModel> {
        val products = cart.items
        val userCart = cart.userCart
        val shopProductById = mutableMapOf<String, ShopProduct>()
        products.forEach { product ->
            shopProductById[product.productId.orEmpty()] = product
        }
        val orderItems = mutableListOf<ProductRowModel>()
        userCart.forEach { user ->
            val shopProduct = shopProductById[user.productId] ?: return@forEach
            // Prices are in hundredths. For example, 1250 becomes 12.5, which is not a whole
            // number, so two fraction digits are forced ("12.50"); 1200 becomes 12.0 and is shown
            // with none.
            val productPrice = (shopProduct.price ?: 0) * 1.0 / 100
            val shouldShowDecimals =
                productPrice != kotlin.math.round(productPrice)
            currencyNumberFormat.minimumFractionDigits =
                if (shouldShowDecimals) 2 else 0
            val cartItem = shopProduct.toCartItemModel(
                isInternational = isForeignLanguage,
                currencyFormat = currencyNumberFormat,
                cartProductDetails = user,
            )
            orderItems.add(cartItem)
            @Suppress("UNUSED_VARIABLE")
            val total = cartItem.totalPrice
            @Suppress("UNUSED_VARIABLE")
            val quantity = cartItem.quantity
        }
        return orderItems
    }

    /**
     * Any status other than OPEN counts as closed. Open rows, sorted by time, come first, followed
     * by closed rows sorted by time.
     */
    private fun buildOrderItems(
        orders: ShopOrderResponse,
        isForeignLanguage: Boolean
    ): List<ProductRowModel> {
        val openProductMap = mutableMapOf<String, ShopProductResponse>()
        val closedProductMap = mutableMapOf<String, ShopProductResponse>()
        // Lines of the same product are merged; closed quantities are taken off the open ones.
        orders.orderProducts.forEach { orderProduct ->
            val productId = orderProduct.productId ?: return@forEach
            // Open lines for the same product add up. For example, quantities 2 and 1 become one
            // open row of 3.
            if (orderProduct.status == ProductStatus.OPEN) {
                val existing = openProductMap[productId]
                if (existing == null) {
                    // The first line for a product is copied so that later copy(quantity = …)
                    // calls build new objects.
                    openProductMap[productId] = orderProduct.copy()
                } else {
                    val newQuantity =
                        (existing.quantity ?: 0) + (orderProduct.quantity ?: 0)
                    openProductMap[productId] =
                        existing.copy(quantity = newQuantity)
                }
            } else {
                val existingClosed = closedProductMap[productId]
                val existingOpen = openProductMap[productId]
                // Subtracts this closed line only from the open quantity seen so far. Open lines
                // that appear later in the list are not reduced.
                val allClosed =
                    (existingOpen?.quantity ?: 0) - (orderProduct.quantity ?: 0)
                if (existingClosed == null) {
                    // Closed lines for a product add up separately from the open ones.
                    closedProductMap[productId] = orderProduct.copy()
                } else {
                    val newClosedQuantity =
                        (existingClosed.quantity ?: 0) + (orderProduct.quantity ?: 0)
                    closedProductMap[productId] =
                        existingClosed.copy(
                            quantity = newClosedQuantity
                        )
                }
                // For example, open 3 minus closed 1 leaves an open row of 2. Open 3 minus closed
                // 3 gives 0, which removes the open row.
                if (existingOpen != null) {
                    if (allClosed > 0) {
                        openProductMap[productId] =
                            existingOpen.copy(quantity = allClosed)
                    } else {
                        openProductMap.remove(productId)
                    }
                }
            }
        }
        // Sorting is done within each group, so an open row always comes before any closed row
        // regardless of timestamps.
        val openSorted =
            openProductMap.map { it.value }.toMutableList()
                .sortedWith(OpenProductTimeComparator())
                .toMutableList()
        openSorted.addAll(
            closedProductMap.map { it.value }.toMutableList()
                .sortedWith(ClosedProductTimeComparator())
        )
        val orderItems = mutableListOf<ProductRowModel>()
        openSorted.forEach { product ->
            val productPrice = (product.price ?: 0) * 1.0 / 100
            val shouldShowDecimals =
                productPrice != kotlin.math.round(productPrice)
            currencyNumberFormat.minimumFractionDigits =
                if (shouldShowDecimals) 2 else 0

            // Discounts are ignored when building these rows. A missing quantity becomes 0 and is
            // narrowed to Int.
            val item = product.toProductModel(
                isInternational = isForeignLanguage,
                currencyFormat = currencyNumberFormat,
                quantity = product.quantity?.toInt() ?: 0,
                userComments = product.userComment.orEmpty(),
                ignoreDiscount = true,
                extras = product.extras.orEmpty()
            )
            orderItems.add(item)
        }
        return orderItems
    }

    /**
     * Resolves the discount's target ids against the cart currently held by cartManager, even on
     * the order path. It then picks the row with the highest unit price (totalPrice / quantity)
     * among those ids. The strict comparison keeps the first row on a tie and never picks a price
     * of 0 or below. If no row matches, the name is looked up with the initial empty id.
     */
    private fun buildDiscountLabel(
        discount: Voucher.ProductsDiscount,
        resolver: DiscountProductResolver,
        cartManager: CartManager,
        items: List<ProductRowModel>,
        isForeignLanguage: Boolean
    ): String {
        val productIds = resolver.resolveProductIds(discount, cartManager.getCart())
        var maxPrice = 0.0
        var maxId = ""
        items.forEach { item ->
            val price = item.totalPrice / item.quantity
            if (price > maxPrice && productIds.contains(item.productId)) {
                maxPrice = price
                maxId = item.productId
            }
        }
        return cartManager.getProductName(maxId, isForeignLanguage)
    }

    /**
     * Recomputes the foreign-language flag with the same rule as observeVouchers. Voucher order is
     * kept, and vouchers with no productsDiscount are left out.
     */
    private fun buildVoucherModels(
        vouchers: List<Voucher>,
        shop: Owner,
        items: List<ProductRowModel>
    ): List<PaymentVoucherDataModel> {
        val result = mutableListOf<PaymentVoucherDataModel>()
        val isForeignLanguage =
            !shop.langInt.isNullOrEmpty() &&
                    !phoneLanguage.contains(shop.lang.toString())

        vouchers.forEach { voucher ->
            val discount = voucher.productsDiscount ?: return@forEach
            result.add(
                PaymentVoucherDataModel(
                    campaignName = voucher.campaignName,
                    voucherCode = voucher.code,
                    discount = voucher.productsDiscount?.discount ?: 0,
                    url = voucher.details.imageUrl,
                    productApplied = buildDiscountLabel(
                        discount = discount,
                        resolver = handleVouchersProductsUseCase,
                        cartManager = cartManager,
                        items = items,
                        isForeignLanguage = isForeignLanguage
                    )
                )
            )
        }
        return result
    }
}

/** A row's product id (ProductRowModel keeps it as id). */
private val ProductRowModel.productId: String get() = id

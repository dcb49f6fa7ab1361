/*
 * Builds the product-details screen state by joining the owner record with the live cart, then
 * rebuilding it each time the option state or the logged-in user changes. The first combineLatest
 * finds the product in the cart. It collects that product's extras and the recommended products
 * that pass the filters, and packs them with the product model into a Triple. switchMap feeds each
 * Triple into a second combineLatest over optionSubject and loggedUserFlowable, which assembles
 * the ordered UI items and the quantity. Any error in the chain is logged to Crashlytics and
 * turned into Empty.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails

import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.shop.ShopProduct
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import usecase.UseCaseResult
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.text.NumberFormat
import java.util.Locale
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.manager.ExtraProductRaw
import ro.galnevo.zonizbeacon.manager.orDefault
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopViewState.ProductClick.ProductClickAction
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopViewState.Product
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.toExtraItemModel
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.toProductModel
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsState as ProductDetailsItem
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsState.CommentAction
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsState.DescriptionItem
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsState.ExtraProductsState
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsState.ImageItem
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsState.InfoItem
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsState.LoyaltyPointsState
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsState.ProductOptionsState
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsState.RecommendedProductsState
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsState.TitleAndPriceItem
import ro.galnevo.zonizbeacon.util.recordExceptionWithDetails
import kotlin.math.floor
import app.rx.AppRxSchedulers
import app.rx.Optional

/**
 * Usecase pentru detaliile produsului + extra, option si recomandari.
 * Observa state-urile cart/user si intoarce Empty la eroare.
 */
class ProductDetailsUseCase(
    private val cartManager: CartManager,
    private val appRxSchedulers: AppRxSchedulers,
    private val phoneLanguage: String,
    private val authManager: AuthManager,
    private val ownerRepository: OwnerRepository,
) {

    /**
     * Result type of observeProductDetails: ProductDetailsUi carries the rendered screen, and
     * Empty stands for a failed chain.
     */
    sealed class ProductDetailsState : UseCaseResult {
        /**
         * uiItems keeps the order in which the items are appended below; extraProducts is the
         * extras list after the latest checked toggle has been applied.
         */
        data class ProductDetailsUi(
            val uiItems: List<ProductDetailsItem>,
            val count: Int,
            val optionListDefault: List<String>,
            val optionList: List<String>,
            val extraProducts: List<ExtraProductRaw>,
        ) : ProductDetailsState()

        /**
         * Emitted only from onErrorReturn, after which the Flowable completes under RxJava's
         * onErrorReturn semantics.
         */
        object Empty : ProductDetailsState()
    }

    /**
     * Created once per use case and shared by every emission; minimumFractionDigits is overwritten
     * for each cart emission, so models built afterwards use the last item's setting. It uses the
     * default locale, not phoneLanguage.
     */
    private val currencyNumberFormat by lazy {
        NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
        }
    }

    /**
     * productId selects the cart item and ownerName the owner record. optionSubject holds the
     * user's current option, extra and quantity choices, origin picks the userCart line for the
     * main product, and eatIn chooses dineIn or takeaway when filtering recommendations. Nothing
     * is emitted until both the owner and the cart have produced a value.
     */
    fun observeProductDetails(
        productId: String,
        ownerName: String,
        optionSubject: BehaviorSubject<Optional<ProductOptionsState>>,
        origin: String? = null,
        eatIn: Boolean,
    ): Flowable<UseCaseResult> =
        Flowable.combineLatest(
            ownerRepository.loadOwner(ownerName)
                .toFlowable()
                .subscribeOn(appRxSchedulers.computation),
            cartManager.getCartFlowable().map { it },
            { owner, cart ->
                val item = cart.items.firstOrNull { product: ShopProduct -> product.productId == productId }

                // True only when the owner has langInt entries and phoneLanguage does not contain
                // owner.lang as text; for example, a non-empty langInt with lang "ro" and phone
                // language "en" gives true.
                val hasMoreLanguages = !owner.langInt
                    .isNullOrEmpty()
                        && !phoneLanguage.contains(owner.lang.toString())

                // Prices are stored in hundredths, so 1250 becomes 12.5 and a null price becomes
                // 0.0. If productId is not in cart.items, item!! throws, and the chain ends in
                // Empty.
                val itemPrice = (item!!.price ?: 0L) / 100.0
                // Whole prices drop the decimals: 1200 gives 12.0, floor matches, so 0 digits;
                // 1250 gives 12.5, so 2 digits are shown.
                currencyNumberFormat.minimumFractionDigits =
                    if (floor(itemPrice) == itemPrice) 0 else 2

                // Extras keep cart.extra order and include only entries whose productId is listed
                // in item.extras; each is built with the third argument false.
                val listOfExtras = mutableListOf<ExtraProductRaw>()
                if (!item.extras.isNullOrEmpty()) {
                    cart.extra.forEach {
                        if (item.extras!!.contains(it.productId)) {
                            listOfExtras.add(
                                it.toExtraItemModel(
                                    hasMoreLanguages,
                                    currencyNumberFormat,
                                    false
                                )
                            )
                        }
                    }
                }

                val listOfProducts = mutableListOf<Product>()
                // The filtered list is only a lookup pool for recommendations; apply returns it,
                // but the result is not kept.
                cart.items
                    .filter {
                        // A candidate must not be marked unavailable, must be untracked or have
                        // stock above 0, must be served in the current dine-in or takeaway mode,
                        // and must have no options of either kind.
                        it.available != false       // product is available
                                && ((it.hasStock != true)              // it's not stocktracked product
                                || ((it.stockQuantity ?: 0) > 0))      // stock track product but has quantity > 0
                                && (if (eatIn) it.dineIn else it.takeaway) == true
                                && it.options.isNullOrEmpty()
                                && it.optionsInt.isNullOrEmpty()
                    }
                    .apply {
                        // Recommendations are SKUs matched against productSku. Unmatched or
                        // filtered-out SKUs are skipped, so listOfProducts follows recommendation
                        // order and holds only sellable items.
                        item.recommendations?.forEach { recommendation ->
                            // If product is available
                            firstOrNull { product -> product.productSku == recommendation }
                                ?.let { product ->
                                    val totalCount = cart.userCart
                                        .filter { details ->
                                            details.productId == cart.userCart
                                                .firstOrNull { it.productId == product.productId }
                                                .orDefault()
                                                .productId
                                        }
                                        .sumOf { it.productCount }
                                    // totalCount sums every userCart line that shares the
                                    // productId of the first line found for this recommendation.
                                    listOfProducts.add(
                                        product.toProductModel(
                                            isInternational = hasMoreLanguages,
                                            currencyFormat = currencyNumberFormat,
                                            cartProductDetails = cart.userCart.firstOrNull { it.key == product.productId }.orDefault(),
                                            userDiscount = 0,
                                            productClick = ProductClickAction,
                                            quantity = totalCount,
                                            authManager.currentUser?.isAnonymousUser ?: false
                                        ) as Product
                                    )
                                }
                        }
                    }

                // The main product uses the userCart line keyed by origin and the loyalty points
                // per product stored for its productId, with "" as the key when productId is null.
                val productItem = item.toProductModel(
                    isInternational = hasMoreLanguages,
                    currencyFormat = currencyNumberFormat,
                    cartProductDetails = cart.userCart.firstOrNull { it.key == origin }.orDefault(),
                    userDiscount = cart.loyaltyCart[item.productId ?: ""]?.pointsPerProduct ?: 0,
                    productClick = ProductClickAction,
                ) as Product

                // switchMap drops the previous inner subscription on every new owner or cart
                // emission, so only the newest Triple drives the UI.
                Triple(listOfExtras, listOfProducts, productItem)
            }
        )
            .switchMap<UseCaseResult> { triple ->
                val (listOfExtras, listOfProducts, productItem) = triple

                // Both sources must emit before anything is produced. BehaviorSubject replays its
                // current value, and LATEST keeps only the newest option state under backpressure.
                Flowable.combineLatest(
                    optionSubject.toFlowable(BackpressureStrategy.LATEST),
                    authManager.loggedUserFlowable,
                    { optionsOptional: Optional<ProductOptionsState>, user: Optional<ZonizUser> ->
                        val isGuestUser = user.orNull()?.isAnonymousUser ?: false
                        val options = optionsOptional.orNull()

                        // With no options, or an empty itemsExtra, the extras from the cart are
                        // used. Otherwise itemsExtra is copied into a mutable list. When options
                        // exist but itemsExtra is null, listCopy is null and the extras section is
                        // shown empty.
                        val listCopy = if (options == null || options.itemsExtra?.isEmpty() == true) {
                            listOfExtras
                        } else {
                            options.itemsExtra?.toMutableList()
                        }
                        val uiItems = mutableListOf<ProductDetailsItem>()

                        // Loyalty info comes first; anonymous users get a different info text plus
                        // a condition text, and logged-in users get no condition text.
                        if (productItem.isLoyalty) {
                            uiItems += LoyaltyPointsState(
                                points = productItem.loyaltyPointsPerProduct.toString(),
                                stringResInfo = if (isGuestUser) {
                                    R.string.product_details_loyalty_info_user_logged_anonymous
                                } else {
                                    R.string.product_details_loyalty_info_user_logged_in
                                },
                                stringResOptional = if (isGuestUser) {
                                    R.string.product_details_loyalty_info_user_logged_anonymous_condition
                                } else {
                                    null
                                }
                            )
                        }

                        // A discount of 15 gives the badge "-15%"; a null discount gives no badge
                        // text.
                        uiItems += ImageItem(
                            url = productItem.itemImageUrl,
                            discount = productItem.discount
                                ?.let { "-$it%" }
                        )

                        // With a discount, price shows priceAfterDiscount, or "" when it is
                        // missing, and oldPrice shows the original price. Without one, only price
                        // is set.
                        uiItems += TitleAndPriceItem(
                            title = productItem.itemTitle,
                            price = if (productItem.discount == null)
                                productItem.itemPrice
                            else
                                productItem.priceAfterDiscount ?: "",
                            oldPrice = if (productItem.discount == null)
                                null
                            else
                                productItem.itemPrice
                        )

                        uiItems += DescriptionItem(productItem.itemDescription)

                        if (productItem.listOfOptions.isNotEmpty()) {
                            uiItems += InfoItem(info = R.string.product_options_header)
                        }

                        // Before any temporary choice, the row whose index equals the saved
                        // option's second value is selected. After a choice, only the row at
                        // temporaryIndex is selected; for example, temporaryIndex 2 marks the
                        // third row.
                        productItem.listOfOptions.forEachIndexed { index, option ->
                            uiItems += ProductOptionsState(
                                options = option,
                                temporaryIndex = index,
                                isSelected = if (options?.temporaryIndex == null) {
                                    productItem.option?.second == index
                                } else {
                                    options.temporaryIndex == index
                                }
                            )
                        }

                        // The comment header and comment field are always present, even when
                        // itemComment is empty.
                        uiItems += InfoItem(info = R.string.cart_addComment)
                        uiItems += CommentAction(productItem.itemComment)

                        if (!listCopy.isNullOrEmpty()) {
                            uiItems += InfoItem(info = R.string.extras_header)
                        }
                        // Update list here of extra items
                        optionSubject.value?.orNull()?.productExtra?.let { extra ->
                            listCopy?.indexOfFirst { it.productId == extra.first }
                                ?.let { index ->
                                    if (index >= 0) {
                                        // The latest productExtra pair (productId, checked) is
                                        // read straight from optionSubject.value. Only the first
                                        // entry with that productId gets the new checked flag, and
                                        // an index of -1 leaves the list unchanged.
                                        listCopy[index] = listCopy[index].copy(
                                            checked = extra.second
                                        )
                                    }
                                }
                        }

                        // toList takes a snapshot, so this item holds the extras as they stand at
                        // this point.
                        uiItems += ExtraProductsState(listCopy?.toList() ?: emptyList())

                        // The header appears only for a non-empty list, but
                        // RecommendedProductsState is always appended.
                        if (listOfProducts.isNotEmpty()) {
                            uiItems += InfoItem(info = R.string.recommendations_header)
                        }
                        uiItems += RecommendedProductsState(listOfProducts)

                        // The quantity baseline is the option state's totalProducts, or the
                        // product's own count when there is none.
                        val tempCount = options?.totalProducts
                            ?: productItem.count

                        // Quantity follows the last increase/decrease action, never below 1 when decreasing
                        ProductDetailsState.ProductDetailsUi(
                            uiItems = uiItems,
                            count = when {
                                // No increase flag: 0 becomes 1 and 3 stays 3. Increase true: 2
                                // becomes 3. Increase false: totalProducts 3 becomes 2, 1 stays 1,
                                // and a null totalProducts gives 0 through the elvis.
                                options?.increase == null -> if (tempCount == 0) tempCount.inc()
                                else tempCount

                                options.increase -> tempCount.inc()
                                else -> options.totalProducts?.let {
                                    if (it > 1) it.dec()
                                    else it
                                }
                            } ?: 0,
                            optionListDefault = productItem.defaultListOfOptions,
                            optionList = productItem.listOfOptions,
                            extraProducts = listCopy ?: emptyList()
                        )
                    }
                )
            }
            .onErrorReturn {
                // The throwable is recorded with a fixed use-case tag, its text, and its message
                // and cause joined in one detail string.
                FirebaseCrashlytics.getInstance().recordExceptionWithDetails(
                    it,
                    mapOf(
                        "use-case" to "product_details_use_case",
                        "message" to it.toString(),
                        "details" to "cause_${it.message}_${it.cause?.toString() ?: ""}"
                    )
                )

                ProductDetailsState.Empty
            }
}

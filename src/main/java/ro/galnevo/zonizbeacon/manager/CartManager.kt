/*
 * Keeps a shopping cart as immutable state rebuilt from a stream of actions. The public methods
 * push ShopAction values into a PublishSubject. scan folds each action through reduce, starting
 * from an empty Cart, and forwards every result into a BehaviorSubject that holds the latest cart.
 * getCart reads that value synchronously, getCartFlowable streams it, and the name lookups search
 * its catalog and extra lists.
 */
package ro.galnevo.zonizbeacon.manager

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import com.galnevo.zoniz.data.shop.ShopProduct
import com.galnevo.zoniz.shop.ExtraProduct
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.kotlin.plusAssign

class CartManager {
    data class Cart(
        val items: List<ShopProduct> = emptyList(),
        val userCart: List<CartProductDetails> = emptyList(),
        val loyaltyCart: Map<String, LoyaltyProductDetails> = emptyMap(),
        val extra: List<ExtraProduct> = emptyList(),
        val vouchersCart: List<String> = emptyList(),
    )

    /**
     * Quantity is not part of the key, so adding the same product, comment, option and extras
     * again merges into one line. For example, "p1" with comment "no ice", option ("size", 2) and
     * extras e1 and e2 gives "p1_no ice_size_e1,e2".
     */
    data class CartProductDetails(
        val productId: String,
        val productCount: Int,
        val productComment: String,
        val option: Pair<String, Int>? = null,
        val optionWithTranslation: String? = null,
        val extraProducts: List<ExtraProductRaw> = emptyList()
    ) {
        // Identifies a cart line by product, comment, chosen option and extras
        val key: String = "$productId" + "_" + productComment + "_" + option?.first + "_" + extraProducts.joinToString(
            ","
        ) { it.productId }
    }

    data class LoyaltyProductDetails(val campaignName: String, val pointsPerProduct: Int)

    /**
     * Starts with an empty Cart, so getCart and new subscribers see a value before any action
     * arrives.
     */
    private val userCartSubject = BehaviorSubject.createDefault(Cart())
    private val cartEvents = PublishSubject.create<ShopAction>()
    private val disposables = CompositeDisposable()
    /**
     * scan emits its seed first, so an empty Cart reaches the subject as soon as init subscribes.
     */
    private val cartState: Observable<Cart> = cartEvents
        .scan(Cart()) { cart, action -> reduce(cart, action) }

    init {
        disposables += cartState.subscribeWith(userCartSubject).subscribe()
    }

    /**
     * Pure reducer that copies the line list before changing it, so every emitted Cart stays
     * unchanged after it is published.
     */
    private fun reduce(cart: Cart, action: ShopAction): Cart = when (action) {
        is ShopAction.UpdateCount -> {
            val list = cart.userCart.toMutableList()
            val index = list.indexOfFirst { it.key == action.key }
            if (index < 0) {
                list.add(
                    CartProductDetails(
                        action.productId ?: action.key.split("_").getOrNull(0) ?: "", 1, ""
                    )
                )
                cart.copy(userCart = list)
            } else {
                list[index].let {
                    val count = if (action.increase) {
                        it.productCount + 1
                    } else {
                        it.productCount - 1
                    }

                    // A line whose count falls to zero is removed, e.g. count 1 decreased gives 0.
                    if (count > 0) {
                        list[index] = it.copy(productCount = count)
                    } else {
                        list.removeAt(index)
                    }
                }
                cart.copy(userCart = list)
            }
        }

        is ShopAction.AddOrUpdateProduct -> {
            val list = cart.userCart.toMutableList()
            val index = list.indexOfFirst { it.key == action.key }
            if (index < 0) {
                list.add(
                    CartProductDetails(
                        action.productId,
                        action.total ?: 0,
                        action.comment ?: "",
                        action.option,
                        action.optionWithTranslation,
                        action.extraProducts
                    )
                )
            } else list[index].let {
                // total acts as a delta on an existing line: 3 plus 2 gives 5, while 3 plus -3
                // gives 0 and drops the line.
                val count = it.productCount + (action.total ?: 0)
                if (count > 0) {
                    list[index] = it.copy(
                        productCount = count
                    )
                } else {
                    list.removeAt(index)
                }
            }
            cart.copy(userCart = list)
        }

        is ShopAction.UpdateServerProductsAndLoyalties -> cart.copy(
            items = action.items,
            loyaltyCart = action.loyaltyCart
        )

        is ShopAction.UpdateServerExtra -> cart.copy(extra = action.extra)

        // Empties only the user's lines. Catalog items, loyalty data and extras stay.
        ShopAction.NoAction -> cart.copy(userCart = emptyList())
    }

    fun addProduct(
        productKey: String,
        productId: String,
        total: Int?,
        comment: String?,
        option: Pair<String, Int>?,
        optionWithTranslation: String?,
        extraProducts: List<ExtraProductRaw>
    ) {
        cartEvents.onNext(
            ShopAction.AddOrUpdateProduct(
                productKey, productId, total, comment, option, optionWithTranslation, extraProducts
            )
        )
    }

    fun clearCart() {
        cartEvents.onNext(ShopAction.NoAction)
    }

    /**
     * Matches on productId. nameInt is used only when shouldSkipEnglish is set and nameInt is not
     * blank; otherwise name is used, and "" when nothing matches.
     */
    fun getProductName(productSku: String?, shouldSkipEnglish: Boolean): String {
        if (productSku == null) return ""

        val shopProduct = getCart().items.find { it.productId == productSku }

        return if (shouldSkipEnglish && shopProduct?.nameInt.isNullOrBlank()
                .not()
        ) shopProduct?.nameInt ?: ""
        else shopProduct?.name ?: ""
    }

    /**
     * Unlike getProductName, this matches on productSku, does not check nameInt for blank text,
     * and falls back to the extra products.
     */
    fun getProductTitle(productSku: String?, shouldSkipEnglish: Boolean): String {
        if (productSku == null) return ""

        val shopProduct = getCart().items.find { it.productSku == productSku }

        val productName = when {
            (shouldSkipEnglish.not()) -> shopProduct?.name
            else -> shopProduct?.nameInt
        }

        val extraProduct =
            getCart().extra.find { extra -> extra.productSku == productSku }

        val extraProductName = when {
            (shouldSkipEnglish.not()) -> extraProduct?.name
            else -> extraProduct?.nameInt
        }

        // The catalog name wins. The extra's name is used only when the catalog gives null.
        return productName ?: extraProductName ?: ""
    }

    fun getDisposables(): CompositeDisposable {
        return disposables
    }

    fun getCart(): Cart {
        // Also returns an empty Cart if the subject has no value.
        return userCartSubject.value ?: Cart()
    }

    fun getCartFlowable(): Flowable<Cart> {
        // LATEST keeps only the newest cart for a slow consumer and drops older ones.
        return userCartSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    fun updateExtras(extra: List<ExtraProduct>) {
        cartEvents.onNext(ShopAction.UpdateServerExtra(extra))
    }

    fun changeCount(productKey: String, increase: Boolean, productId: String? = null) {
        // productId only matters when the key has no cart line yet, since it then names the new
        // line.
        cartEvents.onNext(ShopAction.UpdateCount(productKey, productId, increase))
    }

    fun loadCart(products: List<ShopProduct>, loyaltyCart: Map<String, LoyaltyProductDetails>) {
        cartEvents.onNext(ShopAction.UpdateServerProductsAndLoyalties(products, loyaltyCart))
    }
}

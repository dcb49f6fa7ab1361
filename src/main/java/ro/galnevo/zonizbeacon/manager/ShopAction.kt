/*
 * Models each kind of cart change as a sealed subclass, so a consumer can handle them with an
 * exhaustive when.
 */
package ro.galnevo.zonizbeacon.manager

import com.galnevo.zoniz.data.shop.ShopProduct
import com.galnevo.zoniz.shop.ExtraProduct

/**
 * Actions that update the cart state.
 */
internal sealed class ShopAction {
    /**
     * The productId may be null, and the increase flag picks the direction of the count change.
     */
    data class UpdateCount(val key: String, val productId: String?, val increase: Boolean) : ShopAction()
    data class AddOrUpdateProduct(
        val key: String,
        val productId: String,
        val total: Int?,
        val comment: String?,
        val option: Pair<String, Int>?,
        val optionWithTranslation: String?,
        val extraProducts: List<ExtraProductRaw>,
    ) : ShopAction()
    /**
     * Bundles the server product list with loyalty details keyed by string.
     */
    data class UpdateServerProductsAndLoyalties(
        val items: List<ShopProduct>,
        val loyaltyCart: Map<String, CartManager.LoyaltyProductDetails>,
    ) : ShopAction()
    data class UpdateServerExtra(
        val extra: List<ExtraProduct>,
    ) : ShopAction()

    /**
     * A stateless singleton for the case that carries no data.
     */
    internal object NoAction: ShopAction()
}

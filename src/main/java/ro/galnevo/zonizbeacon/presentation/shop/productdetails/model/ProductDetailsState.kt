/*
 * Sealed hierarchy of immutable-by-default values, each carrying the data for one kind of section
 * or action on the product details screen. A `when` over it must cover every subclass.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model

import ro.galnevo.zonizbeacon.manager.ExtraProductRaw
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopViewState

sealed class ProductDetailsState {
    data class ImageItem(val url: String, val discount: String?) : ProductDetailsState()
    data class ExtraProductsState(val listOfProduct: List<ExtraProductRaw>) : ProductDetailsState()
    data class RecommendedProductsState(val listOfProduct: List<ShopViewState.Product>) : ProductDetailsState()
    data class LoyaltyPointsState(
        val points: String,
        val stringResInfo: Int,
        val stringResOptional: Int?
    ) : ProductDetailsState()
    data class DescriptionItem(val description: String) : ProductDetailsState()
    data class InfoItem(val info: Int) : ProductDetailsState()

    /**
     * Every field is optional with a default, so an instance can be built with only the fields a
     * given option change needs. `isSelected` defaults to false and `itemsExtra` to an empty list,
     * while the other fields default to null.
     */
    data class ProductOptionsState(
        val options: String? = null,
        val temporaryIndex: Int? = null,
        val isSelected: Boolean? = false,
        val increase: Boolean? = null,
        val totalProducts: Int? = null,
        val comment: String? = null,
        val productExtra: Pair<String, Boolean>? = null,
        val itemsExtra: List<ExtraProductRaw>? = emptyList()
    ) : ProductDetailsState()

    /**
     * Unlike the other subclasses, both prices are `var`, so they can be reassigned after
     * construction. `equals` and `hashCode` follow the current values.
     */
    data class PriceItem(var price: String? = null, var oldPrice: String? = null) : ProductDetailsState()
    data class TitleAndPriceItem(val title: String, val price: String, val oldPrice: String?) : ProductDetailsState()
    data class CommentAction(val comment: String) : ProductDetailsState()
}

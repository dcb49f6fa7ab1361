/*
 * Declares the states a shop screen is built from: shop details, tags, not-logged-in info,
 * products with their click kinds, feeds and an empty placeholder. The data classes compare by
 * field values. CartTotalDetails and TakeAwayState are nested here but don't extend ShopViewState,
 * so they are plain value holders, and CartTotalDetails embeds a TakeAwayState.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models

import app.campaigns.ScreenState
import org.joda.time.DateTime
import ro.galnevo.zonizbeacon.manager.ExtraProductRaw

sealed class ShopViewState {

    data class ShopDetails(
        val message: Int,
        val messageStringStart: String,
        val messageStringEnd: String,
        val color: Int,
        val pickUpFrom: String?,
    ) : ShopViewState()

    /**
     * The subclasses override title, so it can be read on any Tag2 without checking which subtype
     * it is.
     */
    sealed class Tag2(open val title: String) : ShopViewState() {
        data class NormalTag(override val title: String) : Tag2(title)
        data class FeedsTag(override val title: String, val expanded: Boolean) : Tag2(title)
    }

    data class NotLoggedInInfo(val expanded: Boolean) : ShopViewState()

    data class Product(
        val itemTitle: String,
        val itemDescription: String,
        val itemPrice: String,
        val itemImageUrl: String,
        val totalPrice: String,
        val productId: String,
        val count: Int,
        val available: Boolean,
        val itemComment: String,
        val isLoyalty: Boolean,
        val listOfOptions: List<String>,
        val discount: Int?,
        val priceAfterDiscount: String?,
        val option: Pair<String, Int>?,
        val defaultListOfOptions: List<String>,
        val productCartKey: String,
        val click: ProductClick,
        val loyaltyPointsPerProduct: Int,
        val canBeAddedToCart: Boolean,
        val extra: List<ExtraProductRaw>,
        val recommendedList: List<String>
    ) : ShopViewState()

    /**
     * These are singleton objects that also extend ShopViewState, and a Product carries one of
     * them in its click field.
     */
    sealed class ProductClick : ShopViewState() {
        object ProductClickAction: ProductClick()
        object ProductDetailsClick: ProductClick()
        object ProductCartClick: ProductClick()
    }

    data class RestaurantFeeds(
        val feedsList: List<ScreenState.Campaign>,
        val showView: Boolean
    ): ShopViewState()

    object EmptyState : ShopViewState()

    /**
     * With all defaults, CartTotalDetails() is hidden, with zero products, an empty price and no
     * pickup hour.
     */
    data class CartTotalDetails(
        val showView: Boolean = false,
        val productCount: Int = 0,
        val totalPrice: String = "",
        val pickupHour: String? = null,
        val hasDeliveryFee: Boolean = false,
        val deliveryFee: String? = "",
        val pickupFee: String? = "",
        val freeDeliveryOverAmount: String? = "",
        val takeAwayState: TakeAwayState = TakeAwayState(),
        val shouldShowDeliveryFeeInfo: Boolean = false
    )


    /**
     * With all defaults, take-away is hidden and disabled, with no start or end time.
     */
    data class TakeAwayState(
        val startTime: DateTime? = null,
        val endTime: DateTime? = null,
        val hideTakeAway: Boolean = true,
        val isTakeAwayEnabled: Boolean = false
    )
}

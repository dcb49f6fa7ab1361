/*
 * Builds the shop screen's Epoxy list from items, one model per view state in list order, and
 * routes clicks and row events into the uiEvents subject. Epoxy calls buildModels after
 * requestModelBuild, so assigning items alone does not refresh the screen.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder

import com.airbnb.epoxy.EpoxyController
import extensions.dpToPx
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.HomeCampaignEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.NotLoggedInInfoSliderModel
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.OrderHeaderWithShopDetailsModel
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.RestaurantFeedsHeaderClickableModel
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopItemUiModel
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopProductHeaderModel
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopSeparatorModel
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopViewState
import ro.galnevo.zonizbeacon.util.epoxy.SlideCarouselModel
import app.viewstate.UiEvent

class ShopController : EpoxyController() {

    var items: List<ShopViewState> = emptyList()

    /**
     * A PublishSubject delivers only to current subscribers, so events emitted before the screen
     * subscribes are lost.
     */
    val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    var inRestaurantMode = false

    override fun buildModels() {
        // Epoxy needs unique ids within one build: fixed ids assume at most one shop header, feeds
        // header, carousel and login slider, while tag headers rely on distinct titles.
        items.forEachIndexed { index, item ->
            when (item) {
                is ShopViewState.ShopDetails -> {
                    add(OrderHeaderWithShopDetailsModel().apply {
                        id("order_header")
                        shopDetails(item)
                        subject(uiEvents)
                    })
                }
                is ShopViewState.EmptyState -> {
                    add(ShopSeparatorModel().apply {
                        // The index keeps separator ids unique when several empty states appear.
                        id("separator $index")
                        updateHorizontalMargins(dpToPx(20))
                    })
                }
                is ShopViewState.Tag2.NormalTag -> {
                    add(ShopProductHeaderModel().apply {
                        id("header_tag_${item.title}")
                        setEventSubject(uiEvents)
                        setTagTitle(item.title)
                    })
                }
                is ShopViewState.Tag2.FeedsTag -> {
                    add(RestaurantFeedsHeaderClickableModel().apply {
                        id("restaurant_feeds_header")
                        setDataModel(item)
                        // Tapping the feeds header emits CloseEvent rather than a feed-specific
                        // event.
                        setOnClickListener { _, _, _, _ ->
                            uiEvents.onNext(UiEvent.CloseEvent)
                        }
                    })
                }
                is ShopViewState.RestaurantFeeds -> {
                    add(SlideCarouselModel().apply {
                        id("feeds_carousel")
                        paddingRes(R.dimen.default_padding)
                        // 2.2 shows two cards fully and part of a third on screen.
                        numViewsToShowOnScreen(2.2f)
                        models(item.feedsList.map {
                            HomeCampaignEpoxyModel()
                                    .setModelId("nearby_${it.name}")
                                    .setUrl(it.imageUrl)
                                    .setOverlayTitle(it.overlayTitle)
                                    .setClickListener { _, _, _, _ ->
                                        uiEvents.onNext(UiEvent.HomeUIEvent(UiEvent.HomeAction.HomeCampaignClick(it.name, it.ownerId, it.openUrl)))
                                    }
                        })
                        // The carousel stays in the list; showView only sets its slide state.
                        slide(item.showView)
                    })
                }
                is ShopViewState.Product -> {
                    add(ShopItemUiModel().apply {
                        // Adding the index lets the same product appear in more than one section
                        // without an id clash.
                        id("product_${item.productId}_$index")
                        setProductData(item)
                        setEventSubject(uiEvents)
                    })
                }
                is ShopViewState.NotLoggedInInfo -> {
                    add(NotLoggedInInfoSliderModel().apply {
                        id("not_logged_in_info")
                        slideAnimation(item.expanded)
                        // Tapping the not-logged-in slider emits CheckoutEvent.
                        clickListener { _, _, _, _ ->
                            uiEvents.onNext(UiEvent.CheckoutEvent)
                        }
                    })
                }
                else -> {}
            }
        }
    }
}

/*
 * Turns a flat list of ProductDetailsState entries into Epoxy models for the product details
 * screen. Most state subtypes map to one model; extra products give one row each, and recommended
 * products are grouped into one horizontal carousel. Callers set items and carouselPadding before
 * a model build, and buildModels reads them only at build time. Taps and edits from option rows,
 * extra products, recommended products and the comment field all go into the single uiEvents
 * subject, which the screen observes. Entries of any other subtype add nothing.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails

import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import app.viewstate.UiEvent
import io.reactivex.rxjava3.subjects.PublishSubject
import logging.Logger
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsImageEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsOptionEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsPriceEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsState
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsTitleAndPriceEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ExtraProductEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.PreferencesEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductInfoEpoxyModel
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.RecommendedProductEpoxyModel
import ro.galnevo.zonizbeacon.util.TextChangedWatcher
import ro.galnevo.zonizbeacon.util.epoxy.NoSnapCarouselModel

class ProductDetailsController : EpoxyController() {

    /**
     * Assigning a new list does not rebuild on its own; Epoxy calls buildModels only after
     * requestModelBuild.
     */
    var items: List<ProductDetailsState> = emptyList()
    /**
     * A PublishSubject passes on only events sent after subscription, so observers must subscribe
     * before the user interacts.
     */
    val uiEvents: PublishSubject<UiEvent> = PublishSubject.create<UiEvent>()
    var carouselPadding: Int = 0
    /**
     * One watcher instance is reused across builds, and each text change sends the whole current
     * comment as a new event.
     */
    private val commentTextWatcher = TextChangedWatcher { comment ->
        Logger.log("test input $comment")
        uiEvents.onNext(UiEvent.AddCommentProductDetails(comment))
    }

    override fun buildModels() {
        // The order of items is the order on screen. Epoxy expects model ids to be unique within
        // one build, so fixed ids such as details_image only work for a single entry of that type.
        items.forEachIndexed { index, item ->
            if (item is ProductDetailsState.ImageItem) {
                add(
                        ProductDetailsImageEpoxyModel()
                                .withId("details_image")
                                .withImageUrl(item.url)
                                .withDiscount(item.discount))
            } else if (item is ProductDetailsState.TitleAndPriceItem) {
                add(
                        ProductDetailsTitleAndPriceEpoxyModel()
                                .setIdString("product_title")
                                .setTitle(item.title.orEmpty())
                                .setOldPrice(item.oldPrice.orEmpty())
                                .setPrice(item.price)
                )
            } else if (item is ProductDetailsState.DescriptionItem) {
                add(
                        ProductDetailsEpoxyModel()
                                .withId("product_details")
                                .withImageUrl(item.description.orEmpty())
                )
            } else if (item is ProductDetailsState.PriceItem) {
                add(
                        ProductDetailsPriceEpoxyModel()
                                .setIdString("product_price")
                                .setDataModel(item)
                )
            } else if (item is ProductDetailsState.ProductOptionsState) {
                add(
                        ProductDetailsOptionEpoxyModel()
                                .setIdString("product_option_ ${item.temporaryIndex}")
                                .setOption(item)
                                .setUiEvents(uiEvents)

                )
            } else if (item is ProductDetailsState.CommentAction) {
                // The field starts from the comment held in state, and the shared watcher reports
                // edits back through uiEvents.
                add(
                        PreferencesEpoxyModel()
                                .withId("preferences")
                                .withComment(item.comment)
                                .withTextWatcher(commentTextWatcher)
                )
            } else if (item is ProductDetailsState.InfoItem) {
                // The list index keeps info ids distinct: info entries at positions 3 and 5 get
                // the ids info3 and info5.
                add(
                        ProductInfoEpoxyModel()
                                .setIdString("info" + index)
                                .setResources(item.info)
                )
            } else if (item is ProductDetailsState.ExtraProductsState) {
                // Each extra product becomes its own top-level row, with an id built from its
                // productId.
                item.listOfProduct.forEach { extraProduct ->
                    add(
                            ExtraProductEpoxyModel()
                                    .withId("extraProduct" + extraProduct.productId)
                                    .withExtraProduct(extraProduct)
                                    .withUiEvents(uiEvents)
                    )
                }
            } else if(item is ProductDetailsState.RecommendedProductsState) {
                // Recommended products become nested models inside the carousel instead of
                // top-level rows.
                val carouselModel = item
                        .listOfProduct
                        .map { product ->
                            RecommendedProductEpoxyModel()
                                    .setIdString(product.productId)
                                    .setProduct(product)
                                    .setUiEvents(uiEvents)
                        }
                // Padding is given as left, top, right, bottom and item spacing, so a
                // carouselPadding of 32 leaves no top padding and 16 between items. Showing 2.5
                // views leaves the third one partly visible, which hints that the row scrolls.
                add(
                        NoSnapCarouselModel()
                                .id("recommended_campaigns")
                                .padding(
                                        Carousel.Padding(
                                                carouselPadding,
                                                0,
                                                carouselPadding,
                                                carouselPadding,
                                                carouselPadding / 2
                                        )
                                )
                                .numViewsToShowOnScreen(2.5f)
                                .models(carouselModel)
                )
            }
        }
    }

}

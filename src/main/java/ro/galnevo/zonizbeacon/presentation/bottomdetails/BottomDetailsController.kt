/*
 * Builds the Epoxy models for the bottom details list from the last list passed to updateItems.
 * Each CarouselItems entry becomes a grid carousel of editable product rows, and every other
 * BottomItem kind adds nothing. All rows share the controller's uiEvents subject, so their events
 * reach the subscribing fragment as one stream.
 */
package ro.galnevo.zonizbeacon.presentation.bottomdetails

import ro.galnevo.zonizbeacon.presentation.bottomdetails.BottomItem
import com.airbnb.epoxy.Carousel
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.GridCarouselModel
import ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels.MutableProductItemModel
import app.viewstate.UiEvent

class BottomDetailsController : com.airbnb.epoxy.EpoxyController() {
    /**
     * Replaced as a whole by updateItems and read only while buildModels runs.
     */
    private val items = ArrayList<BottomItem>()

    /**
     * A PublishSubject delivers only events emitted after a subscriber attaches, so row events
     * raised before the fragment subscribes are lost.
     */
    val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    override fun buildModels() {
        for (item in items) {
            when (item) {
                is BottomItem.CarouselItems -> {
                    GridCarouselModel().apply {
                        // A fixed id lets Epoxy diff the carousel across rebuilds as the same
                        // model.
                        modelId("carousel")
                        spanCount(1)
                        // Padding is 10dp left and right, 15dp top and bottom, with 20dp between
                        // items.
                        padding(Carousel.Padding.dp(10, 15, 10, 15, 20))
                        backgroundRes(R.drawable.round_corners_gray_20sdp)
                        orientation(1)
                        models(
                            item.items.map {
                                // The model key carries both productKey and the cancel flag, so
                                // cancelling an item changes it.
                                MutableProductItemModel()
                                    .setModelKey("${it.productKey}_canceled_${it.isCanceled}")
                                    .setUiItem(it)
                                    .setCanEditOrder(true)
                                    .setUiEvents(uiEvents)
                            },
                        )
                    }.also {
                        add(it)
                    }
                }

                else -> {}
            }
        }
    }

    fun updateItems(list: List<BottomItem>) {
        // Copies the caller's list, so later changes to that list do not alter the models; then a
        // rebuild is scheduled and Epoxy diffs the result against the previous models.
        items.clear()
        items.addAll(list)
        requestModelBuild()
    }
}

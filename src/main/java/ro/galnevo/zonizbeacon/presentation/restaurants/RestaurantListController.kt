/*
 * Turns the ListState entries in items into Epoxy models, in the same order. Each entry type picks
 * a model: a thin divider while loading, the filter bar, one row per restaurant, a tag carousel,
 * or an empty placeholder. Filter, row and tag interactions all go into the shared uiEvents
 * subject. Assigning items does not rebuild by itself, so a model build must be requested
 * afterwards.
 */
package ro.galnevo.zonizbeacon.presentation.restaurants

import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.subjects.PublishSubject
import app.discover.ListState
import restaurantlist.RestaurantFiltersModel
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.EpoxyImageViewModel
import ro.galnevo.zonizbeacon.presentation.restaurants.models.epoxy.RestaurantUiModel
import ro.galnevo.zonizbeacon.presentation.restaurants.models.epoxy.RestaurantsEmptyListModel
import ro.galnevo.zonizbeacon.presentation.restaurants.models.epoxy.ShopTagModel
import ro.galnevo.zonizbeacon.util.epoxy.CarouselWithBackgroundModel
import app.viewstate.UiEvent

class RestaurantListController : EpoxyController() {

    var items: List<ListState> = emptyList()

    /**
     * A PublishSubject delivers only events sent after a subscriber attaches.
     */
    val uiEvents = PublishSubject.create<UiEvent>()

    override fun buildModels() {
        // Entries are matched by type, and Initial by equality. Entries of any other kind add no
        // model.
        items.forEachIndexed { index, item ->

            if (item is ListState.Loading) {
                // A 1px strip in the calendar image colour with a fixed id.
                EpoxyImageViewModel()
                        .modelId("image_termse")
                        .backColor(R.color.image_calendar_color)
                        .imageHeight(R.dimen.keyline_1px)
                        .setMargins(
                            arrayOf(R.dimen.keyline_24dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp)
                        ).setPadding(
                            arrayOf(R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp)
                        )
                        .addTo(this)
            } else if (item is ListState.FilterValuesList) {

                // Filter changes made in this model are emitted through uiEvents.
                RestaurantFiltersModel()
                        .key("restaurant_filters_dine_in_takeaway")
                        .restaurantFilter(item.restaurantFilter)
                        .eventSubject(uiEvents)
                        .addTo(this)
            } else if (item is ListState.RestaurantsList) {

                item.restaurants
                        .forEachIndexed { index, restaurant ->

                            add(RestaurantUiModel().apply {
                                // The key is built from the name, e.g. "restaurant_Casa" for a
                                // restaurant named Casa, so rows are matched across builds.
                                key("restaurant_${restaurant.name}")
                                dataModel(restaurant)
                                clickSubject(uiEvents)
                            })
                        }
            } else if (item is ListState.ShopTagsList) {

                add(CarouselWithBackgroundModel().apply {
                        setKey("shop_tags_carousel")
                        backgroundColor(R.color.background_color_event_details)
                        // Gives 10dp on each side and 10dp between tags.
                        padding(Carousel.Padding.dp(10, 10, 10, 10, 10))
                        // Each tag pair holds the label, also used as key, and whether it is
                        // selected. Tapping ("Pizza", false) emits RestaurantsShopFilterTag with
                        // "Pizza".
                        models(
                                item.shopTags.map { tag ->
                                    ShopTagModel()
                                            .text(tag.first)
                                            .selected(tag.second)
                                            .modelKey(tag.first)
                                            .clickListener { model, parentView, clickedView, position ->
                                                uiEvents.onNext(UiEvent.RestaurantsShopFilterTag(shopTag = tag.first))
                                            }
                                })
                })
            } else if (item == ListState.Initial) {

                // Placeholder shown only for the Initial state.
                add(RestaurantsEmptyListModel().apply {
                        key("restaurant_list_empty_data")
                })
            }
        }
    }
}

/*
 * Turns an ordered list of ScreenState sections into the rows of a scrolling home screen built
 * with Epoxy. updateModels stores a copy of the sections and asks for a rebuild. buildModels then
 * walks them in order and adds headers, carousels, a grid and full-width rows for each one. Every
 * click listener pushes a UiEvent into uiEvents, so callers observe that subject rather than the
 * views. carouselPadding and restaurantsBoundListener are read only while models are built, so
 * they take effect on the next build.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.controller

import app.campaigns.ScreenState
import app.viewstate.UiEvent
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelBoundListener
import com.galnevo.zoniz.data.ActiveGuidedTours
import com.galnevo.zoniz.data.OwnerPlace
import com.galnevo.zoniz.data.Tag
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.GridCarouselModel
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.HeaderBigCampaignEpoxyModel
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.HeaderNewCampaignEpoxyModel
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.HeaderRestaurantEpoxyModel
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.HomeBigModuleEpoxyModel
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.HomeButtonModel
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.HomeCampaignEpoxyModel
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.HomeCategoryModel
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.HomeRestaurantFilterModel
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.ExploreEpoxyModel
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.NearByHeaderModel
import ro.galnevo.zonizbeacon.presentation.restauranthome.RestaurantHomePlacesEpoxyModel
import kotlin.math.roundToInt
import ro.galnevo.zonizbeacon.util.epoxy.NoSnapCarouselModel
import ro.galnevo.zonizbeacon.util.epoxy.PlainCarousel

class HomeControllerNew : EpoxyController() {

    /**
     * Copy of the sections passed to updateModels, which buildModels reads. Their order here is
     * the order of the rows on screen.
     */
    private val uiModels: MutableList<ScreenState> = mutableListOf()
    /**
     * Receives one event per click from every model built below. As a PublishSubject it does not
     * replay events, so a subscriber only sees clicks made after it subscribes.
     */
    val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()
    /**
     * Used as the left and right padding and as the item spacing of every carousel. The
     * big-campaign carousel halves the spacing. Assigning it does not request a build, so a new
     * value only shows after the next updateModels or requestModelBuild.
     */
    var carouselPadding: Int = 0

    /**
     * Passed through onBind only to the carousel with id "places". The location carousels built
     * under LocationTags never receive it.
     */
    private var restaurantsBoundListener: OnModelBoundListener<NoSnapCarouselModel, PlainCarousel>? =
        null

    /**
     * Stores the listener and rebuilds, so the "places" carousel model is created again with it
     * attached. Passing null removes the listener on that rebuild.
     */
    fun setRestaurantsBoundModelListener(
        restaurantsBoundListener: OnModelBoundListener<NoSnapCarouselModel, PlainCarousel>?
    ) {
        this.restaurantsBoundListener = restaurantsBoundListener
        requestModelBuild()
    }


    /**
     * Clears the old sections before copying, so the new list replaces them instead of adding to
     * them. Later changes to the caller's list do not reach the controller. An empty list leaves
     * the screen with no rows after the build.
     */
    fun updateModels(list: List<ScreenState>) {
        uiModels.clear()
        uiModels.addAll(list)

        requestModelBuild()
    }

    /**
     * Epoxy calls this after requestModelBuild. Top-level models are added in the order of
     * uiModels. Inside each branch, a header is always added before the carousel it belongs to.
     * Ids of the cards inside a carousel are separate from the top-level ids, because the cards
     * are passed to that carousel through models(...).
     */
    override fun buildModels() {
        uiModels.forEach {
            when (it) {
                is ScreenState.ListOfPlaces -> {
                    // Each place becomes a card keyed by ownerName, with a click that emits
                    // PlaceClick carrying the whole place. The cards go into one carousel whose id
                    // is always "places". Its padding spacing (carouselPadding / 1f).roundToInt()
                    // equals carouselPadding itself, so 16 gives 16.
                    it.listOfpLaces.map { place ->
                        RestaurantHomePlacesEpoxyModel()
                            .setModelKey("place_${place.ownerName}")
                            .setTitleText(place.ownerTitle)
                            .setImageUrl3(place.backgroundUrl)
                            .setClickListener { _, _, _, _ ->
                                uiEvents.onNext(UiEvent.HomeUIEvent(UiEvent.HomeAction.PlaceClick(place)))
                            }
                    }.also { list ->
                        NoSnapCarouselModel()
                            .id("places")
                            .padding(
                                Carousel.Padding(
                                    carouselPadding, 0, carouselPadding, 0,
                                    (carouselPadding / 1f).roundToInt()
                                )
                            )
                            .apply {
                                // Sizes each card so that 2.1 cards fit across the carousel: two
                                // whole cards plus a tenth of a third one.
                                numViewsToShowOnScreen(2.1f)
                            }
                            .models(list)
                            .onBind(restaurantsBoundListener)
                            .addTo(this)
                    }
                }

                is ScreenState.GuidedTours -> {
                    // Adds one full-width row per tour and owner pair, not a carousel. The stable
                    // id puts toursName into a string template, so a null toursName turns into the
                    // text "null" there. The description shows "" instead. For owner "A" and a
                    // null toursName the id is "place_A+ null".
                    it.ownerGuideList.forEach { tourAndOwners ->
                        HomeButtonModel()
                            .setStableId("place_${tourAndOwners.owner.name}+ ${tourAndOwners.toursName}")
                            .setMessageText(tourAndOwners.owner.message)
                            .setLabelText(tourAndOwners.owner.name)
                            .setToursDescription(tourAndOwners.toursName ?: "")
                            .setBackgroundImageUrl(tourAndOwners.owner.backgroundUrl)
                            .setClickListener { _, _, _, _ ->
                                uiEvents.onNext(UiEvent.HomeUIEvent(UiEvent.HomeAction.GuidedTourClick(tourAndOwners)))
                            }
                            .addTo(this)
                    }
                }

                is ScreenState.ListOfNearByCampaigns -> {
                    // The header is added even when the list is empty. In that case an empty
                    // carousel follows it.
                    NearByHeaderModel()
                        .setModelKey("nearByHeader")
                        .addTo(this)

                    // The click sends name, ownerId and openUrl as separate values rather than the
                    // campaign object. Every card in the carousel "nearby__campaigns" shows 2.1
                    // across, like the places carousel.
                    it.list.map { campaign ->
                        HomeCampaignEpoxyModel()
                            .setModelId("nearby_${campaign.name}")
                            .setUrl(campaign.imageUrl)
                            .setOverlayTitle(campaign.overlayTitle)
                            .setClickListener { model, parentView, clickedView, position ->
                                uiEvents.onNext(
                                    UiEvent.HomeUIEvent(
                                        UiEvent.HomeAction.HomeCampaignClick(
                                            name = campaign.name,
                                            ownerId = campaign.ownerId,
                                            openUrl = campaign.openUrl
                                        )
                                    )
                                )
                            }
                    }.also { list ->
                        NoSnapCarouselModel()
                            .id("nearby__campaigns")
                            .padding(
                                Carousel.Padding(
                                    carouselPadding, 0, carouselPadding, 0,
                                    (carouselPadding / 1f).roundToInt()
                                )
                            )
                            .apply {
                                // Same 2.1 sizing as the places carousel: two whole cards and a
                                // tenth of a third.
                                numViewsToShowOnScreen(2.1f)
                            }
                            .models(list)
                            .addTo(this)
                    }
                }


                is ScreenState.FilterByTag -> {

                    // A fixed-id header whose click asks for the full list of places, with no
                    // filter value attached.
                    HeaderRestaurantEpoxyModel()
                        .setStableId("header_restaurant")
                        .setClickListener { _, _, _, _ ->
                            uiEvents.onNext(
                                UiEvent.HomeUIEvent(
                                    UiEvent.HomeAction.ShowAllPlaces
                                )
                            )
                        }
                        .addTo(this)

                    // At most one chip is selected, the one equal to restaurantFilter, as long as
                    // filterValues holds no repeats. The click emits RestaurantsFilter directly,
                    // not wrapped in HomeUIEvent like the other clicks.
                    it.filterValues.map { value ->
                        val selected = it.restaurantFilter == value
                        // Each filter value is passed both as the model id and as the label
                        // resource. Because of that, the values need to be distinct for the ids to
                        // stay unique in the grid. The chips sit in a GridCarouselModel with
                        // spanCount 1, on the shop background color.
                        HomeRestaurantFilterModel()
                            .setIds(value)
                            .setStringRes(value)
                            .setFilterSelected(selected)
                            .setClickListener { _, _, _, _ ->
                                uiEvents.onNext(UiEvent.RestaurantsFilter(value))
                            }
                    }.also { list ->
                        GridCarouselModel()
                            .modelId("carousel_events")
                            .backgroundRes(R.color.shop_background_color)
                            .setMargins(
                                arrayOf(
                                    R.dimen.padding_10,
                                    R.dimen.keyline_0dp,
                                    R.dimen.padding_10,
                                    R.dimen.padding_10
                                )
                            )
                            .spanCount(1)
                            .models(list)
                            .addTo(this)
                    }
                }

                is ScreenState.TagCampaigns -> {

                    // Goes through the tag-to-campaigns map in its own iteration order. A tag with
                    // an empty list adds neither a header nor a carousel. For a kept tag, the
                    // header id is the tag's tag text, and the carousel id is built from the Tag
                    // object's toString.
                    it.tagCampaigns.forEach { entry ->
                        if (entry.value.isNotEmpty()) {
                            // A full header with a show-all button. Its click sends CategoryClick
                            // with the same Tag used as the map key.
                            HeaderNewCampaignEpoxyModel()
                                .setStableId("${entry.key.tag}")
                                .setTag(entry.key)
                                .setCompactHeader(false)
                                .setShowAllButton(true)
                                .setClickListener { _, _, _, _ ->
                                    uiEvents.onNext(UiEvent.HomeUIEvent(UiEvent.HomeAction.CategoryClick(entry.key)))
                                }.addTo(this)

                            // A plain CarouselModel_ rather than NoSnapCarouselModel, so the
                            // no-snap carousel's behavior does not apply here. Card ids use the
                            // same "nearby_" prefix as the nearby carousel. This is allowed
                            // because each carousel holds its own cards.
                            CarouselModel_()
                                .id("${entry.key}_campaigns")
                                .padding(
                                    Carousel.Padding(
                                        carouselPadding, 0, carouselPadding, 0,
                                        (carouselPadding / 1f).roundToInt()
                                    )
                                )
                                .apply {
                                    // Exactly two cards fit across, unlike the 2.1 used by the
                                    // NoSnap carousels.
                                    numViewsToShowOnScreen(2.0f)
                                }
                                .models(
                                    entry.value.map { campaign ->
                                        HomeCampaignEpoxyModel()
                                            .setModelId("nearby_${campaign.name}")
                                            .setUrl(campaign.imageUrl)
                                            .setOverlayTitle(campaign.overlayTitle)
                                            .setClickListener { model, parentView, clickedView, position ->
                                                uiEvents.onNext(
                                                    UiEvent.HomeUIEvent(
                                                        UiEvent.HomeAction.HomeCampaignClick(
                                                            name = campaign.name,
                                                            ownerId = campaign.ownerId,
                                                            openUrl = campaign.openUrl
                                                        )
                                                    )
                                                )
                                            }
                                    }
                                )
                                .addTo(this)

                        }
                    }
                }

                is ScreenState.ListOfBigCampaigns -> {

                    // A fixed-id header, added even when the campaign list is empty.
                    HeaderBigCampaignEpoxyModel()
                        .id("header_big_campaign")
                        .addTo(this)

                    // The fold starts from an empty mutable list and appends one big card per
                    // campaign, giving the same result as a map. Each card's id is the campaign's
                    // toString. Two campaigns with the same string form would therefore get the
                    // same id inside this carousel.
                    it.list.fold(mutableListOf<EpoxyModel<*>>()) { list, model ->
                        list.add(
                            HomeBigModuleEpoxyModel()
                                .setModelId("$model")
                                .setUrl(model.imageUrl)
                                .setOverlayTitle(model.overlayTitle)
                                .setClickListener { _, _, _, _ ->
                                    uiEvents.onNext(
                                        UiEvent.HomeUIEvent(
                                            UiEvent.HomeAction.HomeCampaignClick(
                                                model.name,
                                                model.ownerId,
                                                model.openUrl
                                            )
                                        )
                                    )
                                }
                        )
                        // fold needs the accumulator returned at every step. Without it the next
                        // step would have no list to add to.
                        list
                    }.also { list ->
                        CarouselModel_()
                            .id("home_big_campaigns")
                            .padding(
                                Carousel.Padding(
                                    carouselPadding, 0, carouselPadding, 0,
                                    carouselPadding / 2
                                )
                            )
                            .apply {
                                // 1.05 shows one card almost as wide as the carousel, with a small
                                // edge of the next card. The item spacing is carouselPadding / 2
                                // in integer division, so 15 gives 7.
                                numViewsToShowOnScreen(1.05f)
                            }
                            .models(list)
                            .addTo(this)
                    }
                }

                is ScreenState.BottomTags -> {

                    // The title row above the category tiles, using a string resource in size 23
                    // bold font with fixed margins.
                    ExploreEpoxyModel()
                        .setStableId("categories_title")
                        .setContentRes(R.string.categories_header)
                        .setContentSize(23)
                        .setFont(R.font.open_sans_bold)
                        .setMargins(
                            arrayOf(
                                R.dimen.keyline_24dp,
                                R.dimen.keyline_40dp,
                                R.dimen.keyline_24dp,
                                R.dimen.keyline_0dp
                            )
                        )
                        .setContentColor(R.color.default_title_color)
                        .addTo(this)

                    // Adds one tile per tag, keyed by "category " plus the tag text.
                    // setColorPosition cycles through 0 to 3 in index order. For index 2, the tile
                    // gets color 2 with an 8dp start margin. For index 5, it gets color 1 with an
                    // 8dp end margin. The click sends CategoryClick with that tag.
                    it.tags.forEachIndexed { index, tag ->

                        HomeCategoryModel()
                            .setModelKey("category ${tag.tag}")
                            .setTag(tag)
                            // Even items get a start margin, odd items an end margin
                            .setMarginArray(
                                arrayOf(
                                    if (index % 2 == 0) R.dimen.keyline_8dp else R.dimen.keyline_0dp,
                                    R.dimen.keyline_0dp,
                                    if (index % 2 == 0) R.dimen.keyline_0dp else R.dimen.keyline_8dp,
                                    R.dimen.keyline_0dp
                                )
                            )
                            .setColorPosition(index % 4)
                            .setClickListener { _, _, _, _ ->
                                uiEvents.onNext(
                                    UiEvent.HomeUIEvent(
                                        UiEvent.HomeAction.CategoryClick(
                                            tag
                                        )
                                    )
                                )
                            }
                            .addTo(this)
                    }
                }

                is ScreenState.LocationTags -> {

                    // For each location, adds a header and then a carousel, in the list's order.
                    // The header wraps the location name in a Tag so it can reuse the campaign
                    // header model. Its click sends ShowLocationPlacesList with the name instead
                    // of CategoryClick.
                    it.locationsAndRestaurants.forEach { pair ->

                        HeaderNewCampaignEpoxyModel()
                            .setStableId("location_tag_${pair.locationName}")
                            .setTag(Tag(pair.locationName))
                            .setCompactHeader(false)
                            .setShowAllButton(true)
                            .setClickListener { _, _, _, _ ->
                                uiEvents.onNext(
                                    UiEvent.HomeUIEvent(
                                        UiEvent.HomeAction.ShowLocationPlacesList(pair.locationName)
                                    )
                                )
                            }
                            .addTo(this)

                        // The id includes the location name, so each location gets its own
                        // carousel as long as the names differ. The place cards match those in the
                        // "places" carousel, but no onBind listener is attached here.
                        NoSnapCarouselModel()
                            .id("location_tags_${pair.locationName}")
                            .padding(
                                Carousel.Padding(
                                    carouselPadding, 0, carouselPadding, 0,
                                    (carouselPadding / 1f).roundToInt()
                                )
                            )
                            .apply {
                                // Same 2.1 sizing as the other NoSnap carousels.
                                numViewsToShowOnScreen(2.1f)
                            }
                            .models(
                                pair.nearbyRestaurants.map { place ->
                                    RestaurantHomePlacesEpoxyModel()
                                        .setModelKey("place_${place.ownerName}")
                                        .setTitleText(place.ownerTitle)
                                        .setImageUrl3(place.backgroundUrl)
                                        .setClickListener { _, _, _, _ ->
                                            uiEvents.onNext(
                                                UiEvent.HomeUIEvent(
                                                    UiEvent.HomeAction.PlaceClick(place)
                                                )
                                            )
                                        }
                                }

                            )
                            .addTo(this)
                    }
                }
                else -> {}
            }
        }
    }
}

/*
 * Turns a map of tags to campaign lists into Epoxy list content: each tag with campaigns gets a
 * clickable header followed by a horizontal carousel of campaign cards. Header clicks, card clicks
 * and carousel scroll events are all pushed into uiEvents, which the owning fragment subscribes
 * to. Callers must set carouselPadding and tagCampaigns before calling requestModelBuild, because
 * buildModels reads both.
 */
package ro.galnevo.zonizbeacon.presentation.expo

import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.Tag
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.HeaderNewCampaignEpoxyModel
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.HomeCampaignEpoxyModel
import app.viewstate.UiEvent

class HomeExpoController : EpoxyController() {
    val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()
    var carouselPadding: Int = 0

    /**
     * Assigning a new map does not rebuild the list, so requestModelBuild has to follow.
     */
    var tagCampaigns: Map<Tag, List<Campaign>> = mapOf()
        set(value) {
            field = value
        }

    override fun buildModels() {
        // Sections appear in the map's iteration order, and a tag whose list is empty gets neither
        // a header nor a carousel.
        tagCampaigns.forEach { entry ->
            if (entry.value.isEmpty())
                return@forEach

            add(HeaderNewCampaignEpoxyModel().apply {
                id(entry.key.tag)
                setTag(entry.key)
                setClickListener { model, parentView, clickedView, position ->
                    uiEvents.onNext(UiEvent.HomeUIEvent(UiEvent.HomeAction.CategoryClick(entry.key)))
                }
            })

            entry.camapignModel()
        }
    }

    private fun Map.Entry<Tag, List<Campaign>>.camapignModel() {
        // Each card ID joins the tag's toString with the campaign name, and a null overlay title
        // or open URL becomes an empty string.
        val models: List<HomeCampaignEpoxyModel> = value.map { campaign ->
            HomeCampaignEpoxyModel()
                .setModelId(key.toString() + campaign.name)
                .setUrl(campaign.updatedImageUrl())
                .setOverlayTitle(campaign.details.overlayTitle ?: "")
                .setClickListener { model, parentView, clickedView, position ->
                    uiEvents.onNext(
                        UiEvent.HomeUIEvent(
                            UiEvent.HomeAction.HomeCampaignClick(
                                campaign.name,
                                campaign.ownerId,
                                campaign.details.openUrl ?: ""
                            )
                        )
                    )
                }
        }

        RxScrollAwareCarouselModel()
            .setIdentifier(key.toString() + "_campaigns")
            .setPadding(Carousel.Padding(carouselPadding, 0, carouselPadding, 0, carouselPadding))
            .setNumViewsToShowOnScreen(2.0f)
            .setModels(models)
            .setAddScrollEventListener(uiEvents)
            .addTo(this@HomeExpoController)
    }
}

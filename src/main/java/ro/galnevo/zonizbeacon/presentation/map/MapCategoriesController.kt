/*
 * Builds one horizontal carousel of campaign cards for the map screen and reports card taps as UI
 * events. Callers set the padding, title and campaign list before a model build. buildModels turns
 * every campaign into one card model and wraps them all in a single carousel. Each tap sends a
 * HomeCampaignClick carrying the campaign's name, owner id and open URL, which is empty when
 * absent, through uiEvents.
 */
package ro.galnevo.zonizbeacon.presentation.map

import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.Tag
import app.viewstate.UiEvent as UIEvent
import ro.galnevo.zonizbeacon.presentation.expo.RxScrollAwareCarouselModel
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.HomeCampaignEpoxyModel
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.math.roundToInt

class MapCategoriesController : EpoxyController() {

    /**
     * Used as the carousel's left and right padding, and the spacing between cards is derived from
     * it.
     */
    var carouselPadding: Int = 0
    var title: Tag? = null
    var campaigns = listOf<Campaign>()
    /**
     * Created once per controller, so subscribers keep receiving clicks across model rebuilds.
     */
    val uiEvents: PublishSubject<UIEvent> = PublishSubject.create()

    override fun buildModels() {
        // Card spacing is the padding divided by 3.5 and rounded, so a padding of 28 gives a
        // spacing of 8. The carousel id uses the title's string form, so a null title yields
        // "null_campaigns". A value of 2.1 shows two full cards and a slice of the third.
        campaigns.flatMap { campaign ->
            listOf(
                HomeCampaignEpoxyModel()
                    .setModelId(campaign.name)
                    .setUrl(campaign.updatedImageUrl())
                    .setOverlayTitle(campaign.details.overlayTitle.orEmpty())
                    .setClickListener { _, _, _, _ ->
                        uiEvents.onNext(
                            UIEvent.HomeUIEvent(
                                UIEvent.HomeAction.HomeCampaignClick(
                                    campaign.name,
                                    campaign.ownerId,
                                    campaign.details.openUrl.orEmpty()
                                )
                            )
                        )
                    }
            )
        }.let { models ->
            RxScrollAwareCarouselModel()
                .setIdentifier("${title}_campaigns")
                .setPadding(Carousel.Padding(carouselPadding, 0, carouselPadding, 0, (carouselPadding / 3.5).roundToInt()))
                .setNumViewsToShowOnScreen(2.1f)
                .setModels(models)
                .setAddScrollEventListener(null)
                .addTo(this)
        }
    }
}

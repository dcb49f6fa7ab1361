/*
 * An Epoxy controller that adds one campaign model per RestaurantUiCampaign. All models share the
 * controller's single uiEvents subject, so one subscriber receives clicks from every tile.
 * Assigning campaigns only stores the list; the models change only after a model build is
 * requested.
 */
package ro.galnevo.zonizbeacon.presentation.restaurant

import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.subjects.PublishSubject

class RestaurantController : EpoxyController() {

    var showGuidedTourButton = false

    var showRestaurantButton = false

    var campaigns: List<RestaurantUiCampaign> = listOf()

    val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    @JvmName("replaceCampaigns")
    fun setCampaigns(campaigns: List<RestaurantUiCampaign>) {
        this.campaigns = campaigns
    }

    @JvmName("changeShowGuidedTourButton")
    fun setShowGuidedTourButton(show: Boolean) {
        showGuidedTourButton = show
    }

    override fun buildModels() {
        campaigns.forEach {
            // Ids come from campaign names, so two campaigns with the same name produce models
            // with the same id.
            add(RestaurantCampaignEpoxyModel().id(it.campaign.name)
                .uiEvents(uiEvents)
                .restaurantUiCampaign(it))
        }
    }
}

/*
 * Builds one GuidedToursCampaignEpoxyModel per campaign, keyed by the campaign's name, and all of
 * them share uiEvents, so their clicks reach the single subscriber. Callers assign campaigns and
 * then call requestModelBuild.
 */
package ro.galnevo.zonizbeacon.presentation.guidedtours

import com.airbnb.epoxy.EpoxyController
import com.galnevo.zoniz.data.Campaign
import io.reactivex.rxjava3.subjects.PublishSubject
import app.viewstate.UiEvent

class GuidedController : EpoxyController() {

    val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    var campaigns: List<Campaign> = emptyList()

    override fun buildModels() {
        campaigns.forEach { campaign ->
            val model = GuidedToursCampaignEpoxyModel()
            model.setModelKey(campaign.name)
            model.setSubject(uiEvents)
            model.setCampaign(campaign)
            add(model)
        }
    }
}

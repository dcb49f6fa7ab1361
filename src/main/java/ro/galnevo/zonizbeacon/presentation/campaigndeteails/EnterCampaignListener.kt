/*
 * Dialog callback that enters the campaign held in the details view model's current state. That
 * campaign may be null.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import ro.galnevo.zonizbeacon.util.ZonizCustomDialog

class EnterCampaignListener(private val activity: CampaignDetailsActivity): (ZonizCustomDialog) -> Unit {
    override fun invoke(p1: ZonizCustomDialog) {
        activity.enterCampaignFor(activity.viewModel.state.value?.campaign)
    }
}

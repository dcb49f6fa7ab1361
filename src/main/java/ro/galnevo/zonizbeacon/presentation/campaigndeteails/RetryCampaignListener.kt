/*
 * Dialog callback that reloads the campaign through the view model's retry, flagged as a campaign
 * retry and an initial load.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import ro.galnevo.zonizbeacon.util.ZonizCustomDialog

class RetryCampaignListener(private val activity: CampaignDetailsActivity): (ZonizCustomDialog) -> Unit {
    override fun invoke(p1: ZonizCustomDialog) {
        activity.viewModel.retry(retryCampaign = true, isInit = true)
    }
}

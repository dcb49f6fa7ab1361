/*
 * Dialog callback that calls retry with the same arguments as RetryCampaignListener, reloading the
 * campaign as an initial load.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import ro.galnevo.zonizbeacon.util.ZonizCustomDialog

class RetryVoucherDialogListener(private val activity: CampaignDetailsActivity): (ZonizCustomDialog) -> Unit {
    override fun invoke(p1: ZonizCustomDialog) {
        activity.viewModel.retry(retryCampaign = true, isInit = true)
    }
}

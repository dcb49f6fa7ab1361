/*
 * Dialog callback that closes the campaign details activity and ignores the dialog it receives.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import ro.galnevo.zonizbeacon.util.ZonizCustomDialog

class FinishActivityListener(private val activity: CampaignDetailsActivity): (ZonizCustomDialog) -> Unit {
    override fun invoke(p1: ZonizCustomDialog) {
        activity.finish()
    }
}

/*
 * Dialog callback that asks the details activity's view model to fetch a voucher.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import ro.galnevo.zonizbeacon.util.ZonizCustomDialog

class GetVoucherListener(private val activity: CampaignDetailsActivity): (ZonizCustomDialog) -> Unit {
    override fun invoke(p1: ZonizCustomDialog) {
        activity.viewModel.getVoucher()
    }
}

/*
 * Immutable description of one voucher in the restaurant voucher list. Selection makes a copy with
 * buttonLoading set instead of changing an entry in place, so an earlier list stays as it was.
 */
package ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant

data class VoucherDataModel(
        val campaignName: String,
        val voucherCampaignLink: String,
        val code: String,
        val pin: String?,
        val discount: Int,
        val url: String,
        val productApplied: String,
        val voucherType: VoucherButtonState,
        val buttonText: Int,
        val expireDate: String,
        val voucherInfo: Int,
        val buttonLoading: Boolean,
        val voucherWithOutProductTitle: String
)

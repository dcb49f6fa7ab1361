/*
 * Holds one voucher row for display: campaign, code, discount, image URL and the product it
 * applies to.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher

data class PaymentVoucherDataModel(
    val campaignName: String,
    val voucherCode: String,
    val discount: Int,
    val url: String,
    val productApplied: String
)

/*
 * Callback for a tapped voucher row that receives the row's model and its list position.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher

interface VoucherClickListener {
    fun onVoucherClick(
        voucher: PaymentVoucherDataModel,
        position: Int
    )
}

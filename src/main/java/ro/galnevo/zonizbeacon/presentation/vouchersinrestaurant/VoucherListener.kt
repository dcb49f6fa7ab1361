/*
 * Callback contract for voucher taps and typed coupon codes; onVoucherClicked simply forwards to
 * onVoucherClick.
 */
package ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant

interface VoucherListener {
    fun onVoucherClicked(voucher: VoucherDataModel, index : Int) = onVoucherClick(voucher, index)

    fun onVoucherClick(voucher: VoucherDataModel, i: Int)
    fun onCodeEntered(codeCoupon: String)
}

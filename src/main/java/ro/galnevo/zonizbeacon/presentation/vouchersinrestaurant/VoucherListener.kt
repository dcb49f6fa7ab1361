package ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant

interface VoucherListener {
    fun onVoucherClicked(voucherDataModel: VoucherDataModel, position : Int)
    fun onCodeEntered(codeCoupon: String)
}

package ro.galnevo.zonizbeacon.presentation.voucher

import androidx.annotation.StringRes

sealed class VoucherItem {
    /**
     * Text comes either from title or from stringResource; both are optional and default to null.
     */
    data class Title(
        val id: String,
        val title: String? = null,
        @StringRes val stringResource: Int? = null
    ): VoucherItem()
    data class Content(val content: CharSequence, val visible: Boolean): VoucherItem()
    data class AvailableDate(val formattedInterval: String): VoucherItem()
    data class ProductList(val productList: String) : VoucherItem()
    data class ProductListCategory(val productList: String) : VoucherItem()
}

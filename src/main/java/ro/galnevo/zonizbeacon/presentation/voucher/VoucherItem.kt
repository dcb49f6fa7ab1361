/*
 * Sealed set of immutable row data; as data classes, rows with equal fields compare equal.
 * TitleItem may carry its text directly or as a string resource id, and both are optional.
 */
package ro.galnevo.zonizbeacon.presentation.voucher

import androidx.annotation.StringRes

sealed class VoucherItem {
    data class TitleItem(
        val id: String,
        val title: String? = null,
        @StringRes val stringResource: Int? = null
    ): VoucherItem()
    data class ContentDetailsItem(val content: CharSequence, val visible: Boolean): VoucherItem()
    data class AvailableDateItem(val formattedInterval: String): VoucherItem()
    data class ProductListItem(val productList: String) : VoucherItem()
    data class ProductListCategoryItem(val productList: String) : VoucherItem()
}

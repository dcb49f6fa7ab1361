/*
 * Holds voucher details; only `productDiscount` is non-nullable.
 */
package app.checkout

data class VoucherInfoDetails(
        val voucherId: String?,
        val voucherUrl: String?,
        val voucherDiscount: String?,
        val productDiscount: String
)

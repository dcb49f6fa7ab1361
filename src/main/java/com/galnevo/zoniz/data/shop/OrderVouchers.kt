/*
 * Holds one voucher used on an order, read from abbreviated JSON keys; amount is stored as
 * discount.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderVouchers(
    @Json(name = "vcrName")
    val voucherName: String?,
    @Json(name = "vcrCode")
    val voucherCode: String?,
    @Json(name = "pid")
    val productIdUsed: String?,
    @Json(name = "vcrInfo")
    val voucherInfo: String?,
    @Json(name = "amount")
    val discount: Long?
)

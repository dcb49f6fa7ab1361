/*
 * Holds an optional VoucherData read from and written to the JSON key "voucher".
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnterPollData(
  @Json(name = "voucher") val voucherData: VoucherData?
)

/*
 * Holds a shop's loyalty promotion data as Moshi maps it from the keys shop, promName, balance,
 * promEnd and statement. Every field is nullable, and statement defaults to an empty list.
 */
package com.galnevo.zoniz.data.shop

import com.galnevo.zoniz.data.Loyalty
import com.squareup.moshi.Json
import org.joda.time.DateTime

data class PromotionPoints(
    @Json(name = "shop") val owner: String?,
    @Json(name = "promName")  val campaignName: String?,
    @Json(name = "balance")  val balance: Int?,
    @Json(name = "promEnd") val promotionEndDate: DateTime?,
    @Json(name = "statement") val statement: List<Loyalty.StatementRow>? = emptyList()
)

/*
 * Holds the shop and promotion name as required values and nine optional nullable fields. Each
 * field is bound through @Json to a JSON key that differs from its Kotlin name.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * EnterPromotionBodyJsonAdapter depends on this parameter order for its options list, its mask
 * bits and its constructor signature, so these must change together.
 */
@JsonClass(generateAdapter = true)
data class EnterPromotionBody(
    @Json(name = "shop")
    val shopId: String,
    @Json(name = "promName")
    val promotionName: String,
    @Json(name = "openId")
    val userId: String? = null,
    @Json(name = "token")
    val facebookToken: String? = null,
    @Json(name = "pollMotive")
    var pollReason: String? = null,
    @Json(name = "pollOption")
    var pollOptionIndex: Int? = null,
    @Json(name = "pic")
    var pictureUrl: String? = null,
    @Json(name = "vipCode")
    var vipCode: String? = null,
    @Json(name = "validCode")
    var validCode: String? = null,
    @Json(name = "retailCode")
    var retailCode: String? = null,
    @Json(name = "prodPointsId")
    var loyaltyPrizeId: String? = null
)

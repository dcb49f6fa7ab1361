/*
 * Models a voucher with its codes, owner, validity dates and display texts, plus optional nested
 * sections for scratch tickets, loyalty prizes, product discounts and retail details. The nested
 * classes marked @JsonClass get Moshi-generated adapters that map JSON keys such as "name_int" or
 * "prodIds" onto fields. getMultiLanguageItem chooses between a default-language text and an
 * international one, using useIntLanguage.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * generatedDate is set from DateTime.now() whenever a Voucher is built without it, so it records
 * construction time unless a value is passed.
 */
data class Voucher (
    var code: String,
    var campaignName: String,
    var ownerId: String,
    var number: String = "",
    var fromDate: DateTime? = null,
    var toDate: DateTime? = null,
    var generatedDate: DateTime = DateTime.now(),
    var collectedDate: DateTime? = null,
    var pin: String? = null,
    var isScratched: Boolean? = null,
    var details: Details,
    var scratchTicket: ScratchTicket? = null,
    var loyaltyPrize: LoyaltyPrize? = null,
    var retailDetails: RetailDetails? = null,
    var useIntLanguage: Boolean? = null,
    val orderIdUsed: String? = null,
    val productsDiscount: ProductsDiscount? = null
) {
    data class Details(
        val imageUrl: String = "",
        val title: String? = null,
        val description: String? = null,
        val smallTitle: String? = null,
        val smallDescription: String? = null,
        val conditions: String? = null,
        val info: String? = null,
        val scratchLabel: String? = null,
        val voucherTitle: String? = null,
        val contentType: Int? = null
    )

    /**
     * Texts come in pairs, a plain key and an "_int" key, which suit getMultiLanguageItem.
     */
    @JsonClass(generateAdapter = true)
    data class ScratchTicket(
        @Json(name = "name") val title: String? = null,
        @Json(name = "name_int") val titleInt: String? = null,
        @Json(name = "desc") val description: String? = null,
        @Json(name = "desc_int") val descriptionInt: String? = null,
        @Json(name = "loser") val loser: Boolean? = null
    )

    /**
     * id is the only field without a default, so with the generated adapter a JSON object lacking
     * "id" fails to parse; absent optional keys become null.
     */
    @JsonClass(generateAdapter = true)
    data class LoyaltyPrize (
        @Json(name = "id") val id: String,
        @Json(name = "name") val productName: String? = null,
        @Json(name = "name_int") val productNameInt: String? = null,
        @Json(name = "info") val productInfo: String? = null,
        @Json(name = "info_int") val productInfoInt: String? = null,
        @Json(name = "points") val points: Int? = null,
        @Json(name = "prodDiscount") val discount: Int? = null,
        @Json(name = "prodIds") val productList: List<String>? = null,
        @Json(name = "prodTag") val productTag: String? = null
    )

    @JsonClass(generateAdapter = true)
    data class ProductsDiscount (
        @Json(name = "prodIds") val productList: List<String>? = null,
        @Json(name = "discount") val discount: Int? = null,
        @Json(name = "prodTag") val productTag: String? = null
    )

    /**
     * codeRequired is false when the key is absent but null when the JSON holds an explicit null.
     */
    @JsonClass(generateAdapter = true)
    data class RetailDetails(
        @Json(name = "code") val code: String,
        @Json(name = "location") val location: String? = null,
        @Json(name = "codeRequired") val codeRequired: Boolean? = false
    )

    /**
     * If one text is null or blank the other is returned unchecked, so both blank returns
     * international. For example ("a", " ") gives "a".
     */
    fun getMultiLanguageItem(defaultLanguage: String? = null, international: String? = null) =
        if (defaultLanguage.isNullOrBlank()) {
            international
        } else if (international.isNullOrBlank()) {
            defaultLanguage
        } else {
            // Only an explicit false picks the default text; null or true gives international.
            if (useIntLanguage == false) defaultLanguage else international
        }
}

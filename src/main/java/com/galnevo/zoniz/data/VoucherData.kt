/*
 * Holds one voucher as it arrives in JSON and turns it into the app's Voucher model. Moshi fills
 * the class through a generated adapter, mapping short JSON keys to the fields. Many texts come in
 * pairs: a local field and an "_int" field. toVoucher decides once which member of each pair to
 * use, based on the device language. It then builds Voucher with its nested Details, RetailDetails
 * and ProductsDiscount objects.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * Nearly every field is nullable or has a default, so keys missing from the JSON are tolerated.
 * generatedDate falls back to the time of parsing, and imageUrl falls back to an empty string.
 * retailCode and retailLocation are var, so they can be changed after parsing.
 */
@JsonClass(generateAdapter = true)
data class VoucherData(
    @Json(name = "shop") val shop: String? = null,
    @Json(name = "promName") val promotionId: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "title_int") val title_int: String? = null,
    @Json(name = "desc") val description: String? = null,
    @Json(name = "desc_int") val description_int: String? = null,
    @Json(name = "vTitle") val smallTitle: String? = null,
    @Json(name = "vTitle_int") val smallTitle_int: String? = null,
    @Json(name = "vSubtitle") val smallDescription: String? = null,
    @Json(name = "valid") val conditions: String? = null,

    @Json(name = "fromDate") val fromDate: DateTime? = null,
    @Json(name = "toDate") val toDate: DateTime? = null,
    @Json(name = "imageUrl") val imageUrl: String = "",
    @Json(name = "code") val code: String?,
    @Json(name = "genDate") val generatedDate: DateTime = DateTime.now(),
    @Json(name = "colDate") val collectedDate: DateTime? = null,
    @Json(name = "vInfo") val info: String? = null,
    @Json(name = "vInfo_int") val info_int: String? = null,
    @Json(name = "scratchLabel") val scratchLabel: String? = null,
    @Json(name = "scratchLabel_int") val scratchLabel_int: String? = null,
    @Json(name = "ticket") val ticket: Voucher.ScratchTicket? = null,
    @Json(name = "pin") val pin: String? = null,
    @Json(name = "no") val number: String? = null,
    @Json(name = "vText1") val voucherTitle: String? = null,
    @Json(name = "vText1_int") val voucherTitle_int: String? = null,
    @Json(name = "ban") val contentType: Int? = null,
    @Json(name = "retailCodeReq") val retailCodeReq: Boolean? = null,
    @Json(name = "retailCode") var retailCode: String? = null,
    @Json(name = "retailName") var retailLocation: String? = null,
    @Json(name = "lang") val language: String? = null,
    @Json(name = "intLang") val intlanguage: String? = null,
    @Json(name = "prodPoints") val loyaltyProductConf: Voucher.LoyaltyPrize? = null,
    @Json(name = "productsOrder") val orderIdUsed: String? = null,
    @Json(name = "prodDiscount") val productsDiscount: Voucher.ProductsDiscount? = null
) {

    // code must be non-null here, because the !! below throws a NullPointerException otherwise.
    // Missing ids fall back to empty strings, and the other values are copied as they are.
    fun toVoucher(phoneLanguage: String): Voucher {
        // International content is used only when intLang is non-empty and the phone language does
        // not start with lang. For example, lang "he", intLang "en" and phone "en-US" give true.
        // If lang is null it becomes the text "null", which phone codes normally do not start
        // with.
        val useIntContent = (intlanguage?.isNotEmpty() == true) && !phoneLanguage.startsWith(language.toString())
        // smallDescription and conditions have no "_int" twin and are passed through unchanged.
        // Every paired text goes through getMultiLanguageItem with the same flag.
        return Voucher(
            code = code!!,
            campaignName = promotionId ?: "",
            ownerId = shop ?: "",
            number = number ?: "",
            fromDate = this.fromDate,
            toDate = this.toDate,
            generatedDate = this.generatedDate,
            collectedDate = this.collectedDate,
            pin = this.pin,
            null,
            scratchTicket = this.ticket,
            details = Voucher.Details(
                imageUrl = this.imageUrl,
                title = getMultiLanguageItem(title, title_int, useIntContent),
                description = getMultiLanguageItem(description, description_int, useIntContent),
                smallTitle = getMultiLanguageItem(smallTitle, smallTitle_int, useIntContent),
                smallDescription = this.smallDescription,
                conditions = this.conditions,
                info = getMultiLanguageItem(info, info_int, useIntContent),
                scratchLabel = getMultiLanguageItem(scratchLabel, scratchLabel_int, useIntContent),
                voucherTitle = getMultiLanguageItem(
                    voucherTitle,
                    voucherTitle_int,
                    useIntContent
                ),
                contentType = contentType
            ),
            loyaltyPrize = loyaltyProductConf,
            retailDetails = retailCode?.let {
                // Retail details exist only when retailCode is set. Location and codeRequired may
                // still be null.
                Voucher.RetailDetails(
                    code = it,
                    location = retailLocation,
                    codeRequired = retailCodeReq
                )
            },
            useIntLanguage = useIntContent,
            orderIdUsed = orderIdUsed,
            productsDiscount = if (loyaltyProductConf == null) {
                // With no loyalty prize, the parsed prodDiscount is passed through unchanged.
                productsDiscount
            } else{
                // A loyalty prize takes precedence. Its product list, discount and tag form the
                // discount, and any prodDiscount from the JSON is ignored.
                Voucher.ProductsDiscount(
                    productList = loyaltyProductConf.productList,
                    discount = loyaltyProductConf.discount,
                    productTag = loyaltyProductConf.productTag
                )
            }
        )
    }

}

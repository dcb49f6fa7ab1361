/*
 * Turns a campaign-details payload parsed by Moshi into the app's Campaign model, choosing for
 * each text field between the default value and its _int counterpart based on the phone's
 * language. toCampaign first builds Campaign.Details from the nested data block, then wraps it in
 * a Campaign together with dates, guided tour, tags and loyalty points. Most text fields get an
 * inline flag that is true when intlanguage is non-empty and phoneLanguage does not contain
 * language. getLanguageList makes the same choice for the poll candidates, and
 * isInternationalLanguageUsed supplies the stored language flag. toCampaign only reads the parsed
 * properties, so it can be called again with a different phone language.
 */
package com.galnevo.zoniz.data

import app.util.HtmlTextFormatter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * shop, name, data and lastMod have no defaults, so the generated adapter rejects JSON that lacks
 * them, while the nullable properties become null when absent. lastMod is a Joda DateTime, so the
 * Moshi instance used for parsing needs an adapter for that type.
 */
@JsonClass(generateAdapter = true)
data class CampaignDetailsData(
    @Json(name = "shop") var shop: String,
    @Json(name = "name") var name: String,
    @Json(name = "data") var data: Data,
    @Json(name = "lastMod") var lastMod: DateTime,
    @Json(name = "lang") val language: String? = null,
    @Json(name = "intLang") val intlanguage: String? = null,
    @Json(name = "priority") val priority: Int? = null,
    @Json(name = "productStamps") val productsLoyaltyPoints: List<ProductsLoyaltyPointsResponse>? = null
) {
    // Falls back to the default list when the phone uses the campaign language
    // or any international entry is empty.
    private fun getLanguageList(
        default: List<String>? = null,
        international: List<String>? = null,
        language: String?,
        phoneLanguage: String
    ) =
        if (default.isNullOrEmpty().not())
            /**
             * Uses contains, as toCampaign does, so campaign "en" with phone "en-US" picks the
             * default list here as well as the default text elsewhere.
             */
            if (international.isNullOrEmpty().not().and(phoneLanguage.contains(language ?: "-").not()))
                /**
                 * The !! cannot throw, because the enclosing condition has already ruled out a
                 * null list. When default is null or empty, international is returned as it
                 * stands, so the result may itself be null; for example, candidates ["A","B"] with
                 * international ["X",""] yield ["A","B"].
                 */
                if (international!!.any { str -> str == "" }) default else international
            else default
        else international

    /**
     * True only when intlanguage and iContent_int are both non-blank and phoneLanguage differs
     * exactly from language. The result feeds isInternationalLanguageUsed on Details and
     * useInternationalLanguage on Campaign.
     */
    private fun isInternationalLanguageUsed(phoneLanguage: String) =
        if (intlanguage.isNullOrBlank().not()
                .and(data.iContent_int.isNullOrBlank().not())
                .and(phoneLanguage != language)
        ) true
        else false

    /**
     * Each text flag treats a null language as "-". With language null and intlanguage "he", phone
     * "en" gives true, but phone "en-US" gives false because it contains "-". The flag is passed
     * to getMultiLanguageItem together with the default and _int values.
     */
    fun toCampaign(htmlParseUtils: HtmlTextFormatter, phoneLanguage: String): Campaign {
        // Only pollQuestion, contentTitle, content, termsTitle and terms go through htmlToText;
        // the other text fields are passed on as getMultiLanguageItem returns them. imageUrl keeps
        // only the part before the first '?', so "img.jpg?w=300" becomes "img.jpg", and a URL
        // without '?' is kept whole. hasUpdatedDetails is always true for objects built here.
        val campaignDetails = Campaign.Details(
            title = getMultiLanguageItem(
                data.title,
                data.title_int,
                (intlanguage.isNullOrEmpty().not()
                    .and(phoneLanguage.contains(language?: "-").not()))
            ),
            description = getMultiLanguageItem(
                data.description,
                data.description_int,
                (intlanguage.isNullOrEmpty().not()
                    .and(phoneLanguage.contains(language?: "-").not()))
            ),
            pollInfo = data.znPollQuestion?.let {

                // Built only when znPollQuestion is non-null, otherwise pollInfo is null. The vote
                // fields all read from data.poll and are null when it is missing. pollLabel,
                // znPollResult and pollReasonLabel are copied without any language choice.
                Campaign.Details.PollInfo(
                    pollQuestion = htmlParseUtils.htmlToText(
                        getMultiLanguageItem(
                            data.znPollQuestion,
                            data.znPollQuestion_int,
                            (intlanguage.isNullOrEmpty().not()
                                .and(phoneLanguage.contains(language?: "-").not()))
                        )
                    ),
                    candidates = getLanguageList(
                        default = data.pollCandidates,
                        international = data.pollCandidates_int,
                        language = language,
                        phoneLanguage = phoneLanguage
                    ),
                    isReasonRequired = data.poll?.isReasonRequired,
                    canSeeResult = data.poll?.canSeeResult,
                    totalVotes = data.poll?.totalVotes,
                    votes = data.poll?.votes,
                    znPollVote = getMultiLanguageItem(
                        data.znPollVote,
                        data.znPollVote_int,
                        (intlanguage.isNullOrEmpty().not()
                            .and(phoneLanguage.contains(language?: "-").not()))
                    ),
                    pollLabel = data.znPollDisplay,
                    znPollResult = data.znPollResult,
                    pollReasonLabel = data.znPollMotiveLabel,
                    voteEndDate = data.poll?.voteEndDate
                )
            },
            contentTitle = htmlParseUtils.htmlToText(
                getMultiLanguageItem(
                    data.iTitle,
                    data.iTitle_int,
                    (intlanguage.isNullOrEmpty().not()
                        .and(phoneLanguage.contains(language?: "-").not()))
                )
            ),
            content = htmlParseUtils.htmlToText(
                getMultiLanguageItem(
                    data.iContent,
                    data.iContent_int,
                    (intlanguage.isNullOrEmpty().not()
                        .and(phoneLanguage.contains(language?: "-").not()))
                )
            ),
            overlayTitle = getMultiLanguageItem(
                data.vTitle,
                data.vTitle_int,
                (intlanguage.isNullOrEmpty().not()
                    .and(phoneLanguage.contains(language?: "-").not()))
            ),
            overlaySubtitle = getMultiLanguageItem(
                data.vSubtitle,
                data.vSubtitle_int,
                (intlanguage.isNullOrEmpty().not()
                    .and(phoneLanguage.contains(language?: "-").not()))
            ),
            imageUrl = data.image.substringBefore('?'),
            imageHeight = data.imgHeight,
            imageWidth = data.imgWidth,
            termsTitle = htmlParseUtils.htmlToText(
                getMultiLanguageItem(
                    data.disclaimerTitle,
                    data.disclaimerTitle_int,
                    (intlanguage.isNullOrEmpty().not()
                        .and(phoneLanguage.contains(language?: "-").not()))
                )
            ),
            terms = htmlParseUtils.htmlToText(
                getMultiLanguageItem(
                    data.disclaim,
                    data.disclaim_int,
                    (intlanguage.isNullOrEmpty().not()
                        .and(phoneLanguage.contains(language?: "-").not()))
                )
            ),
            videoUrl = data.videoUrl,
            showEnter = data.znEnterShow,
            enterLabel = getMultiLanguageItem(
                data.znEnter,
                data.znEnter_int,
                (intlanguage.isNullOrEmpty().not()
                    .and(phoneLanguage.contains(language?: "-").not()))
            ),
            enterMsg = getMultiLanguageItem(
                data.znEnterMsg,
                data.znEnterMsg_int,
                (intlanguage.isNullOrEmpty().not()
                    .and(phoneLanguage.contains(language?: "-").not()))
            ),
            facebookData = data.fb,
            validationCode = data.validCode,
            postPicInfo = data.postPic,
            voucherInfo = data.voucherInfo,
            hasUpdatedDetails = true,
            language = language,
            languageInt = intlanguage,
            isInternationalLanguageUsed = isInternationalLanguageUsed(phoneLanguage),
            place = data.coordinateLocation?.place,
            originalImageLink = data.prodImage,
            openUrl = data.linkDetails?.url
        )

        // Read once so arrivedDate and nearbyDate hold the same instant.
        val now = DateTime.now()

        // Inside run, this is campaignDetails, which is how details receives it. Because run is
        // inline, the return leaves toCampaign directly.
        campaignDetails.run {
            // pageLink joins shop and name with a slash, so "acme" and "sale" give "acme/sale". An
            // empty genderAgeFilter becomes null, the same as a missing one. Loyalty entries whose
            // conversion returns null are dropped and the rest are copied into an ArrayList, while
            // a null list stays null. isInternationalLanguageUsed is evaluated again here and
            // gives the same value as for the details.
            return Campaign(
                name = name,
                ownerId = shop,
                pageLink = shop.plus("/".plus(name)),
                arrivedDate = now,
                expireDate = data.endDate,
                modifiedDate = lastMod,
                nearbyDate = now,
                details = this,
                eventDetails = data.eventDetails,
                tags = data.tags,
                guidedTour = data.thName?.let { tourName ->
                    if (tourName.isNotBlank())
                        // A tour is created only for a non-blank thName; a null or blank name
                        // leaves guidedTour null. A missing thStart is treated as false.
                        Campaign.GuidedTour(
                            name = tourName,
                            type = data.treasureHuntType,
                            isStart = data.thStart ?: false,
                            nextCampaign = data.thNext
                        ) else null
                },
                priority =  priority,
                genderAgeGroups = if(data.genderAgeFilter.isNullOrEmpty()) null else data.genderAgeFilter,
                useInternationalLanguage = isInternationalLanguageUsed(phoneLanguage),
                productsLoyaltyPoints = productsLoyaltyPoints?.mapNotNull { it.toProductsLoyaltyPoints() }?.let { ArrayList(it) },
                startDateCampaign = data.startDate
            )
        }
    }
}

/*
 * Maps a backend campaign payload, read through Moshi's generated adapter, into the app's Campaign
 * model. toCampaign decides once whether the international text variants apply for the phone's
 * language. It then passes that flag to getMultiLanguageItem for each localized text pair while
 * building Campaign.Details. The rest of the Campaign is copied straight from fields or derived
 * from the call's arguments, such as the beacon list and the nearby time. Fields missing from the
 * JSON take the constructor defaults, so image sizes become 1 and image links become empty
 * strings.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * Campaign payload as delivered by the backend, with its defaults.
 * Converted into a [Campaign] by toCampaign().
 */
@JsonClass(generateAdapter = true)
data class CampaignData(
    @Json(name = "name") val promotionId: String,
    @Json(name = "title") val title: String,
    @Json(name = "title_int") val title_int: String? = null,
    @Json(name = "description") val description: String,
    @Json(name = "description_int") val description_int: String? = null,
    @Json(name = "shop") val storeId: String,
    @Json(name = "pageLink") val pageLink: String,
    @Json(name = "contentTitle") val contentTitle: String? = null,
    @Json(name = "imageLink") val imageLink: String = "",
    @Json(name = "expireDate") val expireDate: DateTime? = null,
    @Json(name = "startDate") val startDate: DateTime? = null,
    @Json(name = "lastModDate") val lastModifiedDate: DateTime? = null,
    @Json(name = "format") val format: String? = null,
    @Json(name = "vTitle") val smallTitle: String? = null,
    @Json(name = "vTitle_int") val smallTitle_int: String? = null,
    @Json(name = "vSubtitle") val smallDescription: String? = null,
    @Json(name = "vSubtitle_int") val smallDescription_int: String? = null,
    @Json(name = "imgWidth") val imgWidth: Int = 1,
    @Json(name = "iContent") var iContent: String? = null,
    @Json(name = "iContent_int") var iContent_int: String? = null,
    @Json(name = "imgHeight") val imgHeight: Int = 1,
    @Json(name = "shopLogo") val storeLogo: String? = null,
    @Json(name = "shopTitle") val storeName: String? = null,
    @Json(name = "thName") val treasureHuntName: String? = null,
    @Json(name = "lang") val language: String? = null,
    @Json(name = "intLang") val intlanguage: String? = null,
    @Json(name = "thNext") val treasureHuntNext: String? = null,
    @Json(name = "thStart") val isTreasureHuntStart: Boolean? = null,
    @Json(name = "thType") val treasureHuntType: String? = null,
    @Json(name = "videoUrl") val videoUrl: String? = null,
    @Json(name = "ban") val contentType: Int? = null,
    @Json(name = "brand") val brand: String? = null,
    @Json(name = "retailCode") var retailCode: String? = null,
    @Json(name = "tags") val tags: List<String>? = null,
    @Json(name = "ver") val version: Long? = null,
    @Json(name = "event") val eventDetails: Campaign.EventDetailsResponse? = null,
    @Json(name = "locs") val locations: List<Campaign.GeoLoc>? = null,
    @Json(name = "location") val coordinateLocation: CampaignLocation? = null,
    @Json(name = "link") val linkDetails: LinkDetails? = null,
    @Json(name = "notifyOnMobileApp") val notifyUser: Boolean? = null,
    @Json(name = "originalImageLink") val originalImageLink: String = "",
    @Json(name = "priority") val priority: Int? = null,
    @Json(name = "displayTime") val displayTime: Int? = null,
    @Json(name = "genderAgeFilter") val genderAgeFilter: List<String>? = null,
    @Json(name = "beacons") val beacons: List<String>? = null,
    @Json(name = "navVenues") val venues: List<String>? = null,
    @Json(name = "productStamps") val productsLoyaltyPoints: List<ProductsLoyaltyPointsResponse>? = null
) {
    // The url may be null, so openUrl is null both when link is absent and when it has no url.
    @JsonClass(generateAdapter = true)
    data class LinkDetails(@Json(name = "url") val url: String?)

    // Picks one text from a default/international pair, giving non-blank text priority over the
    // flag.
    private fun getMultiLanguageItem(defaultLanguage: String? =null, international: String? =null, useInternational: Boolean): String? {
        /**
         * Blankness is checked before useInternational, so a blank default returns the
         * international value even when that value is null or blank too.
         */
        return when {
            //fall back to the international text if the default one is blank
            defaultLanguage.isNullOrBlank() -> international
            international.isNullOrBlank() -> defaultLanguage
            // Reached only when both texts are non-blank, so the flag decides only here. Example:
            // ("", "Hola", false) gives "Hola"; ("Hi", "Hola", true) gives "Hola"; ("Hi", null,
            // true) gives "Hi".
            useInternational -> international
            else -> defaultLanguage
        }
    }

    // True only when intlanguage and smallTitle_int are both non-blank and phoneLanguage is not
    // exactly equal to language. Unlike the prefix check in toCampaign, this compares whole
    // strings, so "en-US" against "en" counts as different.
    private fun isInternationalLanguageUsed(phoneLanguage: String): Boolean {

        return !(intlanguage.isNullOrBlank() ||
                smallTitle_int.isNullOrBlank()
                || phoneLanguage == language)

    }

    // fromBeacons defaults to an empty list and nearbyDate to the current time. displayTime is
    // added to nearbyDate as hours, so 3 with a nearbyDate of 10:00 gives a displayHideDate of
    // 13:00, and a null displayTime leaves it null.
    fun toCampaign(fromBeacons: List<String> = listOf(), nearbyDate: DateTime = DateTime.now(), phoneLanguage: String): Campaign {
        // A prefix match, so language "en" with phone "en-GB" keeps the default texts, while
        // "fr-FR" switches to the international ones. A null language becomes the string "null"
        // here, so the international texts are used whenever intlanguage is non-empty. An empty
        // language matches every phone language and keeps the default texts.
        val isIntUsed = !intlanguage.isNullOrEmpty() && !phoneLanguage.startsWith(language.toString())

        // Only title, description, iContent, smallTitle and smallDescription are localized;
        // contentTitle, the image fields and the other values pass through unchanged. place and
        // openUrl are null when their enclosing object is absent.
        val details: Campaign.Details =
            Campaign.Details(
                getMultiLanguageItem(title, title_int, isIntUsed),
                getMultiLanguageItem(description, description_int, isIntUsed),
                contentTitle,
                getMultiLanguageItem(iContent,iContent_int, isIntUsed),
                getMultiLanguageItem(smallTitle, smallTitle_int, isIntUsed),
                getMultiLanguageItem(smallDescription, smallDescription_int, isIntUsed),
                imageLink,
                imgHeight,
                imgWidth,
                videoUrl = videoUrl, language = language,
                languageInt = intlanguage,
                place = coordinateLocation?.place,
                originalImageLink = originalImageLink,
                openUrl = linkDetails?.url
            )

        // True only when fromBeacons holds exactly one entry equal to this fixed identifier. An
        // empty list or any extra entry gives false, and the result is passed on as isEverywhere.
        val oneZeroAddress =
            (fromBeacons.size == 1 && fromBeacons[0] == "00000000-0000-0000-0000-000000000000_0_0")
        // arrivedDate is taken at conversion time, not from nearbyDate, so each call stamps
        // a new value. An empty genderAgeFilter becomes null. Product stamps that convert to null
        // are dropped.
        return Campaign(
            name = promotionId,
            ownerId = storeId,
            pageLink = pageLink,
            arrivedDate = DateTime.now(),
            expireDate = expireDate,
            modifiedDate = lastModifiedDate,
            nearbyDate = nearbyDate,
            details = details,
            eventDetails = eventDetails?.toEventDetails(),
            isEverywhere = oneZeroAddress,
            locations = locations,
            tags = tags,
            guidedTour = if (treasureHuntName.isNullOrBlank())
                null
            else
                Campaign.GuidedTour(treasureHuntName,
                    treasureHuntType, isTreasureHuntStart ?: false, treasureHuntNext),
            notifyUser = notifyUser,
            priority = priority,
            displayHideDate = displayTime?.let { nearbyDate.plusHours(it) },
            genderAgeGroups = if(genderAgeFilter.isNullOrEmpty()) null else genderAgeFilter,
            beacons = beacons,
            useInternationalLanguage = isIntUsed,
            venues = venues,
            productsLoyaltyPoints = productsLoyaltyPoints?.mapNotNull { it.toProductsLoyaltyPoints() },
            startDateCampaign = startDate
        )
    }
}

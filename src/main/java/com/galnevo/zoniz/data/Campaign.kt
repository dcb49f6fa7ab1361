/*
 * Holds one campaign and its nested Moshi-mapped parts: details, social state, poll, event,
 * places, vouchers and translation data. Translation is a round trip by position:
 * getStringsToTranslate builds an ordered list of texts, the translated list is stored in
 * googleTranslation.listTranslation, and setTranslation writes each entry back to the field at the
 * same index. So the two methods must keep the same order. equals and hashCode compare only a
 * chosen subset of fields. The type, isAr and isUsingInternationalLanguage values are computed
 * once, on first access, from fields that are still mutable.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale
import org.joda.time.DateTime
import app.util.HtmlTextFormatter

/**
 * Campaign itself has no JsonClass annotation, unlike its nested types. Many fields are var, and
 * translation and the lazy properties below read or overwrite them in place.
 */
data class Campaign(
    var name: String = "",
    var ownerId: String = "",
    var pageLink: String = "",
    var arrivedDate: DateTime = DateTime.now(),
    var expireDate: DateTime? = null,
    var modifiedDate: DateTime? = null,
    var nearbyDate: DateTime = DateTime.now(),
    var details: Details = Details(),
    var socialAction: SocialAction = SocialAction(),
    var eventDetails: EventDetails? = null,
    var isEverywhere: Boolean = false,
    var googleTranslation: GoogleTranslation? = null,
    var locations: List<GeoLoc>? = null,
    var tags: List<String>? = null,
    var guidedTour: GuidedTour? = null,
    val notifyUser: Boolean? = null,
    val priority: Int? = null,
    val displayHideDate: DateTime? = null,
    val genderAgeGroups: List<String>? = null,
    val beacons: List<String>? = null,
    val useInternationalLanguage: Boolean? = false,
    val venues: List<String>? = null,
    val productsLoyaltyPoints: List<ProductsLoyaltyPoints>? = null,
    val startDateCampaign: DateTime? = null
) {

    @JsonClass(generateAdapter = true)
    data class GuidedTour(@Json(name = "name") val name: String,
                          @Json(name = "tourType") val type: String?,
                          @Json(name = "isStart") val isStart: Boolean,
                          @Json(name = "nextCampaign") val nextCampaign: String?)

    /**
     * The JSON keys "b" and "r" map to id and radius. Coordinates are a list of coordinate lists,
     * and no particular shape is enforced here.
     */
    @JsonClass(generateAdapter = true)
    data class GeoLoc(@Json(name = "type") val type: String?,
                      @Json(name = "coordinates") val coordinates: List<List<Double>>,
                      @Json(name = "b") var id: String?,
                      @Json(name = "r") var radius: Int? = null)

    @JsonClass(generateAdapter = true)
    data class SocialAction(@Json(name = "shared") var shared: Boolean = false,
                            @Json(name = "enteredPromotion") var enteredPromotion: Boolean = false,
                            @Json(name = "photoUrl") var photoUrl: String? = null,
                            @Json(name = "viewed") var viewed: Boolean? = false,
                            @Json(name = "selectedPollOption") var selectedPollOption: Int? = null) {

        /**
         * Equality ignores viewed, and a null photoUrl matches an empty one. So two actions that
         * differ only in whether they were viewed count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val sa2 = other as SocialAction?
            return shared == sa2!!.shared
                    && enteredPromotion == sa2.enteredPromotion
                    && (photoUrl ?: "") == (sa2.photoUrl ?: "")
                    && selectedPollOption == sa2.selectedPollOption
        }

        /**
         * Hashes the same four fields that equals compares, leaving out viewed, so equal actions
         * hash alike.
         */
        override fun hashCode(): Int {
            var result = shared.hashCode()
            result = 31 * result + enteredPromotion.hashCode()
            result = 31 * result + (photoUrl?.hashCode() ?: 0)
            result = 31 * result + (selectedPollOption?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Most text fields are var because setTranslation overwrites them in place. Image height and
     * width default to 1 rather than 0.
     */
    @JsonClass(generateAdapter = true)
    data class Details(
        @Json(name = "title") var title: String? = null,
        @Json(name = "description") var description: String? = null,
        @Json(name = "contentTitle") var contentTitle: String? = null,
        @Json(name = "content") var content: String? = null,
        @Json(name = "overlayTitle") var overlayTitle:String? = null,
        @Json(name = "overlaySubtitle") var overlaySubtitle: String? = null,
        @Json(name = "imageUrl") val imageUrl: String = "",
        @Json(name = "imageHeight") val imageHeight: Int = 1,
        @Json(name = "imageWidth") val imageWidth: Int = 1,
        @Json(name = "termsTitle") var termsTitle: String? = null,
        @Json(name = "terms") var terms: String? = null,
        @Json(name = "videoUrl") val videoUrl: String? = null,
        @Json(name = "showEnter") val showEnter: Boolean? = null,
        @Json(name = "enterLabel") var enterLabel: String? = null,
        @Json(name = "enterMsg") var enterMsg: String? = null,
        @Json(name = "facebookData") val facebookData: FacebookData? = null,
        @Json(name = "validationCode") val validationCode: ValidCodeInfo? = null,
        @Json(name = "pollInfo") val pollInfo: PollInfo? = null,
        @Json(name = "postPicInfo") val postPicInfo: PostPicInfo? = null,
        @Json(name = "voucherInfo") val voucherInfo: VoucherInfo? = null,
        @Json(name = "hasUpdatedDetails") val hasUpdatedDetails: Boolean = false,
        @Json(name = "language") val language: String? = null,
        @Json(name = "languageInt") val languageInt: String? = null,
        @Json(name = "isInternationalLanguageUsed") val isInternationalLanguageUsed: Boolean? = null,
        @Json(name = "place") val place: Place? = null,
        @Json(name = "originalImageLink") val originalImageLink: String = "",
        @Json(name = "openUrl") val openUrl: String? = null
    ) {

        @JsonClass(generateAdapter = true)
        data class FacebookData(@Json(name = "shareBtn") var shareBtn: String? = null,
                                @Json(name = "shareReqMsg") var shareReqMsg: String? = null,
                                @Json(name = "shareConfirmedBtn") var shareConfirmedBtn: String? = null,
                                @Json(name = "isShareReq") var isShareReq: Boolean? = null,
                                @Json(name = "showShare") var showShare: Boolean? = null,
                                @Json(name = "shareBtnHref") var shareBtnHref: String? = null,
                                @Json(name = "showLikeBtn") var showLikeBtn: Boolean? = null,
                                @Json(name = "likeBtnHref") var likeBtnHref: String? = null,
                                @Json(name = "showCheckin") var showCheckin: Boolean? = null,
                                @Json(name = "isCheckinReq") var isCheckinReq: Boolean? = null,
                                @Json(name = "checkinBtn") var checkinBtn: String? = null,
                                @Json(name = "checkinBtnHref") var checkinBtnHref: String? = null,
                                @Json(name = "checkinReqMsg") var checkinReqMsg: String? = null,
                                @Json(name = "hashtag") var hashtag: String? = null)

        // The short JSON keys "req", "error" and "nr" map to the longer Kotlin names declared
        // here.
        @JsonClass(generateAdapter = true)
        data class ValidCodeInfo(@Json(name = "req") val isRequired: Boolean = false,
                                 @Json(name = "msg") val msg: String? = null,
                                 @Json(name = "label") val label: String? = null,
                                 @Json(name = "error") val errorMsg: String? = null,
                                 @Json(name = "nr") val noCodes: Int? = null)

        @JsonClass(generateAdapter = true)
        data class PollInfo(@Json(name = "znPollQuestion") var pollQuestion: String? = null,
                            @Json(name = "pollCandidates") var candidates: List<String>? = null,
                            @Json(name = "motiveRequired") val isReasonRequired: Boolean? = null,
                            @Json(name = "seeResult") val canSeeResult: Boolean? = null,
                            @Json(name = "totalVotes") val totalVotes: Int? = null,
                            @Json(name = "votes") val votes: List<Int>? = null,
                            @Json(name = "znPollVote") var znPollVote: String? = null,
                            @Json(name = "znPollDisplay") var pollLabel: String? = null,
                            @Json(name = "znPollResult") var znPollResult: String? = null,
                            @Json(name = "znPollMotiveLabel") var pollReasonLabel: String? = null,
                            @Json(name = "voteEndDate") val voteEndDate: DateTime? = null)

        @JsonClass(generateAdapter = true)
        data class PostPicInfo(@Json(name = "req") val required: Boolean? = null,
                               @Json(name = "on") val postOn: String? = null) {

            // A null required counts as false. Only the end of postOn is checked, so required=true
            // with postOn="PIC_FB" gives true, while postOn="FB_PIC" gives false.
            fun onFacebook(): Boolean {
                return required ?: false && (postOn?.endsWith(ON_FB) ?: false)
            }

            // Same rule as onFacebook, but with the "ZN" suffix. Both can be false, for example
            // when required is null or postOn is null.
            fun onZoniz(): Boolean {
                return required ?: false && (postOn?.endsWith(ON_ZONIZ) ?: false)
            }

            companion object {
                private const val ON_ZONIZ = "ZN"
                private const val ON_FB = "FB"
            }
        }

        @JsonClass(generateAdapter = true)
        data class VoucherInfo(@Json(name = "prodPointsConf") val loyaltyPrizesMap: Map<String, LoyaltyPrize>? = null,
                               @Json(name = "ticketsConf") val ticketsConf: Map<String, Any>? = null)

        @JsonClass(generateAdapter = true)
        data class LoyaltyPrize(@Json(name = "name") val name: String? = null,
                                @Json(name = "name_int") val name_int: String? = null,
                                @Json(name = "info") val info: String? = null,
                                @Json(name = "points") val points: Int = 0) {

                /**
                 * Chooses between the two texts. If the default is null or empty, the
                 * international text is returned, even if it is null. Otherwise the default is
                 * returned when the international text is null or empty, when it has no text left
                 * once its HTML is turned into plain text, or when the device language is ro, se
                 * or fo. In all other cases the international text is returned. Example: ("Hola",
                 * "<p></p>") returns "Hola" if htmlToText yields an empty string.
                 */
                fun getMultiLanguageItem(defaultLanguage: String? = null, international: String? = null): String? {
                    val convertor = HtmlTextFormatter()
                    return if (defaultLanguage == null || defaultLanguage == "") {
                        international
                    } else if (international == null || international == ""
                            || convertor.htmlToText(international).length == 0
                            || Locale.getDefault().language == "ro"
                            || Locale.getDefault().language == "se"
                            || Locale.getDefault().language == "fo") {
                        defaultLanguage
                    } else {
                        international
                    }
                }

        }
    }

    /**
     * Unlike EventDetailsResponse, both dates and both times are required here, so this type holds
     * only complete events.
     */
    @JsonClass(generateAdapter = true)
    data class EventDetails(@Json(name = "place") val place: Place?,
                            @Json(name = "startDate") val startDate: DateTime,
                            @Json(name = "endDate") val endDate: DateTime,
                            @Json(name = "fromTime") val fromTime: Int,
                            @Json(name = "toTime") val toTime: Int)

    @JsonClass(generateAdapter = true)
    data class EventDetailsResponse(@Json(name = "place") val place: Place?,
                                    @Json(name = "startDate") val startDate: DateTime? = null,
                                    @Json(name = "endDate") val endDate: DateTime? = null,
                                    @Json(name = "fromTime") val fromTime: Int? = null,
                                    @Json(name = "toTime") val toTime: Int? = null) {

        /**
         * Returns null unless both dates are present. A missing fromTime or toTime becomes 0, and
         * a null place is passed through unchanged.
         */
        fun toEventDetails(): EventDetails? {
            return if (startDate != null && endDate != null) {
                EventDetails(place, startDate, endDate, fromTime ?: 0, toTime ?: 0)
            } else null
        }
    }

    @JsonClass(generateAdapter = true)
    data class ProductsLoyaltyPoints(@Json(name = "pid") val productId: String,
                                     @Json(name = "points") val points: Int)

    @JsonClass(generateAdapter = true)
    data class Place(@Json(name = "name") val name: String?,
                     @Json(name = "address") val address: String?,
                     @Json(name = "coordinates") val coordinates: List<Double>?,
                     @Json(name = "area") val area: String?)

    /**
     * The order is fixed and must match setTranslation. Indices 0–9 hold the ten detail texts, and
     * a null becomes "" so later indices never shift. When pollInfo exists, 10 is the question, 11
     * is the vote label, 12 onward are the candidates, and a final English phrase comes last.
     * Example: three candidates give indices 12–14 and the phrase at 15.
     */
    fun getStringsToTranslate(): List<String> {
        val translations = ArrayList<String>()
        translations.add(details.title ?: "")
        translations.add(details.description ?: "")
        translations.add(details.overlayTitle ?: "")
        translations.add(details.overlaySubtitle ?: "")
        translations.add(details.contentTitle ?: "")
        translations.add(details.content ?: "")
        translations.add(details.termsTitle ?: "")
        translations.add(details.terms ?: "")
        translations.add(details.enterMsg ?: "")
        translations.add(details.enterLabel ?: "")

        if (details.pollInfo != null) {
            translations.add(details.pollInfo?.pollQuestion ?: "")
            translations.add(details.pollInfo?.znPollVote ?: "")
            details.pollInfo?.candidates?.let {
                for (candidate in it) {
                    // Turns "|" into "<br>" so the separator survives translation. setTranslation
                    // turns it back.
                    translations.add(candidate.replace("|", "<br>"))
                }
            }
            // The phrase is chosen only by whether totalVotes is exactly 1. Null, 0 or 2 all add
            // "have voted".
            if (details.pollInfo?.totalVotes == 1) {
                translations.add("has voted")
            } else {
                translations.add("have voted")
            }
        }

        return translations
    }

    /**
     * Reads the translated list by the index order of getStringsToTranslate and needs at least ten
     * entries. If googleTranslation or its list is null, the ten detail fields are first set to
     * null, and then the !! below throws.
     */
    fun setTranslation() {
        details.title = googleTranslation?.listTranslation?.get(0)
        details.description = googleTranslation?.listTranslation?.get(1)
        details.overlayTitle = googleTranslation?.listTranslation?.get(2)
        details.overlaySubtitle = googleTranslation?.listTranslation?.get(3)
        details.contentTitle = googleTranslation?.listTranslation?.get(4)
        details.content = googleTranslation?.listTranslation?.get(5)
        details.termsTitle = googleTranslation?.listTranslation?.get(6)
        details.terms = googleTranslation?.listTranslation?.get(7)
        details.enterMsg = googleTranslation?.listTranslation?.get(8)
        details.enterLabel = googleTranslation?.listTranslation?.get(9)
        // From here on the list must be non-null. Index 10 and above are read only when the poll
        // has candidates, even though getStringsToTranslate adds the question and vote label
        // whenever pollInfo exists.
        val translations = googleTranslation?.listTranslation!!
        if (details.pollInfo?.candidates != null) {
            details.pollInfo?.pollQuestion = translations[10]
            details.pollInfo?.znPollVote = translations[11]

            val translatedCandidates = ArrayList<String>()
            // This is the last candidate index, not the count. With three candidates it is 2, so
            // the loop runs 0..2. With an empty list it is -1, and the loop does not run.
            val numberOfCandidates = details.pollInfo?.candidates!!.size - 1
            // candidate translations follow the poll question and vote label
            for (candidate in 0..numberOfCandidates) {
                // Keeps only candidates whose translated index exists. Three candidates read
                // indices 12–14, and any candidate past the list's end is dropped. The trailing
                // voted phrase at 15 is never read back.
                if (11 + (candidate + 1) < googleTranslation?.listTranslation!!.size)
                    translatedCandidates.add(translations[11 + (candidate + 1)].replace("<br>", "|"))
            }
            // Replaces the candidate list with the new one, which may be shorter than the original
            // if entries were dropped above.
            details.pollInfo?.candidates = translatedCandidates
        }
    }

    /**
     * Adds the modification time in milliseconds as a query suffix, so the URL changes whenever
     * modifiedDate changes. A null modifiedDate gives "?0". If the original link ends in ".gif",
     * the original link is used instead of imageUrl, e.g. "a.gif?1500".
     */
    fun updatedImageUrl(): String {
        val updatedKey = modifiedDate?.millis ?: 0L
        return if(details.originalImageLink.endsWith(GIF_EXTENSION)) {
            "${details.originalImageLink}?$updatedKey"
        } else {
            "${details.imageUrl}?$updatedKey"
        }
    }

    /**
     * listTranslation is matched to fields by index, as described for setTranslation. showLanguage
     * defaults to true when the JSON omits it.
     */
    @JsonClass(generateAdapter = true)
    data class GoogleTranslation(@Json(name = "listTranslation") var listTranslation: List<String>? = null,
                                 @Json(name = "languagePhone") var languagePhone: String? = null,
                                 @Json(name = "showLanguage") var showLanguage: Boolean = true)

    @JsonClass(generateAdapter = true)
    data class TranslationResponse(@Json(name = "data") val result: Translations? = null) {

    /**
     * Unwraps the nested "data" → "translations" shape into plain strings. Returns null when
     * either level is missing.
     */
    fun getTranslations(): List<String>? {
        return result?.getTranslations()
    }
}

    @JsonClass(generateAdapter = true)
    data class Translations(@Json(name = "translations") val translations: List<Translation>? = null) {
        /**
         * A null translatedText becomes "", so the list keeps one entry per translation and the
         * index alignment used by setTranslation still holds.
         */
        internal fun getTranslations(): List<String>? {
            return translations?.map {
                it.text ?: ""
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class Translation(@Json(name = "translatedText") val text: String? = null)

    /**
     * Computed once, on first access. The campaign-level flag wins when it is true; otherwise the
     * details flag is used, with null meaning false. Later changes to details do not change the
     * cached value.
     */
    val isUsingInternationalLanguage: Boolean by lazy {
        if (useInternationalLanguage == true) true else details.isInternationalLanguageUsed ?: false
    }

    /**
     * Compares only name, modifiedDate, hasUpdatedDetails, useInternationalLanguage, poll totals
     * and votes, socialAction, the phone language, showLanguage and genderAgeGroups. Text, dates
     * other than modifiedDate, and locations are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val campaign = other as Campaign?
        val dateNow = DateTime.now()
        return if (name != campaign!!.name) {
            false
        } else if (
            (modifiedDate ?: dateNow).millis != (campaign.modifiedDate ?: dateNow).millis
        ) {
            false
        } else if (
            details.hasUpdatedDetails != campaign.details.hasUpdatedDetails
        ) {
            false
        } else if (
            useInternationalLanguage != campaign.useInternationalLanguage
        ) {
            false
        } else if (
            (details.pollInfo?.totalVotes ?: 0) != (campaign.details.pollInfo?.totalVotes ?: 0)
        ) {
            false
        } else if (
            socialAction != campaign.socialAction
        ) {
            false
        } else if (
            (googleTranslation?.languagePhone ?: "") != (campaign.googleTranslation?.languagePhone ?: "")
        ) {
            false
        } else if (
            googleTranslation?.showLanguage != campaign.googleTranslation?.showLanguage
        ) {
            false
        } else if (
            details.pollInfo?.votes != campaign.details.pollInfo?.votes
        ) {
            false
        } else {
            genderAgeGroups == campaign.genderAgeGroups
        }

    }

    /**
     * Uses the equals fields except modifiedDate. Campaigns that differ only in modification time
     * share a hash, which is allowed because equals is the stricter check. A null totalVotes adds
     * 0, just as equals treats it as 0.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + details.hasUpdatedDetails.hashCode()
        result = 31 * result + (useInternationalLanguage?.hashCode() ?: 0)
        result = 31 * result + (details.pollInfo?.totalVotes ?: 0)
        result = 31 * result + socialAction.hashCode()
        result = 31 * result + (googleTranslation?.languagePhone ?: "").hashCode()
        result = 31 * result + (googleTranslation?.showLanguage?.hashCode() ?: 0)
        result = 31 * result + (details.pollInfo?.votes?.hashCode() ?: 0)
        result = 31 * result + (genderAgeGroups?.hashCode() ?: 0)
        return result
    }

    /**
     * Cached on first access. Changing name later does not change the type.
     */
    val type: Type by lazy {
        return@lazy typeFromName(name)
    }

    sealed class Type {
        object Default : Type()
        object Poll : Type()
        object Loyalty : Type()
    }

    /**
     * Case-insensitive substring test on name, cached once like type. "promo_ar_x" counts,
     * "promo_arx" does not.
     */
    val isAr: Boolean by lazy {
        name.contains("_AR_", ignoreCase = true)
    }


    companion object {
        const val GIF_EXTENSION = ".gif"

        /**
         * Case-insensitive substring match checked in order, so a name containing both markers is
         * treated as Poll. Example: "Static/Loyalty/abc" gives Loyalty, and "abc" gives Default.
         */
        fun typeFromName(name: String) : Type {
            return when {
                name.contains("static/poll/", ignoreCase = true) -> Type.Poll
                name.contains("static/loyalty/", ignoreCase = true) -> Type.Loyalty
                else -> Type.Default
            }
        }
    }
}

/*
 * ViewResult is the closed set of outcomes that use cases return as UseCaseResult values for a
 * screen to render. Singleton objects signal bare state changes, and data classes carry payloads
 * such as campaigns, vouchers, tags, share content, errors and device status. Because the
 * hierarchy is sealed, a `when` over it can be checked for exhaustiveness.
 */
package app.stats.events

import android.graphics.Bitmap
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.ActiveGuidedTours
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.FilePathUri
import com.galnevo.zoniz.data.Loyalty
import com.galnevo.zoniz.data.Tag
import com.galnevo.zoniz.data.Voucher
import usecase.UseCaseResult

sealed class ViewResult : UseCaseResult {
    object NoopResult : ViewResult()
    object ResetResult : ViewResult()
    object HideResult : ViewResult()
    /** A refresh of a screen that already shows data started (inline loading). */
    object RefreshLoadingResult : ViewResult()

    /**
     * With every default in place, StartLoadingResult() asks for a cleared list that starts at
     * index 0 with isCategory false.
     */
    data class StartLoadingResult(val clearList: Boolean = true, val index: Int = 0, val query: String = "", val isCategory: Boolean = false) :
            ViewResult()

    /**
     * A null filterType means the campaigns come without a Priority or Category filter attached.
     */
    data class Campaigns(val campaigns: List<Campaign>, val filterType: FilterType? = null) :
            ViewResult()

    class TranslationLabel protected constructor() : ViewResult() {
        /**
         * The label must be assigned before equals, hashCode or toString run, since each reads
         * this lateinit property and would throw UninitializedPropertyAccessException otherwise.
         */
        lateinit var label: String
            private set

        /**
         * Equality depends only on label, matching hashCode, so two instances with the same label
         * compare and hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TranslationLabel) return false
            return label == other.label
        }

        override fun hashCode(): Int = label.hashCode()

        override fun toString(): String = "TranslationLabel(label=$label)"
    }

    data class NoPictureUriResult(val forShare: Boolean, val filePathUri: FilePathUri) : ViewResult()
    data class ShareImageResult(val image: Bitmap, val hashtag: String? = null, val placeId: String? = null) : ViewResult()
    data class ShareLinkResult(
        val link: String, val hashtag: String? = null, val placeId: String? = null,
        val onlyOnFb: Boolean = false,
    ) :
            ViewResult()

    /**
     * retryInput stays null unless the producer supplies input for retrying the failed step.
     */
    data class ErrorResult(val exception: CoreException, val retryInput: RetryInput? = null) : ViewResult()
    data class ActiveTours(val ownerGuideList: List<ActiveGuidedTours>) : ViewResult()
    data class CampaignVoucherResult(val vouchers: List<Voucher>) : ViewResult()
    object CloseResult : ViewResult()
    object RefreshResult : ViewResult()
    data class SuccessEnteredResult(val voucher: Voucher? = null, val campaignMsg: String? = null) : ViewResult()
    data class Direction(val campaign: Campaign) : ViewResult()
    data class LoyaltyDetails(val loyalty: Loyalty) : ViewResult()
    data class CampaignDetails(val campaign: Campaign) : ViewResult()
    /**
     * Wraps several UseCaseResult values, which may themselves be ViewResults, so they travel as
     * one result.
     */
    data class BufferResults(val results: List<UseCaseResult>) : ViewResult()
    data class ActiveNearbyGuidedTours(val campaigns: List<Campaign>) : ViewResult()
    data class LocalTags(val tags: List<Tag> = listOf()) : ViewResult()
    data class LocalTagsAndCampaigns(val tags: List<Tag>, val tagCampaigns: Map<Tag, List<Campaign>>) : ViewResult()
    data class TagCampaignsResultExpo(val tagCampaigns: Map<Tag, List<Campaign>>) : ViewResult()
    /**
     * All three flags default to false, so only the states passed in as true are reported.
     */
    data class ChangeStatusBluetoothLocation(
        val bluetooth: Boolean = false,
        val location: Boolean = false,
        val timeOut: Boolean = false,
    ) : ViewResult()


    /**
     * A campaign filter is either a numeric priority or a category tag string.
     */
    sealed class FilterType {
        data class Priority(val value: Int) : FilterType()
        data class Category(val tag: String) : FilterType()
    }
}

/*
 * Turns a Campaign, plus an optional Loyalty, into an ordered list of row models for a campaign
 * details screen. Callers use fromCampaign, which hands off to buildModels. That method first
 * resets and may set the shared language field and may switch the campaign to its translated
 * texts. It then picks one of three layouts by campaign type: poll, loyalty, or every other type.
 * Each layout formats its HTML texts through HtmlFormatter with a single ListTagHandler and
 * appends rows in display order, usually ending with an optional separator, terms and map, while a
 * campaign without updated details yields an empty list.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model

import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.Loyalty
import html.HtmlFormatter
import app.util.DateUtils
import ro.galnevo.zonizbeacon.util.formatters.ZonizFormatter
import ro.galnevo.zonizbeacon.util.view.ListTagHandler
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * Each subclass is one row kind, and the isLoyalty flags let rows of loyalty campaigns be told
 * apart. Separator carries no data, so one shared object serves every place it is added.
 */
sealed class CampaignModelData {
    data class Title(val title: CharSequence, val hasSubtitle: Boolean, val isLoyalty: Boolean = false) : CampaignModelData()
    data class Subtitle(val subtitle: CharSequence, val isLoyalty: Boolean = false) : CampaignModelData()
    data class Details(val content: CharSequence, val isLoyalty: Boolean = false) : CampaignModelData()
    data class TermsAndConditionTitle(val titleTers: CharSequence, val contentTerms: CharSequence, val isLoyalty: Boolean) : CampaignModelData()
    data class EventDetails(val eventDate: String?, val eventPlace: String?, val eventPrice: String) : CampaignModelData()
    /**
     * Built once per poll candidate: percentValue is the truncated share of totalVotes, sizeList
     * is the candidate count, and isSelectedOption is true only for the option the user chose
     * after entering.
     */
    data class PollOption(val content: CharSequence, val contentDesc: CharSequence?, val index: Int, val percentValue: Int?, val showResult: Boolean?, val sizeList: Int, val enteredPromotion: Boolean, val optionVotes: Int?, val isSelectedOption: Boolean) : CampaignModelData()
    data class PollVotesModel(val totalVotes: Int, val enteredPromotion: Boolean) : CampaignModelData()
    data class PollQuestion(val content: CharSequence) : CampaignModelData()
    data class MapDetailsModel(val campaignCoordinates: List<Double>? = null) : CampaignModelData()
    data class LoyaltyPoints(val balance: Int, val prizeValue: Int, val statementsDetails: List<String>) : CampaignModelData()
    data class LoyaltyPointsFree(val prizeDetails: String, val balance: Int) : CampaignModelData()
    object Separator : CampaignModelData()

    companion object {

        /**
         * Prints statement dates on two lines, day and short month then 24-hour time, in the
         * device locale and time zone as read when the companion is first initialized.
         */
        private val dateFormatter = DateTimeFormat.forPattern("dd MMM\nHH:mm").withLocale(Locale.getDefault()).withZone(DateTimeZone.getDefault())

        // Language of the shown campaign texts when it differs from the device language, else empty.
        var language: String? = null

        /**
         * Formats with at most one fraction digit and '.' as separator whatever the device locale;
         * HALF_EVEN rounds 2.25 to 2.2, and 3.0 prints as 3.
         */
        private val decimalFormat by lazy {
            DecimalFormat("##.#", DecimalFormatSymbols(Locale.ENGLISH)).apply {
                maximumFractionDigits = 1
                minimumFractionDigits = 0
                roundingMode = RoundingMode.HALF_EVEN
            }
        }

        /**
         * Gives exactly what buildModels returns for the same arguments.
         */
        fun fromCampaign(campaign: Campaign, phoneLanguage: String, loyalty: Loyalty? = null): List<CampaignModelData> =
            buildModels(campaign, phoneLanguage, loyalty)

        fun buildModels(campaign: Campaign, phoneLanguage: String, loyalty: Loyalty? = null): List<CampaignModelData> {
            // Cleared on every call so a value from a previously shown campaign does not carry
            // over; as a companion field it is shared by all callers and reflects only the latest
            // call.
            language = ""
            val tagHandler = ListTagHandler()

            val result = mutableListOf<CampaignModelData>()
            if (campaign.details.hasUpdatedDetails) {
                // The language is flagged only when the device language matches neither the
                // campaign language nor its languageInt. With the translation shown it names
                // languageInt, falling back to en; otherwise it names the given phone language,
                // both normalized through Locale.
                if (Locale.getDefault().language != campaign.details.language &&
                        Locale.getDefault().language != campaign.details.languageInt) {
                    language = if (campaign.googleTranslation?.showLanguage == true) {
                        Locale(campaign.details.languageInt?: "en").language
                    } else {
                        Locale(phoneLanguage).language
                    }
                }

                if (campaign.googleTranslation?.showLanguage == true) {
                    // Runs before the branches read any campaign text, so whatever it changes on
                    // the campaign is already in place for them.
                    campaign.setTranslation()
                }
            }

            // Each branch returns the empty list when details have not been updated.
            when (campaign.type) {
                Campaign.Type.Poll -> {
                    if (!campaign.details.hasUpdatedDetails) return result

                    // Voting counts as ended when voteEndDate, or else the campaign expireDate,
                    // lies in the past; with neither present the !! throws.
                    val expired = (campaign.details.pollInfo?.voteEndDate
                            ?: DateTime(campaign.expireDate!!)).isBeforeNow
                    val entered =
                            expired && campaign.socialAction.enteredPromotion
                    // Missing poll info gives zero votes and no vote counts, which the option loop
                    // turns into 0 for every option.
                    val totalVotes = campaign.details.pollInfo?.totalVotes ?: 0
                    val votesMap = campaign.details.pollInfo?.votes ?: listOf()
                    val title = HtmlFormatter.format(campaign.details.pollInfo?.pollQuestion?:"", tagHandler)
                    result.add(PollQuestion(title))

                    // A missing name or address becomes empty, so a place with only an address
                    // reads ' - ' followed by it.
                    if (campaign.details.place != null) {
                        result.add(
                                EventDetails(
                                        null,
                                        (campaign.details.place?.name ?: "") + " - " + (campaign.details.place?.address ?: ""),
                                        ""
                                )
                        )
                    }

                    campaign.details.pollInfo?.voteEndDate?.isBefore(DateTime.now())

                    result.add(
                            PollVotesModel(totalVotes,
                                    campaign.socialAction.enteredPromotion))
                    val list = campaign.details.pollInfo?.candidates?: listOf()
                    // Vote counts are matched to candidates by position and fall back to 0 when
                    // nobody has voted or the votes list is shorter than the candidate list.
                    list.onEachIndexed { index, item ->

                        val value = if (totalVotes > 0 && index < votesMap.size) campaign.details.pollInfo?.votes?.get(index)!! else 0

                        // Integer division truncates: 1 vote of 3 gives 33, and a zero total gives
                        // 0 rather than dividing by zero.
                        val percentage = if (totalVotes == 0) 0 else value * 100 / totalVotes
                        // A candidate written as 'Option|note' gives content Option and
                        // contentDesc note; without a '|' contentDesc is null.
                        val split = item.split("|")
                        // showResult stays true unless canSeeResult is explicitly false, so
                        // missing poll info still shows results.
                        result.add(PollOption(
                                HtmlFormatter.format(split.first(), tagHandler),
                                if (split.size > 1) HtmlFormatter.format(split[1], tagHandler) else null,
                                index,
                                percentage,
                                campaign.details.pollInfo?.canSeeResult != false,
                                (campaign.details.pollInfo?.candidates ?: listOf()).size,
                                campaign.socialAction.enteredPromotion,
                                value,
                                ( (campaign.socialAction.enteredPromotion)
                                        && campaign.socialAction.selectedPollOption == index)
                        ))
                    }

                    if (campaign.details.content.isNullOrBlank().not()) {
                        result.add(Details(HtmlFormatter.format(campaign.details.content
                                ?: "", tagHandler)))
                    }
                    // Either the terms title or the terms body is enough. The missing one is
                    // formatted from an empty string, and a Separator always precedes the terms
                    // row.
                    if (!campaign.details.termsTitle.isNullOrBlank() || !campaign.details.terms.isNullOrBlank()) {
                        result.add(Separator)
                        result.add(
                                TermsAndConditionTitle(
                                        HtmlFormatter.format(campaign.details.termsTitle
                                                ?: "", tagHandler),
                                        HtmlFormatter.format(campaign.details.terms
                                                ?: "", tagHandler),
                                        false)
                        )
                    }
                    // An empty coordinates list adds no map row.
                    if (campaign.details.place?.coordinates?.isNotEmpty() == true) {
                        campaign.details.place?.coordinates?.let { result.add(MapDetailsModel(it)) }
                    }
                    return result
                }
                Campaign.Type.Loyalty -> {
                    if (!campaign.details.hasUpdatedDetails) return result

                    // A Title is added when either the overlay title or the content has text, so
                    // the title may be formatted from an empty string; hasSubtitle mirrors whether
                    // a Subtitle row follows.
                    if (campaign.details.overlayTitle.isNullOrBlank().not() || campaign.details.content.isNullOrBlank().not()){
                        result.add(Title(HtmlFormatter.format(campaign.details.overlayTitle ?: "", tagHandler), campaign.details.overlaySubtitle.isNullOrEmpty().not(), true))

                        if (!campaign.details.overlaySubtitle.isNullOrEmpty()) {
                            result.add(Subtitle(HtmlFormatter.format(campaign.details.overlaySubtitle ?: "", tagHandler), true))
                        }
                    }

                    if (campaign.details.place != null) {
                        val text = (campaign.details.place?.name ?: "") + " - " + (campaign.details.place?.address ?: "")
                        result.add(EventDetails(null, text, ""))
                    }

                    // Without a prize there is nothing to show for a loyalty campaign.
                    val prize = campaign.details.voucherInfo?.loyaltyPrizesMap?.values?.firstOrNull()
                            ?: return emptyList()

                    // Reached only with a prize, and only the first value of the prize map is
                    // used. The early emptyList return above also drops the Title, Subtitle and
                    // place rows already built.
                    prize.let { loyaltyPrize ->
                        val balance = loyalty?.balance ?: 0
                        // Each statement entry keeps only its date, printed through dateFormatter.
                        val details = loyalty?.statement?.map { item ->
                            CampaignModelData.dateFormatter.print(item.date)
                        }?: listOf()

                        result.add(LoyaltyPoints(balance, loyaltyPrize.points, details))
                        // The remaining points are prize points minus balance, with no floor: 100
                        // and 30 give 70, while 30 and 50 give -20. The prize name comes from
                        // getMultiLanguageItem, or an empty string when that yields null.
                        result.add(LoyaltyPointsFree(loyaltyPrize.getMultiLanguageItem(loyaltyPrize.name, loyaltyPrize.name_int)
                                ?: "", (loyaltyPrize.points - balance)))

                        if (campaign.details.content.isNullOrBlank().not()) {
                            result.add(Details(HtmlFormatter.format(campaign.details.content
                                    ?: "", tagHandler), true))
                        }

                        if (!campaign.details.termsTitle.isNullOrBlank() || !campaign.details.terms.isNullOrBlank()) {
                            result.add(Separator)
                            result.add(TermsAndConditionTitle(
                                    HtmlFormatter.format(campaign.details.termsTitle ?: "", tagHandler),
                                    HtmlFormatter.format(campaign.details.terms ?: "", tagHandler),
                                    true))
                        }
                        if (campaign.details.place?.coordinates?.isNotEmpty() == true) {
                            campaign.details.place?.coordinates?.let { result.add(MapDetailsModel(it)) }
                        }
                    }
                }
                else -> {
                    if (!campaign.details.hasUpdatedDetails) return result
                    // Title and Subtitle are added together when either overlay text has content,
                    // so one of them may be formatted from an empty string.
                    if (campaign.details.overlayTitle.isNullOrBlank().not() || campaign.details.overlaySubtitle.isNullOrBlank().not()) {
                        result.add(Title(
                                HtmlFormatter.format(campaign.details.overlayTitle
                                        ?: "", tagHandler),
                                campaign.details.overlaySubtitle.isNullOrEmpty().not(),
                                false))
                        result.add(Subtitle(
                                HtmlFormatter.format(campaign.details.overlaySubtitle
                                        ?: "", tagHandler),
                                false))
                    }

                    // True only when the start date falls on the same day as the end date, or as
                    // today when there is no end date; a missing start date gives false.
                    val eventSameDay = campaign.eventDetails?.startDate?.let {
                        DateUtils.isSameDay(it, campaign.eventDetails?.endDate ?: DateTime.now())
                    } == true

                    // The event place wins and the campaign place is the fallback, prefixed with a
                    // space. A fallback name Hall becomes ' Hall', and no name at all gives a
                    // single space.
                    val place = if (campaign.eventDetails?.place
                                    ?.name != null) campaign.eventDetails?.place?.name else " " + if (campaign.details.place
                                    ?.name != null) campaign.details.place?.name else ""

                    // Same precedence and leading-space rule as the place name.
                    val address = if (campaign.eventDetails?.place
                                    ?.address != null) campaign.eventDetails?.place
                                    ?.address.toString() else " " + if (campaign.details
                                    .place?.address != null) campaign.details.place?.address else ""

                    // Stays empty without event details. With them it is the date range, a space,
                    // and the time range only for a one-day event, so a multi-day range ends with
                    // a trailing space.
                    var eventDate = ""
                    if (campaign.eventDetails != null) {
                        eventDate =
                                ZonizFormatter.formatDateRange(campaign.eventDetails) + " " + if (eventSameDay) ZonizFormatter.formatTimeRange(
                                        campaign.eventDetails
                                ) else ""
                    }
                    // Any event details or campaign place is enough for the row, even if place and
                    // address both came out blank.
                    if (campaign.eventDetails != null || campaign.details.place != null) {
                        result.add(EventDetails(eventDate, "$place - $address", ""))
                    }


                    // Unlike the poll branch, an overlay title alone is enough here, so the
                    // Details row may be formatted from empty content.
                    if (campaign.details.overlayTitle.isNullOrBlank().not() || campaign.details.content.isNullOrBlank().not()) {
                        result.add(Details(HtmlFormatter.format(campaign.details.content
                                ?: "", tagHandler), false))
                    }


                    if (!campaign.details.termsTitle.isNullOrBlank() || !campaign.details.terms.isNullOrBlank()) {
                        result.add(Separator)
                        result.add(TermsAndConditionTitle(
                                HtmlFormatter.format(campaign.details.termsTitle ?: "", tagHandler),
                                HtmlFormatter.format(campaign.details.terms ?: "", tagHandler),
                                false))
                    }

                    // Event coordinates take precedence whenever they are non-null; the campaign
                    // place coordinates are used only otherwise.
                    if (campaign.eventDetails?.place?.coordinates?.isNotEmpty() == true || campaign.details.place?.coordinates?.isNotEmpty() == true) {
                        result.add(MapDetailsModel(if (campaign.eventDetails?.place?.coordinates != null) campaign.eventDetails?.place?.coordinates else campaign.details.place?.coordinates))
                    }
                    return result
                }
            }
        // Only the loyalty branch reaches this line, because the other branches return directly.
        return result
        }
    }
}

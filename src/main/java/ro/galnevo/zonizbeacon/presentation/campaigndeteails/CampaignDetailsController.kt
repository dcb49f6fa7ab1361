/*
 * Turns a list of campaign rows into Epoxy models for a campaign details screen. Each
 * CampaignModelData subtype that buildModels recognizes becomes one or two list items, added in
 * the same order as campaignData. Text rows take their style from the DetailsResources constants
 * in the companion, and poll percentages go through a shared one-decimal formatter. The voucher
 * and promotion flags, together with selectedOption, decide whether poll rows are interactive,
 * read-only or show results. Only the campaignData and selectedOption setters request a rebuild,
 * so hasVoucher and voucherIsShowing must be set before one of them for a change to appear.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.subjects.PublishSubject
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.CampaignEventDetailsModel as CampaignEventDetailsModel_
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.CampaignModelData
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.EpoxyImageViewModel
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.EpoxyModelFreeLoyaltyModel as EpoxyModelFreeLoyaltyModel_
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.GridCarouselModel
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.LoyaltyPointItemModel
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.MapDetailsModel as MapDetailsModel_
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.ExploreEpoxyModel
import ro.galnevo.zonizbeacon.presentation.pollcampaign.model.PollDetailsModelBuilder
import ro.galnevo.zonizbeacon.presentation.pollcampaign.model.PollDetailsResultModelBuilder
import ro.galnevo.zonizbeacon.presentation.pollcampaign.model.PollVotesModelBuilder
import app.viewstate.UiEvent

class CampaignDetailsController : EpoxyController() {

    /**
     * Text styles shared by the text rows: size, font and, where given, a color resource. Title
     * and poll question pass no color, so they use whatever DetailsResources defaults to.
     */
    companion object DetailsDimensions {
        private val TitleDetails = DetailsResources(
                23,
                R.font.open_sans_bold
        )
        private val DetailsContent = DetailsResources(
                16,
                R.font.open_sans_semibold,
                R.color.default_details_content_color
        )
        private val Subtitle = DetailsResources(
                18,
                R.font.open_sans_semibold,
                R.color.default_subtitle_color
        )

        private val TermsTitle = DetailsResources(
                18,
                R.font.open_sans_semibold,
                R.color.terms_and_conditions_color
        )

        private val PollQuestionDetails = DetailsResources(
                23,
                R.font.open_sans_bold
        )

        private val TermsContent = DetailsResources(
                16,
                R.font.open_sans_semibold,
                R.color.terms_and_conditions_color
        )
    }

    /**
     * Number format for the default locale, used only for poll percentages. The init block limits
     * it to at most one decimal, so 12.0 shows as 12 and 12.25 rounds half-even to 12.2, with the
     * decimal separator following the locale.
     */
    private val decimalFormat: NumberFormat = DecimalFormat.getInstance()


    init {
        decimalFormat.maximumFractionDigits = 1
        decimalFormat.minimumFractionDigits = 0
        decimalFormat.roundingMode = RoundingMode.HALF_EVEN
    }


    /**
     * Neither flag has a setter that rebuilds. A change shows only on the next build, started by
     * selectedOption, campaignData or a direct requestModelBuild.
     */
    var hasVoucher: Boolean = false
    var voucherIsShowing: Boolean = false
    /**
     * Index of the option picked in the interactive poll. The default of -1 matches no option with
     * a non-negative index, and every assignment rebuilds at once.
     */
    var selectedOption: Int = -1
        set(value) {
            field = value
            requestModelBuild()
        }


    /**
     * An empty list does not request a build, so clearing the data leaves the previous rows on
     * screen until something else triggers one.
     */
    var campaignData: List<CampaignModelData> = listOf()
        set(value) {
            field = value
            if (value.isNotEmpty()) {
                requestModelBuild()
            }
        }

    /**
     * Shared with the map row and with interactive poll options. A PublishSubject delivers only to
     * current subscribers, so events sent before anyone subscribes are lost.
     */
    val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    override fun buildModels() {
        // Rows are added in list order. A subtype not matched below, or a PollVotesModel with
        // neither a voucher nor an entered promotion, adds nothing.
        campaignData.forEach { data ->
            if (data is CampaignModelData.Title) {
                ExploreEpoxyModel().apply {
                    setStableId("content_title")
                    setContent(data.title)
                    setFont(TitleDetails.fontRes)
                    setContentSize(TitleDetails.size)
                    setMargins(R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp)
                    // Bottom padding drops to 0dp when a subtitle follows, so the two texts sit
                    // together; the subtitle row then supplies its own 24dp bottom padding.
                    setPadding(R.dimen.keyline_24dp, R.dimen.keyline_24dp, R.dimen.keyline_24dp, if (data.hasSubtitle) R.dimen.keyline_0dp else R.dimen.keyline_24dp)
                    setContentColor(TitleDetails.colorRes)
                    setBackground(R.drawable.campaign_header_background)
                    add(this)
                }
            } else if (data is CampaignModelData.Subtitle) {
                // An empty subtitle adds no row at all.
                if (data.subtitle.isNotEmpty()) {
                    ExploreEpoxyModel().apply {
                        setStableId("content_subtitle")
                        setContent(data.subtitle)
                        setFont(Subtitle.fontRes)
                        setContentSize(Subtitle.size)
                        setMargins(R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp)
                        setPadding(R.dimen.keyline_24dp, R.dimen.keyline_0dp, R.dimen.keyline_24dp, R.dimen.keyline_24dp)
                        setContentColor(Subtitle.colorRes)
                        setBackColor(R.color.default_background_color_details)
                        add(this)
                    }
                }
            } else if (data is CampaignModelData.EventDetails) {
                CampaignEventDetailsModel_().apply {
                    // The id is built from the row's string form, so the id changes whenever that
                    // string does.
                    id("eventDetails_$data")
                    eventTime(data.eventDate)
                    eventLocation(data.eventPlace)
                    eventPrice(data.eventPrice)
                    add(this)
                }
            } else if (data is CampaignModelData.MapDetailsModel) {
                MapDetailsModel_().apply {
                    id("map")
                    campaignCoordinates(data.campaignCoordinates)
                    // Qualified with the controller name so that, inside apply, it reaches the
                    // outer subject and not a member of the model.
                    uiEvents(this@CampaignDetailsController.uiEvents)
                    add(this)
                }
            } else if (data is CampaignModelData.Details) {
                ExploreEpoxyModel().apply {
                    setStableId("content_details")
                    setContent(data.content2)
                    setFont(DetailsContent.fontRes)
                    setContentSize(DetailsContent.size)
                    setMargins(R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp)
                    setPadding(R.dimen.keyline_24dp, R.dimen.keyline_0dp, R.dimen.keyline_24dp, R.dimen.keyline_24dp)
                    setContentColor(DetailsContent.colorRes)
                    setBackColor(R.color.default_background_color_details)
                    add(this)
                }

            } else if (data is CampaignModelData.LoyaltyPointsFree) {
                // The free-loyalty card is left out while a voucher is showing. The balance is
                // passed as its decimal string.
                if (voucherIsShowing.not()) {
                    EpoxyModelFreeLoyaltyModel_()
                            .id("freecoffe")
                            .titleLoyalty(data.prizeDetails)
                            .balance(data.balance.toString())
                            .let { add(it) }
                }
            } else if (data is CampaignModelData.LoyaltyPoints) {

                // One cell per prize point; cells at or past balance are hidden. With
                // prizeValue 5, balance 2 and one statement, cells 2 to 4 are hidden and only cell
                // 0 gets a label. A prizeValue of 0 or less still adds an empty carousel.
                val items = mutableListOf<LoyaltyPointItemModel>()

                val size = data.prizeValue

                if (size > 0) {
                    (0 until size).forEach { position ->
                        items.add(
                                LoyaltyPointItemModel()
                                        .setIdentifier("loyaltyPoint_$position")
                                        .setPointHidden(position >= data.balance)
                                        .setPointLabel(if (position < data.statementsDetails.size) data.statementsDetails[position] else null)
                        )
                    }
                }

                // spanCount is set to prizeValue, the same number as the cells built above.
                GridCarouselModel()
                        .modelId("pointsCarousel")
                        .spanCount(data.prizeValue)
                        .orientation(1)
                        .backgroundRes(R.color.points_grid_background_color)
                        .carouselPaddingDp(18)
                        .models(items)
                        .addTo(this@CampaignDetailsController)


            } else if (data is CampaignModelData.Separator) {
                // A 1px line in the terms color, inset 24dp on each side by the margin and again
                // by the padding.
                EpoxyImageViewModel()
                        .modelId("image_termse")
                        .backColor(R.color.terms_and_conditions_color)
                        .imageHeight(R.dimen.keyline_1px)
                        .setMargins(R.dimen.keyline_24dp, R.dimen.keyline_0dp, R.dimen.keyline_24dp, R.dimen.keyline_0dp)
                        .setPadding(R.dimen.keyline_24dp, R.dimen.keyline_0dp, R.dimen.keyline_24dp, R.dimen.keyline_0dp)
                        .addTo(this@CampaignDetailsController)
            } else if (data is CampaignModelData.TermsAndConditionTitle) {
                // One terms row adds two items: the title with keyline_1 padding above and below,
                // then the body with 4dp above and 24dp below.
                ExploreEpoxyModel()
                        .setStableId("title_terms")
                        .setContent(data.titleTerms)
                        .setFont(TermsTitle.fontRes)
                        .setContentSize(TermsTitle.size)
                        .setMargins(R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp)
                        .setPadding(R.dimen.keyline_24dp, R.dimen.keyline_1, R.dimen.keyline_24dp, R.dimen.keyline_1)
                        .setContentColor(TermsTitle.colorRes)
                        .setBackColor(R.color.default_background_color_details)
                        .addTo(this@CampaignDetailsController)
                ExploreEpoxyModel()
                        .setStableId("title_content")
                        .setContent(data.contentTerms)
                        .setFont(TermsContent.fontRes)
                        .setContentSize(TermsContent.size)
                        .setMargins(R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp)
                        .setPadding(R.dimen.keyline_24dp, R.dimen.keyline_4dp, R.dimen.keyline_24dp, R.dimen.keyline_24dp)
                        .setContentColor(TermsContent.colorRes)
                        .setBackColor(R.color.default_background_color_details)
                        .addTo(this@CampaignDetailsController)
            } else if (data is CampaignModelData.PollQuestion){
                ExploreEpoxyModel().apply {
                    // The id comes from the row's string form, as in the event details row.
                    setStableId("content_$data")
                    setContent(data.content4)
                    setFont(PollQuestionDetails.fontRes)
                    setContentSize(PollQuestionDetails.size)
                    setMargins(R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp)
                    setPadding(R.dimen.keyline_24dp, R.dimen.keyline_24dp, R.dimen.keyline_24dp, R.dimen.keyline_24dp)
                    setContentColor(PollQuestionDetails.colorRes)
                    setBackground(R.drawable.campaign_header_background)
                    add(this)
                }
            } else if (data is CampaignModelData.PollOption){
                // Branch order matters. A user who has neither entered the promotion nor holds a
                // voucher gets the interactive option even when showResult is true. Otherwise
                // showResult picks the result row, and a false or null showResult draws the option
                // read-only. Example: entered promotion, no voucher, showResult null gives the
                // read-only option with the stored selection.
                when {
                    (data.isEnteredPromotion.not() && hasVoucher.not()) -> {
                        // Selection comes from the controller's selectedOption, not from the row,
                        // and uiEvents is attached so this option can emit events.
                        PollDetailsModelBuilder()
                                .setModelKey("option_${data.index}")
                                .setOption(data.content3)
                                .setOptionDesc(data.contentDesc)
                                .setUiEvents(uiEvents)
                                .setOptionIndex(data.index)
                                .setSizeList(data.sizeList)
                                .setSelected4(selectedOption == data.index)
                                .addTo(this)
                    }
                    data.showResult == true -> {
                        // A null percentValue is shown as 0. Vote counts use plain toString, not
                        // the formatter.
                        PollDetailsResultModelBuilder()
                                .setModelKey("option_${data.index}")
                                .setOption(data.content3)
                                .setPercentValue(decimalFormat.format(data.percentValue ?: 0.0))
                                .setOptionDesc(data.contentDesc)
                                .setOptionSelected(data.isSelectedOption)
                                .setOptionVotes(data.optionVotes.toString())
                                .addTo(this)
                    }
                    else -> {
                        // With null uiEvents the option has no event subject, and its selection
                        // comes from the stored isSelectedOption.
                        PollDetailsModelBuilder()
                                .setModelKey("option_${data.index}")
                                .setOption(data.content3)
                                .setOptionDesc(data.contentDesc)
                                .setUiEvents(null)
                                .setOptionIndex(data.index)
                                .setSizeList(data.sizeList)
                                .setSelected4(data.isSelectedOption)
                                .addTo(this)
                    }
                }

            } else if (
                data is CampaignModelData.PollVotesModel
                && (hasVoucher || data.isEnteredPromotion)
            ){
                // Total votes appear only for users with a voucher or an entered promotion, the
                // same condition that keeps poll options from being interactive.
                PollVotesModelBuilder()
                        .setModelKey("votesModel")
                        .setTotalVotes2(data.totalVotes)
                        .addTo(this)
            }
        }
    }
}

// The row fields under the names the rows above read.
private val CampaignModelData.Details.content2: CharSequence
    get() = content

private val CampaignModelData.PollOption.content3: CharSequence
    get() = content

private val CampaignModelData.PollQuestion.content4: CharSequence
    get() = content

private val CampaignModelData.TermsAndConditionTitle.titleTerms: CharSequence
    get() = titleTers

private val CampaignModelData.PollOption.isEnteredPromotion: Boolean
    get() = enteredPromotion

private val CampaignModelData.PollVotesModel.isEnteredPromotion: Boolean
    get() = enteredPromotion

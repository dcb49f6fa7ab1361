/*
 * Drives the campaign details screen as one reduced state stream. The init block merges repository
 * streams for the campaign, its loyalty and the voucher hint with streams built from UI events,
 * each mapped to a UseCaseResult. reduceState folds these into CampaignDetailsViewState, starting
 * from the state read from the saved bundle. Public methods only push UIEvents into uiEvents; most
 * event streams first check that the current state holds a campaign and then read it from _state,
 * so they do nothing until the campaign arrives. Results that need a later user step, such as a
 * reached loyalty prize or an error with retry input, are kept in state fields that public calls
 * read.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.FilePathUri
import com.galnevo.zoniz.data.Loyalty
import com.galnevo.zoniz.data.Voucher
import com.galnevo.zoniz.repository.ZonizRepository

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe

import app.rx.AppRxSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import usecase.UseCaseResult
import app.prefs.LoyaltyPointItem
import app.prefs.ScreenAction.BackPressed
import app.prefs.ScreenAction.ShowCampaignVoucherHint
import app.prefs.UserPreferences
import app.stats.events.RetryInput
import app.stats.events.ViewResult
import app.stats.events.ViewResult.CampaignDetails
import app.stats.events.ViewResult.CampaignVoucherResult
import app.stats.events.ViewResult.ErrorResult
import app.stats.events.ViewResult.HideResult
import app.stats.events.ViewResult.LoyaltyDetails
import app.stats.events.ViewResult.NoPictureUriResult
import app.stats.events.ViewResult.RefreshLoadingResult
import app.stats.events.ViewResult.ShareImageResult
import app.stats.events.ViewResult.ShareLinkResult
import app.stats.events.ViewResult.StartLoadingResult
import app.stats.events.ViewResult.SuccessEnteredResult
import app.stats.events.ViewResult.TranslationLabel
import app.viewstate.UiEvent as UIEvent
import app.viewstate.ViewState.CampaignDetailsViewState

import org.joda.time.DateTime

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.presentation.PresentationAction.ErrorMessage
import ro.galnevo.zonizbeacon.presentation.PresentationAction.StartDirection as OpenDirectionsAction
import ro.galnevo.zonizbeacon.presentation.PresentationAction.OpenSettingsAction
import ro.galnevo.zonizbeacon.presentation.PresentationAction.RedeemInProgress
import ro.galnevo.zonizbeacon.presentation.PresentationAction.ShareImageAction
import ro.galnevo.zonizbeacon.presentation.PresentationAction.ShareLinkAction
import ro.galnevo.zonizbeacon.presentation.PresentationAction.ShowImagePickerDialogAction
import ro.galnevo.zonizbeacon.presentation.PresentationAction.ShowLoadingAction
import ro.galnevo.zonizbeacon.presentation.PresentationAction.ShowSuccessMessage
import ro.galnevo.zonizbeacon.presentation.PresentationAction.Some
import ro.galnevo.zonizbeacon.presentation.PresentationAction.UpdateCampaignDetails
import ro.galnevo.zonizbeacon.presentation.PresentationAction.UpdateTranslationLabel
import ro.galnevo.zonizbeacon.presentation.PresentationAction.VouchersLoadedAction
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.CampaignModelData

/**
 * Takes the device language used to build campaign models and the schedulers whose main scheduler
 * the state stream is observed on.
 */
class CampaignDetailsViewModel(
    private val zonizRepository: ZonizRepository,
    savedStateHandle: SavedStateHandle,
    private val phoneLanguage: String,
    preferenceManager: UserPreferences,
    schedulers: AppRxSchedulers
) : RxAwareStateViewModel<CampaignDetailsViewState>() {

    /**
     * Wiring happens once, at construction. Subscriptions live either in disposables or in the
     * stream handed to setStateFlowable.
     */
    init {

        // Rebuilt from the Bundle stored under "extra_data". Its initialData supplies the owner
        // and campaign ids used below, and the same value is the seed of the scan.
        val campaignDetailsIntentEvent = CampaignDetailsActivity.fromBundle(savedStateHandle.get<Bundle>("extra_data"))

        // Side effect only, outside the state stream: every ContinueEvent, sent by refreshState,
        // records in preferences that the voucher hint was shown.
        disposables.add(uiEvents
            .ofType(UIEvent.ContinueEvent::class.java)
            .doOnNext { preferenceManager.markCampaignVoucherHintShown() }
            .subscribe())

        // Result sources, merged with no order between them. UI events pass through
        // BackpressureStrategy.DROP, so events arriving while downstream has no demand are
        // dropped. take(1) limits the ShowTipsEvent source to its first event. Upload uses
        // switchMap, so a new picture cancels an unfinished upload, while the voucher, delete and
        // submit streams use flatMap and let requests run side by side.
        val actions = listOf<Flowable<out UseCaseResult>>(
            preferenceManager.observeCampaignVoucherHint().toFlowable(),
            zonizRepository.observeLoyalty(campaignId = campaignDetailsIntentEvent.initialData.campaignId),
            uiEvents
                .ofType(UIEvent.ShowTipsEvent::class.java)
                .toFlowable(BackpressureStrategy.DROP)
                .take(1L)
                .switchMap { loadOwnerCampaigns(it) },

            zonizRepository.observeCampaign(campaignDetailsIntentEvent.initialData.campaignId)
                .map { campaign -> toDetailsResult(campaign) },

            zonizRepository.loadCampaignDetails(
                ownerId = campaignDetailsIntentEvent.initialData.ownerId,
                campaignId = campaignDetailsIntentEvent.initialData.campaignId,
                pollOption = null
            ),


            uiEvents.ofType(UIEvent.PictureSelectSuccessEvent::class.java)
                .toFlowable(BackpressureStrategy.DROP)
                .filter { hasCampaignForUpload(it) }
                .switchMap { submitUpload(it) },

            uiEvents.ofType(UIEvent.ShareCampaignEvent::class.java)
                .toFlowable(BackpressureStrategy.DROP)
                .filter { hasCampaignForVoucher(it) }
                .flatMap { submitVoucher(it) },

            uiEvents.ofType(UIEvent.OpenHomeEvent::class.java)
                .toFlowable(BackpressureStrategy.DROP)
                .filter { hasCampaignForSubmitNoop(it) }
                .map { currentCampaignOrNull(it) }
                .flatMapMaybe { campaign -> hasCampaignForDelete(campaign) },

            uiEvents.ofType(UIEvent.LogoutEvent::class.java)
                .toFlowable(BackpressureStrategy.DROP)
                .filter { hasCampaignForLogout(it) }
                .map { loadedCampaign(it) }
                .flatMap { deleteVoucher(it) },

            uiEvents.ofType(UIEvent.ResetFilterEvent::class.java)
                .toFlowable(BackpressureStrategy.DROP)
                .filter { hasCampaignForLoyalty(it) }
                .map { loyaltyAction(it) },

            uiEvents.ofType(UIEvent.EnterCampaignEvent::class.java)
                .filter { hasCampaignForSubmit(it) }
                .toFlowable(BackpressureStrategy.DROP)
                .flatMap { submitCampaignForm(it) },

            uiEvents.ofType(UIEvent.RequestLoyaltyPoints::class.java)
                .filter { hasCampaignForQr(it) }
                .toFlowable(BackpressureStrategy.DROP)
                .flatMap { submitQrCode(it) },

            uiEvents.ofType(UIEvent.RequestLoyaltyPointsNfc::class.java)
                .filter { hasCampaignForNfc(it) }
                .toFlowable(BackpressureStrategy.DROP)
                .flatMap { submitNfcCode(it) },

            uiEvents.ofType(UIEvent.OpenAccountEvent::class.java)
                .toFlowable(BackpressureStrategy.DROP)
                .map { emptyAction() }
        )

        // startWith puts StartLoadingResult before any merged result, so the first reduction shows
        // a loading action; scan also emits the seed state itself before that. Because the
        // reduction comes after observeOn(schedulers.main), reduceState runs on the main
        // scheduler.
        setStateFlowable(
            Flowable.merge(actions)
                .observeOn(schedulers.main)
                .startWith(Flowable.just(StartLoadingResult()))
                .scan(campaignDetailsIntentEvent) { state, result ->
                    reduceState(state, result)
                }
                .observeOn(schedulers.main)
        )
    }

    // one item per prize point, dated by the statement row at the same index
    private fun buildStatementRows(prize: Campaign.Details.LoyaltyPrize, statementRows: List<Loyalty.StatementRow>?): List<LoyaltyPointItem> {
        // Points 3 with two statement rows gives dates [row0, row1, null]. Zero or negative points
        // give an empty list, and a null statement list gives all null dates.
        val statements = (0 until prize.points).map { index ->
            LoyaltyPointItem(statementRows?.getOrNull(index)?.date)
        }

        return statements
    }

    /**
     * Inside let, it is _state and not the event. The same shadowing holds for every guard and
     * reader below that uses _state.let.
     */
    private fun hasCampaignForSubmitNoop(it: UIEvent.OpenHomeEvent) = _state.let {
        it.value?.campaign != null
    }

    /**
     * The !! expects observeCampaign to emit a campaign; a null fails inside map with
     * NullPointerException.
     */
    private fun toDetailsResult(c: Campaign?) = ViewResult.CampaignDetails(c!!)

    /**
     * Refreshes the given campaign, or emits a single HideResult that clears the current action
     * when it is null. It is reached through OpenHomeEvent, whose filter already requires a
     * campaign.
     */
    private fun hasCampaignForDelete(c: Campaign?) =
        if (c != null) zonizRepository.refreshCampaign(c) else Maybe.just(HideResult)

    private fun hasCampaignForLogout(it: UIEvent.LogoutEvent) = _state.let {
        it.value?.campaign != null
    }

    /**
     * Returns the loaded campaign and throws if there is none. hasCampaignForLogout runs first in
     * the chain, so a campaign is present.
     */
    private fun loadedCampaign(it: UIEvent.LogoutEvent) = _state.let {
        it.value?.campaign!!
    }

    /**
     * Deletes the voucher for the campaign, or emits HideResult when none is given.
     */
    private fun deleteVoucher(c: Campaign?) =
        if (c != null) zonizRepository.deleteVoucher(c) else Flowable.just(HideResult)

    private fun hasCampaignForLoyalty(it: UIEvent.ResetFilterEvent) = _state.let {
        it.value?.campaign != null
    }

    /**
     * Wraps the loaded campaign in ViewResult.Direction, which reduceState turns into
     * OpenDirectionsAction.
     */
    private fun loyaltyAction(it: UIEvent.ResetFilterEvent) = _state.let {
        ViewResult.Direction(campaign = it.value?.campaign!!)
    }

    private fun hasCampaignForSubmit(it: UIEvent.EnterCampaignEvent) = _state.let {
        it.value?.campaign != null
    }

    /**
     * Sends the form fields of the event together with the loaded campaign. StartLoadingResult is
     * emitted first, so the loading action shows before the repository answers.
     */
    private fun submitCampaignForm(event: UIEvent.EnterCampaignEvent) = _state.let {
        zonizRepository.enterCampaign(
            campaign = it.value?.campaign!!,
            pollOption = event.pollOptionIndex,
            image = event.uri,
            loyaltyPrizeId = event.loyaltyPrizeId,
            loyaltyOptionRestrictedCode = event.validCode
        )
            .startWith(Flowable.just(StartLoadingResult()))
    }

    private fun hasCampaignForQr(it: UIEvent.RequestLoyaltyPoints) = _state.let {
        it.value?.campaign != null
    }

    /**
     * Records a loyalty stamp from the scanned QR value for the loaded campaign's name and owner,
     * showing loading first.
     */
    private fun submitQrCode(event: UIEvent.RequestLoyaltyPoints) = _state.let {
        val campaign = it.value?.campaign!!
        zonizRepository.scanLoyaltyStamp(
            campaign.name,
            campaign.ownerId,
            loyaltyValue = event.qrCodeValue
        )
            .startWith(Flowable.just(StartLoadingResult()))
    }

    /**
     * Only checks the state; the NFC request itself carries the campaign captured in
     * onNfcCodeScanned.
     */
    private fun hasCampaignForNfc(it: UIEvent.RequestLoyaltyPointsNfc) = _state.let {
        it.value?.campaign != null
    }

    /**
     * Uses the campaign from the event, not from state. BackPressed is emitted first, and
     * reduceState maps it to RedeemInProgress while the redeem runs. The cast lets both result
     * types share one Flowable type.
     */
    private fun submitNfcCode(it: UIEvent.RequestLoyaltyPointsNfc) =
        zonizRepository.redeemLoyaltyCode(
                it.campaign.name,
                it.campaign.ownerId,
                loyaltyValue = it.qrCodeValue
        )
            .cast(UseCaseResult::class.java).startWith(Flowable.just(BackPressed))

    /**
     * Used for OpenAccountEvent; reduceState clears the action and retry input on it.
     */
    private fun emptyAction() = HideResult

    /**
     * Maps the previous state and one result to the next state. Each branch chooses the one-off
     * action to show, and branches that end a request successfully clear retryInput. Any result
     * type not listed only clears the action.
     */
    private fun reduceState(state: CampaignDetailsViewState, result: UseCaseResult): CampaignDetailsViewState {
        return when (result) {
            is ShareLinkResult -> state.copy(
                action = ShareLinkAction(
                    link = result.link,
                    hashtag = result.hashtag,
                    placeId = result.placeId,
                    onlyOnFb = result.onlyOnFb
                ),
                retryInput = null
            )
            is NoPictureUriResult -> {
                // Stores the file path and share flag so submitImage can resend them after the
                // picker returns without a new uri.
                state.copy(
                    action = ShowImagePickerDialogAction(
                        forShare = result.forShare,
                        uri = result.filePathUri.uri
                    ),
                    retryInput = null,
                    filePathUri = result.filePathUri,
                    isImageForShare = result.forShare
                )
            }
            is ShareImageResult -> state.copy(
                action = ShareImageAction(result.image, hashtag = result.hashtag, placeId = result.placeId),
                retryInput = null
            )
            is SuccessEnteredResult -> state.copy(
                action = ShowSuccessMessage(
                    hasVoucher = result.voucher != null,
                    msg = result.campaignMsg
                ),
                retryInput = null,
                vouchers = result.voucher?.let { listOf(it) }.orEmpty()
            )
            is StartLoadingResult -> {
                // Without a campaign the plain loading action is used; once a campaign is shown,
                // loading uses Some.Full.
                if (state.campaign == null) { // in case we don't have any campaign
                    state.copy(action = ShowLoadingAction())
                } else state.copy(action = ShowLoadingAction(fullScreen = Some.Full))
            }
            HideResult -> state.copy(action = null, retryInput = null)
            is ErrorResult -> {
                // The retry input is kept so onActionClicked can repeat the failed step. When a
                // campaign is loaded, voucherDialogShown is also reset, so a later reached prize
                // can open the dialog again.
                if (state.campaign == null) {
                    // in case we don't have any campaign
                    state.copy(
                        action = ErrorMessage(exception = result.exception),
                        retryInput = result.retryInput
                    )
                } else state.copy(
                    action = ErrorMessage(
                        exception = result.exception
                    ),
                    retryInput = result.retryInput,
                    voucherDialogShown = false
                )
            }
            is ShowCampaignVoucherHint -> {
                // Stores the hint flag from preferences and clears any pending action.
                state.copy(
                    action = null,
                    campaignVoucherHintShown = result.voucherShown
                )
            }
            is CampaignVoucherResult -> {
                // Replaces the voucher list with the owner vouchers and signals the view that they
                // are loaded.
                state.copy(
                    vouchers = result.vouchers,
                    action = VouchersLoadedAction
                )
            }

            is CampaignDetails -> {
                // Without loyalty data, the models are built from the campaign alone and the
                // action only reports whether expireDate is already past.
                if (state.loyalty == null) {
                    state.copy(
                        campaign = result.campaign,
                        campaignModels = CampaignModelData.fromCampaign(result.campaign, this@CampaignDetailsViewModel.phoneLanguage),
                        action = UpdateCampaignDetails(DateTime(result.campaign.expireDate).isBeforeNow)
                    )
                } else {
                    // The threshold is the points of the first value the prize map yields, or -1
                    // when there is no voucher info or prize. A -1 keeps voucherShown false below.
                    val loyaltyPrize = result.campaign.details.voucherInfo?.loyaltyPrizesMap?.values?.firstOrNull()?.points ?: -1
                    // Example: threshold 10 and balance 12 gives true. With voucherDialogShown
                    // false the action becomes OpenSettingsAction, and the flag set here turns a
                    // later CampaignDetails into a plain update.
                    val voucherShown: Boolean = loyaltyPrize > 0 && state.loyalty.balance >= loyaltyPrize

                    val action =
                        if (voucherShown.not() || state.voucherDialogShown) UpdateCampaignDetails(DateTime(result.campaign.expireDate).isBeforeNow)
                        else OpenSettingsAction

                    state.copy(
                        campaign = result.campaign,
                        campaignModels = CampaignModelData.fromCampaign(result.campaign, this@CampaignDetailsViewModel.phoneLanguage, state.loyalty),
                        action = action,
                        voucherDialogShown = voucherShown
                    )
                }
            }
            is LoyaltyDetails -> {
                // The prize lookup depends on the campaign already being in state. If loyalty
                // arrives first, no prize is found and the models are empty.
                val loyaltyPrizesMap = state.campaign?.details?.voucherInfo?.loyaltyPrizesMap
                val loyaltyPrize = loyaltyPrizesMap?.values?.firstOrNull()

                // The filtered loyalty is what gets stored and shown, while the threshold test
                // below compares the unfiltered result balance.
                val loyalty = result.loyalty.onlyWithStatementsToBalance()

                val voucherInfoItems = if (state.campaign != null) {
                    CampaignModelData.fromCampaign(state.campaign, this@CampaignDetailsViewModel.phoneLanguage, loyalty)
                } else emptyList()

                val campaignTranslation = loyaltyPrize?.getMultiLanguageItem(loyaltyPrize.name, loyaltyPrize.name_int)
                // One row per prize point, dated from the filtered statement list.
                val points = loyaltyPrize?.let { buildStatementRows(it, loyalty.statement.toList()) }
                // The prize dialog opens only when there is a prize, a balance at or above its
                // points and a dialog not yet shown. This branch returns early and leaves
                // campaignTranslation unchanged. Otherwise the flag is recomputed from the
                // filtered balance, and with no prize Int.MAX_VALUE makes it false for any balance
                // below that value.
                if (loyaltyPrize != null && result.loyalty.balance >= loyaltyPrize.points && !state.voucherDialogShown) {
                    return state.copy(
                        campaignModels = voucherInfoItems,
                        action = OpenSettingsAction,
                        loyalty = loyalty,
                        voucherDialogShown = true,
                        loyaltyPoints = points
                    )
                } else state.copy(
                    loyalty = loyalty,
                    loyaltyPoints = points,
                    action = UpdateCampaignDetails(
                        isExpiredCampaign = DateTime(state.campaign?.expireDate).isBeforeNow
                    ),
                    campaignModels = voucherInfoItems,
                    campaignTranslation = campaignTranslation,
                    voucherDialogShown = loyalty.balance >= loyaltyPrize?.points ?: Int.MAX_VALUE
                )
            }
            is RefreshLoadingResult -> {
                // Loading while a campaign is shown uses the inline variant.
                state.copy(action = ShowLoadingAction(fullScreen = Some.Inline))
            }
            is BackPressed -> {
                // Marks a redeem as in progress; submitNfcCode emits this first.
                state.copy(action = RedeemInProgress)
            }
            is TranslationLabel -> {
                // Passes the label together with the current campaign, which may be null.
                state.copy(
                    action = UpdateTranslationLabel(label = result.label, campaign = state.campaign)
                )
            }
            is ViewResult.Direction -> {
                // Event place coordinates win over the campaign's own place; when both are
                // missing, the action gets null coordinates.
                val coordinates = result.campaign.eventDetails?.place?.coordinates
                    ?: result.campaign.details.place?.coordinates
                state.copy(action = OpenDirectionsAction(coordinates))
            }

            else -> {
                // Unhandled results clear the action; voucherDialogShown is passed back unchanged.
                state.copy(action = null, voucherDialogShown = state.voucherDialogShown)
            }
        }
    }

    private fun hasCampaignForUpload(it: UIEvent.PictureSelectSuccessEvent) = _state.let {
        it.value?.campaign != null
    }

    /**
     * For sharing, the picture goes to uploadAndShareCampaign. Otherwise it enters the campaign
     * with the picture and no poll option. startWith applies only to the enter branch, so only
     * that path shows loading first.
     */
    private fun submitUpload(event: UIEvent.PictureSelectSuccessEvent) = _state.let {
        if (event.forShare) {
            zonizRepository.uploadAndShareCampaign(
                campaign = it.value?.campaign!!,
                filePathUri = event.filePathUri
            )
        } else zonizRepository.enterCampaign(
            campaign = it.value?.campaign!!,
            pollOption = null,
            image = event.filePathUri
        )
            .startWith(Flowable.just(StartLoadingResult()))
    }

    private fun hasCampaignForVoucher(it: UIEvent.ShareCampaignEvent) = _state.let {
        it.value?.campaign != null
    }

    /**
     * forShare falls back to true when the event's shareCampaign is null. Unlike
     * submitCampaignForm, no loading result is emitted first.
     */
    private fun submitVoucher(event: UIEvent.ShareCampaignEvent) = _state.let {
        zonizRepository
            .uploadAndShareCampaign(campaign = it.value?.campaign!!, filePathUri = event.uri, forShare = event.shareCampaign ?: true, onlyOnFb = event.onlyOnFb)
    }

    /**
     * Returns the loaded campaign and throws if there is none; the preceding filter ensures one is
     * there.
     */
    private fun currentCampaignOrNull(it: UIEvent.OpenHomeEvent) = _state.let {
        it.value?.campaign!!
    }

    /**
     * Observes the owner's vouchers for the loaded campaign's name and owner and wraps each list
     * in CampaignVoucherResult. Only the first ShowTipsEvent reaches it.
     */
    private fun loadOwnerCampaigns(event: UIEvent.ShowTipsEvent) = _state.let {
        zonizRepository.observeOwnerVouchers(
            it.value?.campaign?.name ?: "",
            it.value?.campaign?.ownerId ?: ""
        )
            .map { vouchers -> CampaignVoucherResult(vouchers) }
    }

    /**
     * Always sends the request; the stream drops it when no campaign is loaded yet.
     */
    fun onQrCodeScanned(qrCodeValue: String) {
        uiEvents.onNext(UIEvent.RequestLoyaltyPoints(qrCodeValue))
    }

    fun onNfcCodeScanned(nfcCodeValue: String) {
        // Sends nothing when no campaign is loaded or the value is empty, and captures the
        // campaign into the event.
        _state.value?.campaign?.let {
            if (nfcCodeValue.isNotEmpty())
                uiEvents.onNext(UIEvent.RequestLoyaltyPointsNfc(it, nfcCodeValue))
        }
    }

    /**
     * Repeats the step described by the stored retry input, and returns at once when there is
     * none.
     */
    fun onActionClicked() {
        val retryInput = _state.value?.retryInput ?: return
        when(retryInput) {
            is RetryInput.RetryUpload -> {
                // RetryUpload reloads the campaign through OpenHomeEvent.
                requestCampaignLoad()
            }
            is RetryInput.RetryVoucher -> {
                // RetryVoucher resends the entry with the stored code, file and poll option.
                submitVoucherAction(retryInput.validCode, retryInput.filePathUri, retryInput.pollOption)
            }
            is RetryInput.RetryDelete -> {
                // RetryDelete sends a ShareCampaignEvent with all defaults.
                submitFileUpload()
            }
            else -> {
            }
        }
    }

    /**
     * Sets the flag on the current state object in place, which emits no new state. It then sends
     * ContinueEvent so the init subscription marks the hint as shown in preferences.
     */
    fun refreshState() {
        _state.value?.apply {
            this.voucherDialogShown = true
        }
        uiEvents.onNext(UIEvent.ContinueEvent)
    }

    /**
     * Handled by submitVoucher, which needs a loaded campaign.
     */
    fun submitFileUpload(uri: FilePathUri? = null, showQr: Boolean? = null, shareCampaign: Boolean = false) {
        uiEvents.onNext(UIEvent.ShareCampaignEvent(uri, showQr, shareCampaign))
    }

    /**
     * Leads to deleteVoucher for the loaded campaign.
     */
    fun requestLogout() {
        uiEvents.onNext(UIEvent.LogoutEvent)
    }

    /**
     * Null when no state exists yet or the list is empty.
     */
    fun firstVoucher(): Voucher? {
        return _state.value?.vouchers?.firstOrNull()
    }

    /**
     * Returns without sending anything when no campaign is loaded.
     */
    fun submitVoucherAction(validCode: String? = null, filePathUri: FilePathUri? = null, pollOption: Int? = null) {
        val campaign = _state.value?.campaign ?: return


        // First key of the prize map, or null when the map is missing or empty.
        val dataKeys = _state.value?.campaign?.details?.voucherInfo?.loyaltyPrizesMap?.run {
            if (this.isNotEmpty()) {
                this.keys.first()
            } else null
        }

        // Non-poll campaigns never send a poll option, even if one is passed.
        val pollIndexOnly: Int? = if (campaign.type == Campaign.Type.Poll) {
            pollOption
        } else null

        uiEvents.onNext(
            UIEvent.EnterCampaignEvent(
                validCode,
                filePathUri,
                pollIndexOnly, // for a poll campaign, the selected index
                dataKeys // id of the first loyalty prize, if any
            )
        )
    }

    /**
     * The same language passed to CampaignModelData.fromCampaign.
     */
    val phoneLang get() = phoneLanguage

    /**
     * Only the first call has any effect, since the stream keeps one ShowTipsEvent.
     */
    fun requestOwnerRefresh() {
        uiEvents.onNext(UIEvent.ShowTipsEvent)
    }

    /**
     * Refreshes the loaded campaign; without one, the event is filtered out.
     */
    fun requestCampaignLoad() {
        uiEvents.onNext(UIEvent.OpenHomeEvent)
    }

    fun submitImage(uri: Uri? = null) {
        // Nothing happens before a state exists.
        val state = _state.value ?: return

        // A null uri reuses the filePathUri stored by NoPictureUriResult and throws if none was
        // stored. The share flag always comes from that state.
        uiEvents.onNext(
            UIEvent.PictureSelectSuccessEvent(
                filePathUri = if (uri == null) state.filePathUri!! else FilePathUri(null, uri),
                forShare = state.isImageForShare
            )
        )
    }

    /** Asks for the voucher that the reached loyalty prize (or the promotion) gives. */
    fun getVoucher() {
        // Sends the entry with no code, file or poll option; the first prize key is still added.
        submitVoucherAction()
    }

    /**
     * Tries the failed step again: the stored retry input when there is one, otherwise the
     * campaign is loaded again (retryCampaign).
     */
    fun retry(retryCampaign: Boolean = false, isInit: Boolean = false) {
        // Stored retry input takes priority. isInit acts like retryCampaign, and with neither set
        // nothing is sent.
        if (_state.value?.retryInput != null) {
            onActionClicked()
        } else if (retryCampaign || isInit) {
            requestCampaignLoad()
        }
    }
}

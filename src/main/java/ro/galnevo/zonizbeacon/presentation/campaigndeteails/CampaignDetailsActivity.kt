/*
 * Drives the screen from the view model's CampaignDetailsViewState. onCreate wires the toolbar,
 * the Epoxy controller and the buttons, then render takes every emitted state: it updates the
 * views and runs the state's one-shot action at most once. Taps and row events go back to the view
 * model or the Navigator. Results of started activities arrive in onActivityResult and NFC tags in
 * handleNfcIntent; both hand the code or image to the view model, whose next state brings the
 * outcome back through render. The controller's selectedOption is the state shared between the
 * poll rows and the enter button.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import app.binding.CampaignDetailsBinding
import app.viewstate.UiEvent
import app.viewstate.ViewState.CampaignDetailsViewState
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.FilePathUri
import com.galnevo.zoniz.data.GeoLocation
import com.galnevo.zoniz.repository.data.ZonizException
import extensions.loadImage
import io.reactivex.rxjava3.kotlin.plusAssign
import java.io.File
import javax.inject.Inject
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.CampaignInitialData
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.HeaderDetails
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.toHeaderDetails
import ro.galnevo.zonizbeacon.util.Navigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider

/**
 * A campaign's page: header, the detail rows (CampaignDetailsController) and the enter, share and
 * voucher buttons. What "enter" does follows the campaign type: a poll sends the chosen option, a
 * loyalty card scans a stamp (QR, or an NFC tag delivered to onNewIntent), a promotion enters,
 * first asking for a picture when the campaign wants one. Opened with the "extra_data" bundle of
 * createExtraData.
 */
class CampaignDetailsActivity :
    BaseCampaignDetailsActivity<CampaignDetailsViewState, CampaignDetailsViewModel, CampaignDetailsBinding>() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var permissionProvider: ZonizPermissionProvider

    override val viewModel: CampaignDetailsViewModel by viewModels()

    override val bindingInflater: (LayoutInflater) -> CampaignDetailsBinding
        get() = CampaignDetailsBindingCreator

    /**
     * Epoxy controller of the detail rows. Row events set its selectedOption, which
     * enterCampaignFor sends for a poll; a value below zero means nothing has been chosen.
     */
    val controller = CampaignDetailsController()

    /** The last action handled, so a state that repeats it does not show its dialog again. */
    private var handledAction: PresentationAction? = null
    /**
     * The header last drawn. showHeader skips an equal header, so the player observer and
     * listener, or the image load, are not added again on every state.
     */
    private var headerShown: HeaderDetails? = null

    companion object {
        /**
         * Request codes that tell onActivityResult which started activity answered.
         */
        const val REQUEST_QR_CODE = 1301
        const val REQUEST_PICK_IMAGE = 1302
        private const val INITIAL_DATA = "campaign_initial_data"

        /** The "extra_data" bundle: the campaign's name and its owner. */
        fun createExtraData(name: String, ownerId: String): Bundle = Bundle().apply {
            putParcelable(INITIAL_DATA, CampaignInitialData(name, ownerId))
        }

        /** The first state of the screen, read from the "extra_data" bundle. */
        fun fromBundle(bundle: Bundle?): CampaignDetailsViewState {
            // The class loader is set before reading so the Parcelable CampaignInitialData can be
            // rebuilt. A null bundle or a missing entry throws IllegalArgumentException.
            bundle?.classLoader = CampaignInitialData::class.java.classLoader
            val initialData = bundle?.getParcelable<CampaignInitialData>(INITIAL_DATA)
                ?: throw IllegalArgumentException("null data in campaign details")
            return CampaignDetailsViewState(initialData = initialData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_left_details_gray)

        binding.campaignDetailsEpoxy.setController(controller)
        // Poll choices and other row events reach onRowEvent through this subscription, which is
        // held in disposables.
        disposables += controller.uiEvents.subscribe(::onRowEvent)

        binding.enterCampaign.setOnClickListener { onEnterClicked() }
        binding.shareCampaign.setOnClickListener { shareCampaign() }
        binding.campaignVoucher.setOnClickListener { viewModel.firstVoucher()?.let { navigator.startVoucher(it) } }

        viewModel.state.observe(this) { render(it) }
        // Loads the vouchers this campaign already gave.
        viewModel.requestOwnerRefresh()
        // The launching intent may itself be an NFC discovery, so it is read here as well as in
        // onNewIntent.
        handleNfcIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow just finishes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onRowEvent(event: UiEvent) {
        // A poll row's choice is kept in the controller until enter is pressed. A CampaignDetails
        // event asks the view model to reset its filter. All other events are ignored.
        when (event) {
            is UiEvent.PollOptionEvent -> controller.selectedOption = event.pollIndex
            is UiEvent.CampaignDetails -> viewModel.uiEvents.onNext(UiEvent.ResetFilterEvent)
            else -> {}
        }
    }

    private fun onEnterClicked() {
        // A tap before the first state, or before the campaign has loaded, does nothing.
        val state = viewModel.state.value ?: return
        val campaign = state.campaign ?: return
        // A promotion that gives a voucher first tells so, once.
        if (campaign.type == Campaign.Type.Default && !state.campaignVoucherHintShown) {
            // The hint replaces this tap's enter: the method returns without entering, and the
            // dialog's OK goes to EnterCampaignListener.
            viewModel.refreshState()
            ZonizCustomDialog(
                title = campaign.details.title.orEmpty(),
                message = getString(R.string.campaign_details_voucher_hint),
                positiveButtonText = getString(R.string.general_ok),
                textCancelButton = getString(R.string.general_cancel),
                positiveButton = EnterCampaignListener(this)
            ).show(supportFragmentManager, "voucher_hint")
            return
        }
        enterCampaignFor(campaign)
    }

    /** Enters the campaign the way its type asks for. */
    fun enterCampaignFor(campaign: Campaign?) {
        campaign ?: return
        when (campaign.type) {
            Campaign.Type.Poll -> {
                // A selectedOption below zero means no poll option was picked, so the user is
                // asked to choose and nothing is sent.
                if (controller.selectedOption < 0) {
                    Toast.makeText(this, R.string.campaign_details_select_option, Toast.LENGTH_SHORT).show()
                } else viewModel.submitVoucherAction(pollOption = controller.selectedOption)
            }
            // Loyalty stamps scanned as QR codes come back as the DecoderActivity result under
            // REQUEST_QR_CODE; NFC stamps take the onNewIntent path instead.
            Campaign.Type.Loyalty -> startActivityForResult(Intent(this, DecoderActivity::class.java), REQUEST_QR_CODE)
            else -> {
                val code = campaign.details.validationCode
                // A required picture takes priority, so such a campaign uploads from pictureTarget
                // without asking for the validation code. The code is asked for only when
                // isRequired is true; otherwise the voucher action is sent with no extras.
                if (campaign.details.postPicInfo?.required == true) {
                    viewModel.submitFileUpload(pictureTarget(campaign), showQr = false)
                } else if (code?.isRequired == true) askCode(code)
                else viewModel.submitVoucherAction()
            }
        }
    }

    /** A promotion that wants a code asks for it (its message, the field labelled) and enters with it. */
    private fun askCode(code: Campaign.Details.ValidCodeInfo) {
        // The entered text is sent as typed, untrimmed and possibly empty. Cancel just closes the
        // dialog.
        val input = EditText(this).apply { hint = code.label }
        AlertDialog.Builder(this)
            .setMessage(code.msg)
            .setView(input)
            .setPositiveButton(R.string.campaign_details_enter) { _, _ -> viewModel.submitVoucherAction(validCode = input.text.toString()) }
            .setNegativeButton(R.string.general_cancel, null)
            .show()
    }

    private fun shareCampaign() {
        val campaign = viewModel.state.value?.campaign ?: return
        val picture = campaign.details.postPicInfo
        // With a required picture, the upload carries the cache file and shares only when
        // picture.onFacebook() is true. Without one, no file is sent and shareCampaign is false.
        // Both branches ask for the QR to be shown.
        if (picture?.required == true) {
            viewModel.submitFileUpload(pictureTarget(campaign), showQr = true, shareCampaign = picture.onFacebook())
        } else viewModel.submitFileUpload(null, showQr = true, shareCampaign = false)
    }

    /** Where the campaign's picture is looked for: a file in the cache named after the campaign. */
    private fun pictureTarget(campaign: Campaign): FilePathUri {
        // The file is keyed by the name's hashCode, so the same campaign name always maps to the
        // same path.
        val file = File(cacheDir, "campaign_${campaign.name.hashCode()}.jpg")
        return FilePathUri(file.absolutePath, Uri.fromFile(file))
    }

    private fun render(state: CampaignDetailsViewState) {
        val campaign = state.campaign
        // Both voucher flags follow the same test: whether the state holds any voucher.
        controller.hasVoucher = state.vouchers.isNotEmpty()
        controller.voucherIsShowing = state.vouchers.isNotEmpty()
        controller.campaignData = state.campaignModels

        if (campaign != null) {
            binding.titleToolbar.text = campaign.details.overlayTitle ?: campaign.details.title
            showHeader(campaign)
            // showEnter hides the enter area only when it is explicitly false; null keeps it
            // visible.
            binding.enterCampaignContainer.visibility =
                if (campaign.details.showEnter == false) View.GONE else View.VISIBLE
            binding.enterCampaign.text = campaign.details.enterLabel ?: getString(R.string.campaign_details_enter)
            // Sharing shows when the campaign asks for a share button or requires a picture, which
            // are the two cases shareCampaign handles.
            binding.shareCampaign.visibility =
                if (campaign.details.facebookData?.showShare == true || campaign.details.postPicInfo?.required == true) View.VISIBLE else View.GONE
        }
        binding.campaignVoucher.visibility = if (state.vouchers.isNotEmpty()) View.VISIBLE else View.GONE

        val action = state.action
        // The progress overlay is set before the duplicate check, so it follows every state, even
        // one whose action was already handled.
        binding.progressLayout.visibility =
            if (action is PresentationAction.ShowLoadingAction || action == PresentationAction.RedeemInProgress) View.VISIBLE else View.GONE
        // The check uses identity, not equality. A state that carries the very same action object
        // is skipped, while a freshly built action is handled again even if it is equal. A null
        // action leaves handledAction unchanged.
        if (action == null || action === handledAction) return
        handledAction = action
        // For ShareLinkAction, missing parts are dropped before joining: link L with hashtag H
        // shares "L H", and link L alone shares "L".
        when (action) {
            is PresentationAction.UpdateCampaignDetails -> binding.enterCampaign.isEnabled = !action.isExpiredCampaign
            is PresentationAction.ErrorMessage -> showError(action, state)
            is PresentationAction.ShowSuccessMessage -> showSuccess(action)
            // OpenSettingsAction is the action that opens the loyalty prize dialog on this screen.
            PresentationAction.OpenSettingsAction -> showPrizeDialog(state)
            is PresentationAction.ShareLinkAction -> share(listOfNotNull(action.link, action.hashtag).joinToString(" "))
            is PresentationAction.ShowImagePickerDialogAction -> pickImage()
            is PresentationAction.StartDirection -> action.direction?.takeIf { it.size >= 2 }?.let {
                // A direction list shorter than two entries is ignored; only the first two entries
                // build the GeoLocation.
                navigator.showCoordinatesOnMap(GeoLocation(it[0], it[1]))
            }
            is PresentationAction.UpdateTranslationLabel -> binding.translateCampaign.text = action.label
            else -> {}
        }
    }

    private fun showHeader(campaign: Campaign) {
        val header = campaign.toHeaderDetails()
        if (header == headerShown) return
        headerShown = header
        // Any other header kind leaves both views as they were.
        when (header) {
            is HeaderDetails.Video -> {
                binding.imageHeader.visibility = View.GONE
                binding.frameVideo.visibility = View.VISIBLE
                // The player view is registered as a lifecycle observer, and the cue listener is
                // given the video header.
                lifecycle.addObserver(binding.campaignPlayerView)
                binding.campaignPlayerView.addYouTubePlayerListener(VideoCueListener(header))
            }
            is HeaderDetails.Image -> {
                binding.frameVideo.visibility = View.GONE
                binding.imageHeader.visibility = View.VISIBLE
                binding.imageHeader.loadImage(header.getImageUrl())
            }
            else -> {}
        }
    }

    private fun showError(action: PresentationAction.ErrorMessage, state: CampaignDetailsViewState) {
        // Not being logged in overrides every other error: the only choice offered is signing in
        // through navigator.startAuth.
        if (action.exception == ZonizException.NotLoggedIntException) {
            ZonizCustomDialog(
                title = getString(R.string.details_error_not_logged_in_title),
                message = getString(R.string.campaign_details_LoginAgain_title),
                positiveButtonText = getString(R.string.general_ok),
                textCancelButton = getString(R.string.general_cancel),
                positiveButton = { navigator.startAuth() }
            ).show(supportFragmentManager, "login")
            return
        }
        val retry: (ZonizCustomDialog) -> Unit =
            if (state.retryInput != null) RetryVoucherDialogListener(this) else RetryCampaignListener(this)
        // Only a RetroException yields a status code; any other exception leaves refused null.
        val refused = (action.exception as? CoreException.RetroException)?.exception?.statusCode
        // For example, status 421 gives the expired-promotion text, 500 gives general_wrong, and
        // an exception with no status gives details_generic_network. An invalid QR or NFC code
        // shares 427's text: the campaign's own validation errorMsg when it has one, otherwise
        // details_no_validation_code.
        val message = when {
            refused == 302 -> getString(R.string.details_error_already_entered)
            refused == 420 || refused == 421 -> getString(R.string.campaign_details_PromotionExpired)
            refused == 422 -> getString(R.string.campaign_details_NoVouchersAvailable)
            refused == 427 || action.exception == ZonizException.InvalidQrCode || action.exception == ZonizException.InvalidNfcCode ->
                state.campaign?.details?.validationCode?.errorMsg ?: getString(R.string.details_no_validation_code)
            else -> getString(if (refused == null) R.string.details_generic_network else R.string.general_wrong)
        }
        ZonizCustomDialog(
            title = "",
            message = message,
            positiveButtonText = getString(R.string.general_retry),
            textCancelButton = getString(R.string.general_cancel),
            positiveButton = retry,
            // Without a campaign there is nothing to show, so cancelling closes the screen.
            negativeButton = if (state.campaign == null) FinishActivityListener(this) else { _ -> }
        ).show(supportFragmentManager, "error")
    }

    private fun showSuccess(action: PresentationAction.ShowSuccessMessage) {
        // The dialog is not cancelable, so it closes only through its button. When the action has
        // a voucher, that button opens the first voucher; otherwise it does nothing more.
        ZonizCustomDialog(
            title = "",
            message = action.msg ?: "",
            cancelable = false,
            positiveButtonText = getString(if (action.hasVoucher) R.string.campaign_details_see_voucher else R.string.general_ok),
            positiveButton = { if (action.hasVoucher) viewModel.firstVoucher()?.let { navigator.startVoucher(it) } }
        ).show(supportFragmentManager, "success")
    }

    private fun showPrizeDialog(state: CampaignDetailsViewState) {
        // Only the first value of loyaltyPrizesMap names the dialog. With no campaign, voucher
        // info or prize, the title is empty.
        val prize = state.campaign?.details?.voucherInfo?.loyaltyPrizesMap?.values?.firstOrNull()
        ZonizCustomDialog(
            title = prize?.name.orEmpty(),
            message = getString(R.string.campaign_details_prize_reached),
            positiveButtonText = getString(R.string.campaign_details_get_voucher),
            textCancelButton = getString(R.string.general_cancel),
            positiveButton = GetVoucherListener(this)
        ).show(supportFragmentManager, "prize")
    }

    private fun share(text: String) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // The chooser lists the apps that accept plain text.
        startActivity(Intent.createChooser(send, getString(R.string.share_text)))
    }

    private fun pickImage() {
        // Any image type may be picked; the result returns under REQUEST_PICK_IMAGE.
        val pick = Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*" }
        startActivityForResult(pick, REQUEST_PICK_IMAGE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped for both request codes.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // The decoder's text comes back in the "qrcode" extra; a missing extra is ignored.
            REQUEST_QR_CODE -> data?.getStringExtra("qrcode")?.let { viewModel.onQrCodeScanned(it) }
            // The picked content Uri is passed on even when data or its Uri is null.
            REQUEST_PICK_IMAGE -> viewModel.submitImage(data?.data)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // NFC intents delivered to the running screen go through the same parsing as the launching
        // one.
        handleNfcIntent(intent)
    }

    /** A loyalty stamp read from an NFC tag: the text of its first NDEF record. */
    private fun handleNfcIntent(intent: Intent?) {
        intent ?: return
        // Any other intent, such as a normal launch, is ignored. TAG_DISCOVERED intents are still
        // read, but they return early when they carry no NDEF message.
        if (intent.action != NfcAdapter.ACTION_NDEF_DISCOVERED && intent.action != NfcAdapter.ACTION_TAG_DISCOVERED) return
        val messages: Array<Parcelable>? = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
        // Only the first record of the first message is used; a missing message or record ends the
        // handling silently.
        val record = (messages?.firstOrNull() as? NdefMessage)?.records?.firstOrNull() ?: return
        val payload = record.payload
        // A text record starts with a status byte holding the length of the language code.
        if (payload.isEmpty()) return
        // The low six bits give the language length, and the coerce keeps the start inside the
        // array. For payload bytes 0x02 'e' 'n' 'A' 'B', the length is 2 and the code is "AB". A
        // lone status byte 0x05 is clamped to 0 and yields an empty code.
        val languageLength = (payload[0].toInt() and 0x3F).coerceAtMost(payload.size - 1)
        val code = String(payload, 1 + languageLength, payload.size - 1 - languageLength, Charsets.UTF_8)
        viewModel.onNfcCodeScanned(code)
    }
}

/*
 * Models each UI step (navigation, dialogs, sharing, loading, map and indoor updates) as a subtype
 * of one sealed class, so a `when` over PresentationAction can be checked for exhaustiveness.
 * Singleton objects stand for steps with no data, while data classes carry payloads such as ids,
 * links, bitmaps and points. ShowLoadingAction chooses its presentation through the nested
 * LoadingType hierarchy, and Some exposes two of those kinds under shorter names.
 */
package ro.galnevo.zonizbeacon.presentation

import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import app.prefs.Menu2
import app.prefs.VenueListItem
import app.viewstate.ViewAction
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.OwnerPlace
import com.obtebex.naviginesdk.Floor

/**
 * Adding a subtype here makes every exhaustive `when` over PresentationAction fail to compile
 * until it handles the new case.
 */
sealed class PresentationAction {
    /**
     * The screen is a plain Int, and nothing here checks its range.
     */
    data class GoToScreenAction(val screen: Int) : PresentationAction()
    data class InitPlaceDetails(val backgroundUrl: String, val title: String) : PresentationAction()
    /**
     * The message is nullable, so receivers must handle a missing text.
     */
    data class ShowSuccessMessage(val hasVoucher: Boolean, val msg: String?) : PresentationAction()
    data class GoToMicroUniverseAction(val ownerPlace: OwnerPlace) : PresentationAction()
    /**
     * As an object there is a single instance, so it carries no data and every use compares equal.
     */
    object RefreshDataAction : PresentationAction()

    object ShowMapAction : PresentationAction()

    object ResetPasswordAction : PresentationAction()

    object OpenCartAction : PresentationAction()

    object ShowTermsAction : PresentationAction()

    object ShowWelcomeAction : PresentationAction()

    object ShowEmptyCartAction : PresentationAction()

    object ConfirmPaymentAction : PresentationAction()

    /**
     * Both ids are plain strings with no validation at this level.
     */
    data class ShowOrderPayment(
        val orderId: String,
        val ownerId: String
    ) : PresentationAction()

    data class ShowOrderDetails(
        val orderId: String
    ) : PresentationAction()

    data class LoadPaymentLink(val link: String) : PresentationAction()
    data class ShowMessage(val message: ViewAction) : PresentationAction()
    data class ShowReadyNotification(
        val redIcon: Boolean,
        val icon: Int,
        val background: Int
    ) : PresentationAction()

    object OpenNotificationsAction : PresentationAction()
    object NewNotificationsAction : PresentationAction()
    data class ShowUniverse(val place: OwnerPlace) : PresentationAction()
    object ShowHelpAction : PresentationAction()
    object OpenProfileAction : PresentationAction()
    object LogoutAction : PresentationAction()
    object ShowSplashAction : PresentationAction()
    object RetryLoadAction : PresentationAction()

    object ShowOnboardingAction : PresentationAction()

    object ScanBeaconAction : PresentationAction()
    object CameraPermissionAction : PresentationAction()
    object ShowNoInternetAction : PresentationAction()
    object ShowRestaurantPlaceholder : PresentationAction()

    data class ShowImagePickerDialogAction(val forShare: Boolean, val uri: Uri) : PresentationAction()

    /**
     * The hashtag and placeId are optional, while onlyOnFb is always set.
     */
    data class ShareLinkAction(
        val link: String,
        val hashtag: String?,
        val placeId: String?,
        val onlyOnFb: Boolean
    ) : PresentationAction()

    /**
     * Holds a reference to the Bitmap itself, so the image stays in memory for as long as this
     * action is referenced.
     */
    data class ShareImageAction(
        val image: Bitmap,
        val hashtag: String?,
        val placeId: String?
    ) : PresentationAction()

    data class ShowRestaurantFromDecodedTable(
        val ownerId: String,
        val tableId: String,
        val barPickup: Boolean
    ) : PresentationAction()

    data class ShowSaveDialogToGoogle(val email: String, val password: String) : PresentationAction()

    /**
     * There are exactly three loading kinds, and each is a singleton object, so they can be
     * compared by identity.
     */
    sealed class LoadingType {
        object LoadingFullScreen : LoadingType()

        object LoadingInline : LoadingType()

        object LoadingOverlay : LoadingType()
    }

    /**
     * With every default in place, the action clears the list, is not a dialog and has no loading
     * kind. A call to ShowLoadingAction(null) resolves to the secondary constructor, because a
     * Boolean cannot be null, and gives (true, false, null), the same as ShowLoadingAction().
     */
    data class ShowLoadingAction(
        val clearList: Boolean = true,
        val asDialog: Boolean = false,
        val loadingType: LoadingType? = null
    ) : PresentationAction() {
        /** Loading of the given kind (Some.Full over the whole screen, Some.Inline in place). */
        constructor(fullScreen: LoadingType?) : this(true, false, fullScreen)
    }

    /** The loading kinds under the names the campaign details screen uses. */
    object Some {
        /**
         * This is the same instance as LoadingType.LoadingFullScreen, so a check against either
         * one matches. LoadingOverlay has no alias here.
         */
        val Full: LoadingType = LoadingType.LoadingFullScreen
        val Inline: LoadingType = LoadingType.LoadingInline
    }

    /** A loyalty code (QR or NFC) is being redeemed. */
    object RedeemInProgress : PresentationAction()

    /** The campaign's vouchers were loaded into the state. */
    object VouchersLoadedAction : PresentationAction()

    /**
     * The direction defaults to null, and nothing here checks the list's length or contents.
     */
    data class StartDirection(val direction: List<Double>? = null) : PresentationAction()
    object DismissDialogAction : PresentationAction()
    object NavigateBackAction : PresentationAction()
    object ShowHomeAction : PresentationAction()
    object HideLoadingAction : PresentationAction()
    object ShowEmptyStateAction : PresentationAction()
    object ClearSelectionAction : PresentationAction()
    object OpenSettingsAction : PresentationAction()
    /**
     * The timeout defaults to false when it is omitted.
     */
    data class ChangeStatusBluetoothLocation(val timeout: Boolean = false) : PresentationAction()
    data class UpdateCampaignDetails(val isExpiredCampaign: Boolean = false) : PresentationAction()
    object DismissKeyboardAction : PresentationAction()
    object CloseScreenAction : PresentationAction()
    data class ErrorMessage(val exception: CoreException) : PresentationAction()
    data class UpdateMenu(val menuModules: List<Menu2>) : PresentationAction()
    data class UpdateTranslationLabel(val label: String, val campaign: Campaign?) : PresentationAction()

    object RequestLocationPermissionAction : PresentationAction()
    object StartNavigationAction : PresentationAction()
    data class DrawIndoor(val subLocation: Floor) : PresentationAction()
    /**
     * Both fields default to null, so UpdateIndoorPosition() carries neither a position nor a
     * route, and receivers must allow either one to be absent.
     */
    data class UpdateIndoorPosition(val position: PointF? = null, val routingPoints: List<PointF>? = null) : PresentationAction()
    data class ShowFoundVenues(val venues: List<VenueListItem>) : PresentationAction()
    data class ShowMapVenue(val center: PointF) : PresentationAction()
    /**
     * The venue is passed as a String, not as a VenueListItem, together with its campaigns.
     */
    data class ShowVenueDetails(val venue: String, val campaigns: List<Campaign>) : PresentationAction()

}

/*
 * Defines the closed set of inputs that screens send upward, as one sealed hierarchy. Each
 * subclass is either a singleton object for a signal with no payload, or a data class carrying the
 * values a handler needs. Because the class is sealed, a `when` used as an expression over UiEvent
 * must name every subclass or have an else branch, so adding a subclass here can stop such
 * consumers from compiling. Several nested sealed action types are not UiEvents themselves and
 * travel only inside a wrapper event. CartState does extend UiEvent, so its states can go anywhere
 * a UiEvent is expected.
 */
package app.viewstate

import android.graphics.PointF
import app.notification.NotificationData
import onboarding.OnBoardingAction
import app.prefs.Menu2
import app.restaurant.RestaurantDataModel
import app.rx.Optional
import app.stats.events.RetryInput
import com.facebook.AccessToken
import com.galnevo.zoniz.data.ActiveGuidedTours
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.FilePathUri
import com.galnevo.zoniz.data.GeoLocation
import com.galnevo.zoniz.data.OwnerPlace
import com.galnevo.zoniz.data.Tag
import com.galnevo.zoniz.data.Voucher
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.obtebex.Venue
import com.galnevo.zoniz.data.shop.DeliveryType
import org.joda.time.DateTime
import reservation.ReservationState
import ro.galnevo.zonizbeacon.data.campaign.EventsFilter
import ro.galnevo.zonizbeacon.manager.ExtraProductRaw
import ro.galnevo.zonizbeacon.manager.LoadCartItemsUseCase
import ro.galnevo.zonizbeacon.presentation.account.model.AccountType
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationState
import ro.galnevo.zonizbeacon.presentation.shop.ShopNavigation
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem
import ro.galnevo.zonizbeacon.presentation.shop.createorder.GetDiscountDetails
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopViewState
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmViewModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOption
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsItemsUseCase
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.TipType
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsState

//Events that are triggered by the UI
sealed class UiEvent {
    data class PollOptionEvent(val pollIndex: Int): UiEvent()
    /**
     * All three properties have defaults, so ShareCampaignEvent() is valid and holds uri = null,
     * shareCampaign = null and onlyOnFb = false. Because shareCampaign is a nullable Boolean, a
     * handler sees three states rather than two.
     */
    data class ShareCampaignEvent(val uri: FilePathUri? = null, val shareCampaign: Boolean? = null, val onlyOnFb: Boolean = false): UiEvent()
    data class PictureSelectSuccessEvent(val filePathUri: FilePathUri, val forShare: Boolean): UiEvent()
    /**
     * Every field is nullable with a null default, so one type covers an entry that carries a
     * code, a picture, a poll choice, a prize id, any mix of these, or none. EnterCampaignEvent()
     * equals EnterCampaignEvent(null, null, null, null).
     */
    data class EnterCampaignEvent(val validCode: String? = null, val uri: FilePathUri? = null, val pollOptionIndex: Int? = null, val loyaltyPrizeId: String? = null): UiEvent()
    /**
     * Signals without a payload are objects, so each has one shared instance and carries no state.
     * Handlers can match them with `is` or `==`, and two references to the same event are always
     * equal.
     */
    object ResetFilterEvent: UiEvent()
    object LogoutEvent : UiEvent()
    object OpenSettingsEvent : UiEvent()
    object OpenCartEvent : UiEvent()
    object OpenHomeEvent : UiEvent()
    object OpenAccountEvent : UiEvent()
    object OpenReservationsEvent : UiEvent()
    object OpenShopEvent : UiEvent()
    object OpenCalendarEvent : UiEvent()
    object OpenRestaurantsEvent : UiEvent()
    object LoadMoreEvent : UiEvent()
    object BackPressedEvent : UiEvent()
    object RetryEvent : UiEvent()
    /**
     * Unlike its neighbours, this is a plain class, so equals and hashCode work by reference. Two
     * VoucherSelectedEvent instances built from the same voucher and code are not equal, and the
     * class has no copy or componentN functions.
     */
    class VoucherSelectedEvent(val voucher: Voucher, val voucherCode: String?) : UiEvent()
    data class VoucherScratchedEvent(val voucher: Voucher) : UiEvent()
    data class ActiveCancelReservation(val ownerName: String, val rsId: String): UiEvent()
    data class HeaderChange(val header: String) : UiEvent()
    object ScanQrEvent : UiEvent()

    object AddToCartEvent : UiEvent()
    object ReloadEvent : UiEvent()
    data class ShowCampaignDetailsIntentEvent(val campaignName: String, val ownerId: String, val campaign: Campaign? = null): UiEvent()
    /**
     * The two strings travel as an unnamed Pair, so the constructor does not say which element is
     * which; check the consumer before building or reordering one.
     */
    data class LoginEmailUiEvent(val pair: Pair<String, String>): UiEvent()
    /**
     * Only email is required and every other profile field may be null, whereas TrySignupUser
     * below also requires a non-null password.
     */
    data class TryUpdateUser(val email: String, val password: String?, val firstName: String?, val lastName: String?, val birthday: String?, val gender: String?) : UiEvent()
    data class TryUpdateUserChangePassword(val user: ZonizUser) : UiEvent()
    data class TrySignupUser(val email: String, val password: String, val firstName: String?, val lastName: String?, val birthday: String?, val gender: String?) : UiEvent()
    data class UpdateBirthDay(val birthDay: DateTime) : UiEvent()
    data class ClickCampaignGuidedTours(val campaign: Campaign) : UiEvent()
    /**
     * HomeAction does not extend UiEvent, so its cases reach a UiEvent handler only inside this
     * wrapper.
     */
    data class HomeUIEvent(val action: HomeAction) : UiEvent()
    /**
     * The wrapped type is CampaignAction, whose only case is ClickCampaign.
     */
    data class RestaurantUiEvent(val action: CampaignAction) : UiEvent()
    data class ShowAddressDirections(val address: String): UiEvent()
    object StartCheckoutEvent : UiEvent()
    object SubmitEvent : UiEvent()
    object ReviewEvent : UiEvent()
    object SelectAllEvent : UiEvent()
    object DismissEvent : UiEvent()
    object ClearCartEvent : UiEvent()
    object ShowVouchersEvent : UiEvent()
    object ShowOrdersEvent : UiEvent()
    object ShowNotificationsEvent : UiEvent()
    object ShowCalendarEvent : UiEvent()
    object ShowMenuEvent : UiEvent()
    object ShowFiltersEvent : UiEvent()
    object ShowTipsEvent : UiEvent()
    data class CalendarEventsFilter(val filter: EventsFilter) : UiEvent()
    data class CalendarEventsExpoFilter(val date: String?) : UiEvent()
    data class CategoryPinUnpin(val tag: String, val newState: Boolean) : UiEvent()
    object OpenSearchEvent : UiEvent()
    object ShowMapEvent : UiEvent()
    object OpenMapEvent : UiEvent()
    object OpenLinkEvent : UiEvent()
    object FacebookLoginIntentEvent: UiEvent()
    object GoogleLoginIntentEvent: UiEvent()
    /**
     * Facebook login carries the SDK's AccessToken object, while GoogleLoginEvent carries only a
     * String token, so the two handlers receive differently shaped input.
     */
    data class FacebookLoginEvent(val token: AccessToken): UiEvent()
    data class GoogleLoginEvent(val token: String): UiEvent()
    object ContinueEvent: UiEvent()
    object CheckoutEvent: UiEvent()
    object ConfirmOrderEvent: UiEvent()
    object CloseEvent : UiEvent()
    object MarkReadEvent : UiEvent()
    /**
     * No range is enforced on screenNumber here; any Int, including a negative one, can be
     * constructed.
     */
    data class GoToScreen(val screenNumber: Int) : UiEvent()
    data class RecoverPasswordEvent(val email: String) : UiEvent()
    data class AddCommentProduct(val productId: String, val oldComment: String) : UiEvent()
    data class AddExtra(val extraId: String, val selected: Boolean) : UiEvent()
    data class ProductDetailsOption(val option: ProductDetailsState.ProductOptionsState) : UiEvent()
    data class AddProduct(val productId: String) : UiEvent()
    data class AddCommentProductDetails(val comment: String = "") : UiEvent()
    data class NotificationClickEvent(val notification: NotificationData) : UiEvent()

    data class VouchersFilter(val filter: Int) : UiEvent()

    /**
     * Both fields default to null, so a text query, a numeric filter, both, or neither can be
     * sent; FilterRestaurant() carries no criteria at all.
     */
    data class FilterRestaurant(val query: String? = null, val filter: Int? = null): UiEvent()

    data class TipSelectionEvent(val tip: TipType): UiEvent()

    data class OnBoardingEvent(val action: OnBoardingAction): UiEvent()
    /**
     * SettingsAction is not a UiEvent and is delivered through SettingsUiEvent. It has a single
     * case, so a `when` over it needs only that branch.
     */
    sealed class SettingsAction {
        data class SettingsPriority(val id: String): SettingsAction()
    }

    data class SettingsUiEvent(val action: SettingsAction): UiEvent()
    data class AccountUiEvent(val type: AccountType): UiEvent()

    data class ReleaseSuperScrolling(val releaseScroll: Boolean): UiEvent()

    data class CampaignDetails(val action: CampaignDetailsAction): UiEvent()
    sealed class CampaignDetailsAction {
        /**
         * The event holds the ArrayList itself, not a copy. Equality compares the list element by
         * element, so changing the list after construction also changes this event's equals and
         * hashCode.
         */
        data class ViewLocation(val latng: ArrayList<Double>): CampaignDetailsAction()
        data class Video(val url: String): CampaignDetailsAction()
    }

    /**
     * HomeAction mixes cases that carry data with the ShowAllPlaces object. NewCampaign and
     * HomeBigCampaign both hold only a Campaign, so the case type is the only thing that tells
     * them apart.
     */
    sealed class HomeAction {
        data class HomeCampaignClick(val name: String, val ownerId: String, val openUrl: String): HomeAction()
        data class CategoryClick(val tag: Tag): HomeAction()
        data class GuidedTourClick(val activeGuidedTours: ActiveGuidedTours): HomeAction()
        data class PlaceClick(val ownerPlace: OwnerPlace): HomeAction()
        data class ShowLocationPlacesList(val locationTag: String): HomeAction()
        object ShowAllPlaces: HomeAction()

        data class NewCampaign(val campaign: Campaign): HomeAction()
        data class HomeBigCampaign(val campaign: Campaign): HomeAction()
    }

    sealed class CampaignAction {
        data class ClickCampaign(val campaign: Campaign) : CampaignAction()
    }

    /**
     * CartState extends UiEvent directly, unlike the action types, so each cart status is itself a
     * UiEvent. An exhaustive `when` over UiEvent must therefore cover these five objects as well.
     */
    sealed class CartState : UiEvent() {
        object CartIdle : CartState()
        object CartLoading : CartState()
        object CartEmpty : CartState()
        object CartReady : CartState()
        object CartError : CartState()
    }

    /**
     * CalendarAction is delivered through CalendarUiEvent below; CalendarReset carries nothing,
     * while the other two cases carry strings.
     */
    sealed class CalendarAction {
        data class CalendarFilter(val filter: String): CalendarAction()
        data class CalendarCampaign(val campaignName: String, val ownerId: String): CalendarAction()
        object CalendarReset : CalendarAction()
    }

    /**
     * Both positions are plain Ints with no check that they fit within menu; the event only
     * records a move from one index to the other.
     */
    data class UpdateMenuPosition(val fromPosition: Int, val toPosition: Int, val menu: Menu2) : UiEvent()

    data class CalendarUiEvent(val action: CalendarAction): UiEvent()

    data class RequestLoyaltyPoints(val qrCodeValue: String) : UiEvent()
    data class RequestLoyaltyPointsNfc(val campaign: Campaign, val qrCodeValue: String) : UiEvent()

    data class OwnerPhoneReservation(val phone: String) : UiEvent()
    data class OwnerAddressReservation(val addressCoordinates: GeoLocation) : UiEvent()
    data class SaveCard(val ownerId: String, val orderId: String, val transactionId: String) : UiEvent()
    /**
     * Only productId and increase are required. ShopItemEvent("p1", true) equals
     * ShopItemEvent("p1", true, "", null, emptyList()), because the defaults fill the remaining
     * fields and data class equality compares all five.
     */
    data class ShopItemEvent(val productId: String, val increase: Boolean, val comment: String = "", val option: String? = null, val extra: List<ExtraProductRaw> = emptyList()) : UiEvent()
    /**
     * Product here comes from the imported createorder ShopViewState, a different type from the
     * ViewState.ShopViewState used by InitShopSession.
     */
    data class ShopItemEventClick(val shopItemDModel: ShopViewState.Product, val increase: Boolean) : UiEvent()
    data class DeleteItemFromList(val productId: String, val increase: Boolean) : UiEvent()
    data class ShowItemDetails(val details: String, val message: String) : UiEvent()
    data class ShowProductDetails(val product: ShopViewState.Product) : UiEvent()
    data class VoucherCollected(val campaignName: String, val voucherCode: String) : UiEvent()

    data class DecodeQrTable(val qrCodeValue: String) : UiEvent()
    data class OrderSave(val isRetry: Boolean) : UiEvent()

    data class StartGroupOrder(val tableId: String, val shouldJoinFirst: Boolean) : UiEvent()

    data class SearchVenue(val query: String, val reloadSubLocation: Int?) : UiEvent()

    data class ShowVenueOnMap(val venue: Venue) : UiEvent()

    data class ShowVenueDetails(val venueId: String) : UiEvent()

    /**
     * PointF is mutable and is held by reference, so changing it after construction changes this
     * event's equality and hash.
     */
    data class StartRouting(val locationId: Int, val subLocationId: Int, val position: PointF) : UiEvent()

    /**
     * voucherParams defaults to null, giving two layers of absence: no pair at all, or a pair
     * whose second element is itself an Optional.
     */
    data class LoadCartItemsEvent(
            val ownerId: String,
            val params: LoadCartItemsUseCase.Params,
            val voucherParams: Pair<PaymentOptionsItemsUseCase.VouchersOptionsParams, Optional<GetDiscountDetails.DiscountDetails>>? = null
    ): UiEvent()
    data class SelectDeliveryType(val newDeliveryType: DeliveryType) : UiEvent()
    data class SelectPaymentType(val newPaymentType: ShopNavigation) : UiEvent()
    data class SelectPaymentOption(val useCard: Boolean) : UiEvent()
    data class SelectCardOption(val useExistingCard: Boolean) : UiEvent()
    data class OrderInputEvent(val data: String, val inputEvent: CartUIItem.ContactInputField) : UiEvent()

    /**
     * Both orderId and retryInput default to null, so CreateOrder(params) is complete on its own;
     * the other two are supplied only when a caller has them.
     */
    data class CreateOrder(
            val params: LoadCartItemsUseCase.Params,
            val orderId: String? = null,
            val retryInput: RetryInput? = null
    ): UiEvent()

    data class CartCancelOrder(val orderId: String, val ownerId: String) : UiEvent()

    data class RefreshEvent(val forceRefresh: Boolean) : UiEvent()

    /**
     * isRetry has no default, so every caller must state it explicitly, unlike CreateOrder, where
     * retryInput may be left out.
     */
    data class CreateReservationEvent(val params: CreateReservationState.ReservationParams, val isRetry: Boolean): UiEvent()
    data class ReservationInputEvent(val data: String, val inputField: ReservationState): UiEvent()
    data class ReservationGuestChangeEvent(val guestNumber: Int) : UiEvent()

    data class ReservationUiItemsEvent(val params: CreateReservationState.ReservationParams): UiEvent()
    data class ReservationDayPickerEvent(val index: Int): UiEvent()
    data class ReservationHourPickerEvent(val index: Int): UiEvent()
    data class SaveOrderId(val orderId: String): UiEvent()
    /**
     * FinishOrder() is valid on its own, with retryInput set to null.
     */
    data class FinishOrder(val retryInput: RetryInput? = null): UiEvent()

    data class CancelRequestActiveReservation(val ownerName: String, val rsId: String): UiEvent()

    data class ShowReservationDetails(val ownerName: String, val rsId: String): UiEvent()

    data class ShowRestaurantDetails(val item: RestaurantDataModel): UiEvent()

    /**
     * latLng is nullable while imageUrl and info are not, so a handler must allow a missing
     * location but can rely on both strings being present.
     */
    data class PickupInfoEvent(val imageUrl: String, val info: String, val latLng: GeoLocation?): UiEvent()

    /**
     * geoLocation may be null even though address is always present, so code that shows the
     * address on a map has to cope with text alone.
     */
    data class ShowPickupAddress(val geoLocation: GeoLocation?, val address: String): UiEvent()

    data class RestaurantsFilter(val filter: Int) : UiEvent()
    data class PaymentOptionEvent(val option: PaymentOption) : UiEvent()

    data class RestaurantsShopFilterTag(val shopTag: String) : UiEvent()
    data class BarPickUpLocationEvent(val barPickupLocationAction: OrderConfirmViewModel.ConfirmStep): UiEvent()

    /**
     * ShopViewState here is the type nested in ViewState, not the imported ShopViewState whose
     * Product appears in ShopItemEventClick and ShowProductDetails; the qualified name keeps the
     * two apart.
     */
    data class InitShopSession(val state: ViewState.ShopViewState): UiEvent()
}

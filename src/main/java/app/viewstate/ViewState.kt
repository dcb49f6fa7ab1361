/*
 * Collects every screen's state type under one sealed root, so a when over a ViewState can be
 * checked for exhaustiveness. As data classes, the states get structural equals, hashCode and
 * copy. A view model builds the next state with copy(...), changing only the fields a result
 * touches, and two states with equal fields compare equal. One-shot fields come in two types, the
 * screens' own ViewAction sets and PresentationAction; most states carry one of them, and
 * RegisterActivityViewState carries both. HomeUiModel, PaymentItem and ShopItemState are import
 * aliases of types from other packages. PaymentItem is therefore not the PaymentViewState declared
 * here, and ShopItemState is not the ShopViewState declared here.
 */
package app.viewstate

import android.graphics.PointF
import app.discover.ListState
import app.notification.NotificationItem
import app.prefs.LoyaltyPointItem
import app.prefs.Menu2
import app.rx.Optional
import schedule.ScheduleRow
import app.stats.events.RetryInput
import ro.galnevo.zonizbeacon.presentation.bottomdetails.BottomItem
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.FilePathUri
import com.galnevo.zoniz.data.Loyalty
import com.galnevo.zoniz.data.Tag
import com.galnevo.zoniz.data.Voucher
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.obtebex.Venue
import com.obtebex.naviginesdk.MapData
import com.obtebex.naviginesdk.Floor
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderItem
import onboarding.OnBoardingItem
import orderconfirm.model.OrderConfirmState
import reservation.ReservationDetails
import org.joda.time.DateTime
import ro.galnevo.zonizbeacon.data.campaign.CalendarItem
import ro.galnevo.zonizbeacon.data.campaign.EventsFilter
import ro.galnevo.zonizbeacon.data.universe.UniverseData
import ro.galnevo.zonizbeacon.manager.ExtraProductRaw
import ro.galnevo.zonizbeacon.manager.LoadCartItemsUseCase
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.presentation.account.model.AccountUiModel
import ro.galnevo.zonizbeacon.presentation.activereservations.ReservationsModel
import ro.galnevo.zonizbeacon.presentation.campaigncategory.CategoryInitialData
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.CampaignModelData
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.CampaignInitialData
import ro.galnevo.zonizbeacon.presentation.loyalties.LoyaltyBeanData
import ro.galnevo.zonizbeacon.presentation.main.NotificationIcon
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsItem
import ro.galnevo.zonizbeacon.presentation.orders.ProductOrder
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationState
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsState
import ro.galnevo.zonizbeacon.presentation.restaurant.RestaurantInfoLoader
import ro.galnevo.zonizbeacon.presentation.restaurant.RestaurantUiCampaign
import ro.galnevo.zonizbeacon.presentation.restaurants.RestaurantsListInteractor
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem
import ro.galnevo.zonizbeacon.presentation.shop.createorder.GetDiscountDetails
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.CreateOrderModel
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.HeadersOfPosition
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GetGroupOrderUseCase
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.model.BubbleHeaderData
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.model.GroupOrderUiModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmViewModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderInsideParams
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models.OrderConfirmBottomModel
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsItemsUseCase
import ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher.PaymentVoucherDataModel
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsState
import ro.galnevo.zonizbeacon.presentation.voucher.LoadVoucherUseCase
import ro.galnevo.zonizbeacon.presentation.voucher.VoucherInitialData
import ro.galnevo.zonizbeacon.presentation.vouchers.VoucherBeanData
import ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant.VoucherDataModel
import app.campaigns.ScreenState as HomeUiModel
import app.checkout.PaymentViewState as PaymentItem
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopViewState as ShopItemState

/**
 * What a screen shows at a moment. Each screen's view model folds its use case results into one of
 * these immutable states and publishes it; the screen renders the whole state every time. The
 * `action` of a state is the one-shot instruction of that step (loading, a message, navigation),
 * cleared by the next result. Fields a screen's arguments fill have no default; the rest start
 * empty.
 */
sealed class ViewState {

    /**
     * Both fields start null, so the screen has to render a state with no country until one is set
     * with copy.
     */
    data class AboutAppViewState(
        val action: ViewAction? = null,
        val currentCountry: String? = null,
    ) : ViewState()

    data class AccountFragmentViewState(
        val uiModel: List<AccountUiModel> = emptyList(),
        val user: ZonizUser? = null,
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * Apart from RestaurantActivityState, the only state with no one-shot action field; it carries
     * the notification rows alone.
     */
    data class AppNotificationsViewState(
        val uiModels: List<NotificationItem> = emptyList(),
    ) : ViewState()

    /**
     * cartTotalDetails is a nested type of the aliased ShopItemState import, not of the
     * ShopViewState below, and it stays null until a total is set. isOrderOpen and isLoading start
     * false.
     */
    data class BottomDetailsViewState(
        val ownerId: String,
        val isInRestaurantMode: Boolean,
        val items: List<BottomItem> = emptyList(),
        val cartTotalDetails: ShopItemState.CartTotalDetails? = null,
        val isOrderOpen: Boolean = false,
        val groupId: String? = null,
        val isLoading: Boolean = false,
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * data is required. calendarItems and filteredCalendarItems are kept as separate lists, both
     * starting empty, and dateItemsWithYear and dateItems are two separate lists of date Strings.
     * selectedDate starts null.
     */
    data class CalendarExpoViewState(
        val data: UniverseData,
        val action: PresentationAction? = null,
        val campaigns: List<Campaign> = emptyList(),
        val calendarItems: List<CalendarItem> = emptyList(),
        val filteredCalendarItems: List<CalendarItem> = emptyList(),
        val dateItemsWithYear: List<String> = emptyList(),
        val dateItems: List<String> = emptyList(),
        val selectedDate: String? = null,
    ) : ViewState()

    /**
     * filter starts at EventsFilter.NoneFilter rather than null, so a filter value is always
     * present; filterDetails starts null.
     */
    data class CalendarViewState(
        val filter: EventsFilter = EventsFilter.NoneFilter,
        val filterDetails: String? = null,
        val campaigns: List<Campaign> = emptyList(),
        val calendarItems: List<CalendarItem> = emptyList(),
        val action: PresentationAction? = null,
    ) : ViewState()

    /**
     * initialData and menuAction have no default and must be given at construction. campaigns is
     * nullable with a null default, so null and an empty list are different values here.
     */
    data class CampaignCategoryViewState(
        val initialData: CategoryInitialData,
        val menuAction: ViewAction,
        val campaigns: List<Campaign>? = null,
        val pinned: Boolean = false,
    ) : ViewState()

    /**
     * voucherDialogShown is a var, so it can be changed on a published state without copy. Because
     * it is a constructor property, that change also alters the state's equals and hashCode.
     * loyaltyPoints defaults to null but vouchers to an empty list, so only loyaltyPoints can tell
     * an unset value apart from an empty one.
     */
    data class CampaignDetailsViewState(
        val campaign: Campaign? = null,
        val campaignModels: List<CampaignModelData> = emptyList(),
        val campaignTranslation: String? = null,
        val loyalty: Loyalty = Loyalty(),
        val loyaltyPoints: List<LoyaltyPointItem>? = null,
        val vouchers: List<Voucher> = emptyList(),
        var voucherDialogShown: Boolean = false,
        val campaignVoucherHintShown: Boolean = false,
        val filePathUri: FilePathUri? = null,
        val isImageForShare: Boolean = false,
        val retryInput: RetryInput? = null,
        val action: PresentationAction? = null,
        val initialData: CampaignInitialData = CampaignInitialData("", ""),
    ) : ViewState()

    /**
     * voucherParams is a nullable Pair whose second half is an Optional discount, so a pair can be
     * present with no discount inside it. itemParams starts as a default instance and is never
     * null.
     */
    data class CartViewState(
        val ownerId: String,
        val items: List<CartUIItem> = emptyList(),
        val itemParams: LoadCartItemsUseCase.Params = LoadCartItemsUseCase.Params(),
        val bottomState: LoadCartItemsUseCase.BottomState? = null,
        val voucherParams: Pair<PaymentOptionsItemsUseCase.VouchersOptionsParams, Optional<GetDiscountDetails.DiscountDetails>>? = null,
        val orderId: String? = null,
        val retryInput: RetryInput? = null,
        val isLoading: Boolean = false,
        val action: PresentationAction? = null,
    ) : ViewState()

    data class ChangePasswordViewState(
        val user: ZonizUser? = null,
        val oldPassword: String = "",
        val newPassword: String = "",
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * items hold the aliased ShopItemState type. headerList pairs a String with an Int and starts
     * empty, while headerListOfPosition is nullable with a null default.
     */
    data class CreateOrderViewState(
        val ownerName: String,
        val inRestaurantMode: Boolean,
        val items: List<ShopItemState> = emptyList(),
        val headerList: List<Pair<String, Int>> = emptyList(),
        val createOrderDataModel: CreateOrderModel.CreateOrderData? = null,
        val headerListOfPosition: List<HeadersOfPosition>? = null,
        val isOrderOpen: Boolean = false,
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * params starts as a default CreateReservationState.ReservationParams, so it is never null;
     * retryInput starts null.
     */
    data class CreateReservationViewState(
        val ownerName: String,
        val items: List<ReservationDetails> = emptyList(),
        val params: CreateReservationState.ReservationParams = CreateReservationState.ReservationParams(),
        val retryInput: RetryInput? = null,
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * ownerId and both permission flags are required at construction; decodedTableId and groupId
     * start null.
     */
    data class DecodeGroupViewState(
        val ownerId: String,
        val cameraPermissionGranted: Boolean,
        val shouldJoinGroupFirst: Boolean,
        val decodedTableId: String? = null,
        val groupId: String? = null,
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * Carries nothing but the one-shot action, so every change this screen shows arrives as an
     * action.
     */
    data class DeleteAccountViewState(
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * universeData is required; tagCampaigns maps each Tag to its campaigns and starts as an empty
     * map.
     */
    data class ExpoHomeViewState(
        val universeData: UniverseData,
        val tagCampaigns: Map<Tag, List<Campaign>> = emptyMap(),
        val nearbyCampaigns: List<Campaign> = emptyList(),
        val tags: List<Tag> = emptyList(),
        val action: PresentationAction? = null,
    ) : ViewState() {
        // Declared in the body rather than the constructor, so it is left out of equals, hashCode,
        // copy and toString, and it always reads universeData.name.
        val ownerName: String get() = universeData.name
    }

    /**
     * ownerName and groupId are required and non-null. userOrderId starts null, isConfirmed and
     * isLoading start false, and groupDetailsParams starts as a default instance.
     */
    data class GroupOrderViewState(
        val ownerName: String,
        val groupId: String,
        val items: List<GroupOrderUiModel> = emptyList(),
        val headerItems: List<BubbleHeaderData> = emptyList(),
        val groupDetailsParams: GetGroupOrderUseCase.GroupDetailsParams = GetGroupOrderUseCase.GroupDetailsParams(),
        val userOrderId: String? = null,
        val isConfirmed: Boolean = false,
        val isLoading: Boolean = false,
        val retryInput: RetryInput? = null,
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * ownerTitle and guidedTourName are required; campaigns starts empty.
     */
    data class GuidedToursViewState(
        val ownerTitle: String,
        val guidedTourName: String,
        val campaigns: List<Campaign> = emptyList(),
        val action: PresentationAction? = null,
    ) : ViewState()

    /**
     * homeUiItem holds the aliased app.campaigns.ScreenState. The four show flags are separate
     * fields that start false, so any combination of prompts can be set at once.
     */
    data class HomeViewState(
        val homeUiItem: List<HomeUiModel> = emptyList(),
        val showBluetooth: Boolean = false,
        val showLocation: Boolean = false,
        val showLocationPermission: Boolean = false,
        val showCameraPermission: Boolean = false,
        val action: PresentationAction? = null,
    ) : ViewState()

    /**
     * The main screen's state: the shell's one-shot action and the notification bell.
     */
    data class LoadingState(
        val notificationIcon: NotificationIcon? = null,
        val action: PresentationAction? = null,
    ) : ViewState()

    data class LoyaltiesStateData(
        val loyaltiesUi: List<LoyaltyBeanData> = emptyList(),
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * Every field starts null or false, so MapViewState() holds no map, floor, venue or device
     * position.
     */
    data class MapViewState(
        val currentLocation: MapData? = null,
        val currentSubLocation: Floor? = null,
        val currentSubLocationVenues: List<Venue>? = null,
        val currentVenue: Venue? = null,
        val devicePosition: PointF? = null,
        val isRouting: Boolean = false,
        val showLoading: Boolean = false,
        val action: PresentationAction? = null,
    ) : ViewState()

    data class MyCardsFragmentViewState(
        val card: String? = null,
        val user: ZonizUser? = null,
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * The three flags are required. selectedPageIndex starts at 0, the first page, and no page
     * exists at that index while items is still empty.
     */
    data class OnBoardingViewState(
        val allPages: Boolean,
        val shouldRouteToRestaurant: Boolean,
        val notificationsEnabled: Boolean,
        val items: List<OnBoardingItem> = emptyList(),
        val selectedPageIndex: Int = 0,
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * orderId is nullable but has no default, so it must be passed, possibly as null. items uses
     * the fully qualified shop.orderconfirm.models.OrderConfirmState, a different type from the
     * imported orderconfirm.model.OrderConfirmState that OrderDetailsViewState uses. barPickup is
     * a nullable Boolean with three values, and sideEffectAction is a slot separate from action.
     */
    data class OrderConfirmViewState(
        val orderId: String?,
        val ownerName: String,
        val ownerTitle: String? = null,
        val tableId: String? = null,
        val barPickup: Boolean? = null,
        val groupId: String? = null,
        val items: List<ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models.OrderConfirmState> = emptyList(),
        val restaurantBottom: OrderConfirmBottomModel = OrderConfirmBottomModel(),
        val params: OrderInsideParams = OrderInsideParams(),
        val canPayInApp: Boolean = false,
        val multiOrders: Boolean = false,
        val isCameraPermissionGranted: Boolean = false,
        val retryInput: RetryInput? = null,
        val isRetry: Boolean = false,
        val isLoading: Boolean = false,
        val sideEffectAction: OrderConfirmViewModel.Navigation? = null,
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * models holds the imported orderconfirm.model.OrderConfirmState. messageResource and
     * showLoyaltyPoints are nullable Ints starting null, while the boolean flags start false.
     */
    data class OrderDetailsViewState(
        val orderId: String,
        val ownerName: String,
        val forceRefresh: Boolean = false,
        val isNewCreated: Boolean = false,
        val models: List<OrderConfirmState> = emptyList(),
        val messageResource: Int? = null,
        val showCheckoutDialog: Boolean = false,
        val showThankingMessage: Boolean = false,
        val showLoyaltyPoints: Int? = null,
        val animationWasShown: Boolean = false,
        val retryInput: RetryInput? = null,
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * ownerId and orderId are required; subordersTotal is a String, not a number, and starts null.
     */
    data class OrderMoreViewState(
        val ownerId: String,
        val orderId: String,
        val isNewCreated: Boolean = false,
        val items: List<OrderItem> = emptyList(),
        val subordersTotal: String? = null,
        val canPayInApp: Boolean = false,
        val action: ViewAction? = null,
    ) : ViewState()

    data class OrdersViewState(
        val orderInitialData: ProductOrder? = null,
        val orders: List<OrderDetailsItem> = emptyList(),
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * orderId is nullable with no default while ownerId is required. uiModels holds the aliased
     * app.checkout.PaymentViewState, params and vouchersOptionsParams start null, and totalPrice
     * is a String.
     */
    data class PaymentOptionsViewState(
        val orderId: String?,
        val ownerId: String,
        val tableId: String? = null,
        val pickupTime: DateTime? = null,
        val deliveryType: String? = null,
        val uiModels: List<PaymentItem> = emptyList(),
        val params: PaymentOptionsItemsUseCase.PaymentOptionsParams? = null,
        val vouchersOptionsParams: PaymentOptionsItemsUseCase.VouchersOptionsParams? = null,
        val totalPrice: String? = null,
        val retryInput: RetryInput? = null,
        val isLoading: Boolean = false,
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * canExitScreen is the only flag in ViewState that defaults to true, so leaving stays allowed
     * until a state sets it false.
     */
    data class PaymentViewState(
        val orderId: String,
        val ownerId: String,
        val canExitScreen: Boolean = true,
        val action: PresentationAction? = null,
    ) : ViewState()

    data class PaymentVoucherViewState(
        val ownerName: String,
        val ownerId: String,
        val uiItems: List<PaymentVoucherDataModel> = emptyList(),
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * productId, ownerName and restaurantMode are required. count starts null, and
     * optionListDefault is a second list of option Strings kept separately from optionsList.
     */
    data class ProductDetailsViewState(
        val productId: String,
        val ownerName: String,
        val restaurantMode: Boolean,
        val products: List<ProductDetailsState> = emptyList(),
        val count: Int? = null,
        val optionListDefault: List<String> = emptyList(),
        val optionsList: List<String> = emptyList(),
        val extraProducts: List<ExtraProductRaw> = emptyList(),
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * Carries both one-shot kinds: viewMessage as a ViewAction and action as a PresentationAction.
     * loginFlag is a nullable Boolean starting null, so it has three values, and refreshUser
     * starts false.
     */
    data class RegisterActivityViewState(
        val refreshUser: Boolean = false,
        val loggedIn: LoggedInState = LoggedInState.Unknown,
        val loginFlag: Boolean? = null,
        val viewMessage: ViewAction? = null,
        val retryInput: RetryInput? = null,
        val action: PresentationAction? = null,
    ) : ViewState() {
        /**
         * Which account the sign-in screen found: none, a signed-in one, or not known yet.
         */
        enum class LoggedInState {
            LoggedIn,
            LoggedOut,
            /**
             * The starting value of loggedIn, held until a state sets LoggedIn or LoggedOut.
             */
            Unknown
        }
    }

    /**
     * userBirthDate is kept as a String, not a date type, and starts null.
     */
    data class RegisterFragmentViewState(
        val user: ZonizUser? = null,
        val userBirthDate: String? = null,
        val action: ViewAction? = null,
    ) : ViewState()

    data class ReservationDetailsViewState(
        val ownerId: String,
        val rsId: String,
        val items: List<ReservationDetailsState> = emptyList(),
        val action: PresentationAction? = null,
    ) : ViewState()

    /**
     * ownerName is nullable but has no default, so it must be passed, possibly as null; rsId
     * starts null.
     */
    data class ReservationViewState(
        val ownerName: String?,
        val rsId: String? = null,
        // null until the first list arrives: ReservationViewModel pushes the list screen only then
        val reservations: List<ReservationsModel>? = null,
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * Unlike ReservationViewState, reservations starts as an empty list, so a state before loading
     * and a state with no reservations hold the same value.
     */
    data class ReservationsViewState(
        val ownerId: String? = null,
        val reservations: List<ReservationsModel> = emptyList(),
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * The restaurant shell keeps nothing of its own; its fragments hold the content.
     */
    class RestaurantActivityState : ViewState()

    /**
     * universeData and guidedTourName are required. campaigns and guidedTourCampaigns start null
     * rather than empty, so null and an empty list stay distinct, and infoViewShow starts false.
     */
    data class RestaurantViewState(
        val universeData: UniverseData,
        val guidedTourName: String,
        val campaigns: List<RestaurantUiCampaign>? = null,
        val guidedTourCampaigns: List<RestaurantUiCampaign>? = null,
        val ownerInfoDetails: RestaurantInfoLoader.OwnerInfoDetails? = null,
        val infoViewShow: Boolean = false,
        val action: PresentationAction? = null,
    ) : ViewState()

    /**
     * query and params have no default, so the first state already holds both; dataModels starts
     * empty.
     */
    data class RestaurantsListViewState(
        val query: String,
        val params: RestaurantsListInteractor.FilterParams,
        val dataModels: List<ListState> = emptyList(),
        val action: ViewAction? = null,
    ) : ViewState()

    data class ScheduleViewState(
        val ownerId: String,
        val uiModels: List<ScheduleRow> = emptyList(),
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * loggedIn starts false and email null; menu holds Menu2 rows and starts empty.
     */
    data class SettingsViewState(
        val loggedIn: Boolean = false,
        val email: String? = null,
        val menu: List<Menu2> = emptyList(),
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * The shop screen's own state, not the ShopItemState alias. barPickup and inRestaurantMode are
     * nullable Booleans starting null, so each has three values, and screenWasSet starts false.
     */
    data class ShopViewState(
        val ownerName: String,
        val orderId: String? = null,
        val tableId: String? = null,
        val barPickup: Boolean? = null,
        val inRestaurantMode: Boolean? = null,
        val screenWasSet: Boolean = false,
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * viewMessage here is a LoadVoucherUseCase.VoucherProductInfo, not a ViewAction as in
     * RegisterActivityViewState; initialData is required.
     */
    data class VoucherDetailsViewState(
        val initialData: VoucherInitialData,
        val voucher: Voucher? = null,
        val viewMessage: LoadVoucherUseCase.VoucherProductInfo? = null,
        val discountInfo: String? = null,
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * message is a plain String starting null and is kept apart from action.
     */
    data class VouchersFromRestaurantViewState(
        val ownerId: String,
        val uiModels: List<VoucherDataModel> = emptyList(),
        val message: String? = null,
        val action: ViewAction? = null,
    ) : ViewState()

    /**
     * campaignName is required. ownerId is nullable with no default, so it must be passed,
     * possibly as null, and loggedIn starts false.
     */
    data class VouchersViewState(
        val campaignName: String,
        val ownerId: String?,
        val loggedIn: Boolean = false,
        val voucherUiModels: List<VoucherBeanData> = emptyList(),
        val action: ViewAction? = null,
    ) : ViewState()
}

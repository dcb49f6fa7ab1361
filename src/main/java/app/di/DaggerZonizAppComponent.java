/*
 * Creates and hands out every object the app's screens, workers and push service use.
 * SingletonCImpl holds the settings and all app-wide objects; each child component keeps
 * references to its parents and reads shared objects from them rather than making its own. Most
 * objects are lazy DoubleCheck providers whose lambdas call other accessors, so the first get() of
 * one object walks its whole dependency chain and later calls reuse it. Usage starts with
 * builder().applicationContextModule(...).build(), and everything else is reached from the
 * returned component.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;

import com.squareup.moshi.Moshi;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import app.di2.FragmentFactoryProvider;
import app.di2.ScreenFragmentFactory;
import app.work.InjectingWorkerFactory;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import ro.galnevo.discover.albaiulia.BuildConfig;
import ro.galnevo.zonizbeacon.ZonizApplication;
import androidx.room.Room;
import app.database.NotificationDao;
import app.network.BackendApi;
import app.network.ObtebexApi;
import app.network.TranslationApi;
import app.prefs.UserPreferences;
import app.rx.DatabaseTransactor;
import app.storage.OwnerCampaignDao;
import app.storage.UserDao;
import app.storage.VoucherDao;
import com.galnevo.zoniz.dao.CampaignDao;
import com.galnevo.zoniz.repository.AuthManager;
import com.galnevo.zoniz.repository.BeaconRepository;
import com.galnevo.zoniz.repository.DeviceStatusRepository;
import com.galnevo.zoniz.repository.FcmPreferenceRepository;
import com.galnevo.zoniz.repository.FcmSyncRepository;
import ro.galnevo.zonizbeacon.repository.PushService;
import ro.galnevo.zonizbeacon.repository.PushServiceDependencies;
import com.galnevo.zoniz.repository.LocationRepository;
import com.galnevo.zoniz.repository.OwnerRepository;
import com.galnevo.zoniz.repository.ZonizRepository;
import lifecycle.AppLifecycleManager;
import ro.galnevo.zonizbeacon.CampaignSyncWorkManager;
import ro.galnevo.zonizbeacon.manager.NotificationHelper;
import ro.galnevo.zonizbeacon.presentation.appnotification.GroupOrderNotifier;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GroupsNotificationWorker;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GroupsNotificationWorkerInjector;
import ro.galnevo.zonizbeacon.util.ActiveScreenTracker;
import ro.galnevo.zonizbeacon.util.AnalyticsLogger;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragmentInjector;
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider;
import app.home.AppSettingsUseCase;
import app.home.HomeFeedBuilder;
import app.home.HomePlacesUseCase;
import app.home.HomeQrScanUseCase;
import app.home.NearbyRestaurants;
import app.home.ReviewEligibility;
import app.home.ReviewRequester;
import app.orders.OrderCache;
import app.orders.OrderRepository;
import app.reservation.ReservationRepository;
import app.viewstate.ActivityInjector;
import com.galnevo.zoniz.grouporders.GroupOrdersHelper;
import com.galnevo.zoniz.grouporders.GroupOrdersRepository;
import ro.galnevo.zonizbeacon.presentation.appnotification.AppNotificationsFragment;
import ro.galnevo.zonizbeacon.presentation.appnotification.AppNotificationsFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.appnotification.AppNotificationsFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.appnotification.AppNotificationsViewModel;
import ro.galnevo.zonizbeacon.presentation.appnotification.AppNotificationsViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.appnotification.GroupNotificationScheduler;
import ro.galnevo.zonizbeacon.presentation.appnotification.InAppNotificationProvider;
import ro.galnevo.zonizbeacon.presentation.appnotification.NotificationComposer;
import ro.galnevo.zonizbeacon.presentation.home.HomeFragment;
import ro.galnevo.zonizbeacon.presentation.home.HomeFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.home.HomeFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.home.HomeViewModel;
import ro.galnevo.zonizbeacon.presentation.home.HomeViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.main.ActiveOrderProvider;
import ro.galnevo.zonizbeacon.presentation.main.MainActivity;
import ro.galnevo.zonizbeacon.presentation.main.MainActivityInjector;
import ro.galnevo.zonizbeacon.presentation.main.MainActivityMembersInjector;
import ro.galnevo.zonizbeacon.presentation.main.MainActivityViewModel;
import ro.galnevo.zonizbeacon.presentation.main.MainViewModelProvider;
import ro.galnevo.zonizbeacon.presentation.main.ReservationProvider;
import ro.galnevo.zonizbeacon.presentation.main.ShouldShowOnBoardingUseCaseFactory;
import ro.galnevo.zonizbeacon.presentation.main.UniverseOwnersProvider;
import ro.galnevo.zonizbeacon.presentation.onboarding.ShouldShowOnBoardingUseCase;
import ro.galnevo.zonizbeacon.presentation.settings.SettingsFragment;
import ro.galnevo.zonizbeacon.presentation.settings.SettingsFragmentComponent;
import ro.galnevo.zonizbeacon.presentation.settings.SettingsFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.settings.SettingsViewModel;
import ro.galnevo.zonizbeacon.presentation.settings.SettingsViewModelProvider;
import ro.galnevo.zonizbeacon.presentation.login.RegisterActivity;
import ro.galnevo.zonizbeacon.presentation.login.RegisterActivityInjector;
import ro.galnevo.zonizbeacon.presentation.login.RegisterActivityMembersInjector;
import ro.galnevo.zonizbeacon.presentation.login.RegisterActivityViewModel;
import ro.galnevo.zonizbeacon.presentation.login.RegisterActivityViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.login.RegisterFragment;
import ro.galnevo.zonizbeacon.presentation.login.RegisterFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.login.RegisterFragmentViewModel;
import ro.galnevo.zonizbeacon.presentation.login.RegisterFragmentViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.login.LoginEmailFragment;
import ro.galnevo.zonizbeacon.presentation.login.LoginEmailFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.login.LoginEmailFragmentMembersInjector;
import ro.galnevo.zonizbeacon.presentation.login.LoginFacebookFragment;
import ro.galnevo.zonizbeacon.presentation.login.LoginFacebookFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.login.LoginFacebookFragmentMembersInjector;
import ro.galnevo.zonizbeacon.presentation.login.cas.LoginEmailUserCase;
import ro.galnevo.zonizbeacon.presentation.login.cas.RecoverPasswordUseCase;
import ro.galnevo.zonizbeacon.presentation.login.cas.RegisterUseCase;
import ro.galnevo.zonizbeacon.presentation.login.cas.LoginFacebookUseCase;
import ro.galnevo.zonizbeacon.presentation.login.cas.LoginWithGoogleUseCase;
import ro.galnevo.zonizbeacon.presentation.login.cas.UpdatePasswordUseCase;
import ro.galnevo.zonizbeacon.presentation.account.AccountFragment;
import ro.galnevo.zonizbeacon.presentation.account.AccountFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.account.AccountFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.account.AccountFragmentViewModel;
import ro.galnevo.zonizbeacon.presentation.account.AccountFragmentViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.account.AccountUseCase;
import ro.galnevo.zonizbeacon.presentation.aboutzoniz.AboutZonizFragment;
import ro.galnevo.zonizbeacon.presentation.aboutzoniz.AboutZonizFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.aboutzoniz.AboutZonizViewModel;
import ro.galnevo.zonizbeacon.presentation.aboutzoniz.AboutZonizViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.changepassword.ChangePasswordFragment;
import ro.galnevo.zonizbeacon.presentation.changepassword.ChangePasswordFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.changepassword.ChangePasswordViewModel;
import ro.galnevo.zonizbeacon.presentation.changepassword.ChangePasswordViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.deleteaccount.DeleteAccountFragment;
import ro.galnevo.zonizbeacon.presentation.deleteaccount.DeleteAccountFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.deleteaccount.DeleteAccountViewModel;
import ro.galnevo.zonizbeacon.presentation.deleteaccount.DeleteAccountViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.deleteaccount.DeleteAccountUseCase;
import ro.galnevo.zonizbeacon.presentation.mycard.MyCardsFragment;
import ro.galnevo.zonizbeacon.presentation.mycard.MyCardsFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.mycard.MyCardsViewModel;
import ro.galnevo.zonizbeacon.presentation.mycard.MyCardsViewModelProvider;
import ro.galnevo.zonizbeacon.presentation.mycard.MyCardsUseCase;
import ro.galnevo.zonizbeacon.presentation.basicActivity.ZonizBasicActivity;
import ro.galnevo.zonizbeacon.presentation.basicActivity.BasicActivityInjector;
import ro.galnevo.zonizbeacon.presentation.basicActivity.BasicActivityDependencies;
import app.auth.GoogleSignInUseCase;
import app.auth.UserBirthDateUseCase;
import app.auth.SignUpUseCase;
import app.auth.BirthDateFormatUseCase;
import app.auth.LogoutUseCase;
import ro.galnevo.zonizbeacon.presentation.onboarding.OnBoardingFragment;
import ro.galnevo.zonizbeacon.presentation.onboarding.OnBoardingFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.onboarding.OnBoardingFragmentFieldInjector;
import ro.galnevo.zonizbeacon.presentation.onboarding.OnBoardingFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.onboarding.OnBoardingViewModel;
import ro.galnevo.zonizbeacon.presentation.loyalties.LoginStateProvider;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.ActiveGroupProvider;
import ro.galnevo.zonizbeacon.presentation.shop.table.DecodeTableUseCase;
import ro.galnevo.zonizbeacon.repository.DynamicLinkResolver;
import ro.galnevo.zonizbeacon.repository.ReferrerRepository;
import ro.galnevo.zonizbeacon.repository.ResourceManager;
import ro.galnevo.zonizbeacon.util.CheckSettingsUseCase;
import ro.galnevo.zonizbeacon.util.MainNavigator;
import ro.galnevo.zonizbeacon.util.Navigator;
import version.AppVersionUseCase;
import ro.galnevo.zonizbeacon.presentation.calendar.CalendarFragment;
import ro.galnevo.zonizbeacon.presentation.calendar.CalendarFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.calendar.CalendarInjector;
import ro.galnevo.zonizbeacon.presentation.loyalties.LoyaltiesFragment;
import ro.galnevo.zonizbeacon.presentation.loyalties.LoyaltiesFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.orders.OrdersFragment;
import ro.galnevo.zonizbeacon.presentation.orders.OrdersFragmentProvider;
import ro.galnevo.zonizbeacon.presentation.restaurant.RestaurantFragment;
import ro.galnevo.zonizbeacon.presentation.restaurant.RestaurantFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.restaurant.RestaurantFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.restaurants.RestaurantsListFragment;
import ro.galnevo.zonizbeacon.presentation.restaurants.RestaurantsListFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.restaurants.RestaurantsListFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.vouchers.VouchersFragment;
import ro.galnevo.zonizbeacon.presentation.vouchers.VouchersFragmentFactory;
// screens (restaurants, restaurant page, schedule, calendars, expo, guided tours)
import ro.galnevo.zonizbeacon.presentation.restaurants.RestaurantsListInteractor;
import ro.galnevo.zonizbeacon.presentation.restaurants.RestaurantsListViewModel;
import ro.galnevo.zonizbeacon.presentation.restaurants.RestaurantsListViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.restaurant.RestaurantInfoLoader;
import ro.galnevo.zonizbeacon.presentation.restaurant.RestaurantViewModel;
import ro.galnevo.zonizbeacon.presentation.restaurant.RestaurantViewModelKey;
import ro.galnevo.zonizbeacon.presentation.restaurant.VoucherCountProvider;
import ro.galnevo.zonizbeacon.presentation.restauranthome.activity.RestaurantActivity;
import ro.galnevo.zonizbeacon.presentation.restauranthome.activity.RestaurantActivityInjector;
import ro.galnevo.zonizbeacon.presentation.restauranthome.activity.RestaurantActivityViewModel;
import ro.galnevo.zonizbeacon.presentation.restauranthome.activity.RestaurantActivityViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.schedule.ScheduleFragment;
import ro.galnevo.zonizbeacon.presentation.schedule.ScheduleFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.schedule.ScheduleItemsProvider;
import ro.galnevo.zonizbeacon.presentation.schedule.ScheduleViewModel;
import ro.galnevo.zonizbeacon.presentation.schedule.ScheduleViewModelKeyFactory;
import ro.galnevo.zonizbeacon.presentation.calendar.CalendarInteractor;
import ro.galnevo.zonizbeacon.presentation.calendar.CalendarViewModel;
import ro.galnevo.zonizbeacon.presentation.calendar.CalendarViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.calendarexpo.CalendarExpoFragment;
import ro.galnevo.zonizbeacon.presentation.calendarexpo.CalendarExpoFragmentComponent;
import ro.galnevo.zonizbeacon.presentation.calendarexpo.CalendarExpoFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.calendarexpo.CalendarExpoUseCase;
import ro.galnevo.zonizbeacon.presentation.calendarexpo.CalendarExpoViewModel;
import ro.galnevo.zonizbeacon.presentation.calendarexpo.CalendarExpoViewModelKey;
import ro.galnevo.zonizbeacon.presentation.expo.HomeExpoFragment;
import ro.galnevo.zonizbeacon.presentation.expo.HomeExpoFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.expo.HomeExpoFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.expo.HomeExpoViewModel;
import ro.galnevo.zonizbeacon.presentation.expo.HomeExpoViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.guidedtours.GuidedToursActivity;
import ro.galnevo.zonizbeacon.presentation.guidedtours.GuidedToursDependencyInjector;
import ro.galnevo.zonizbeacon.presentation.guidedtours.GuidedToursInjector;
import ro.galnevo.zonizbeacon.presentation.guidedtours.GuidedToursViewModel;
import ro.galnevo.zonizbeacon.presentation.guidedtours.GuidedToursViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.shop.ShopAvailabilityChecker;
import ro.galnevo.zonizbeacon.presentation.shop.VoucherStatusChecker;
import ro.galnevo.zonizbeacon.util.ContextGuard;
import ro.galnevo.zonizbeacon.util.view.ListTagHandler;
import ro.galnevo.zonizbeacon.presentation.activereservations.ActiveReservationsFragment;
import ro.galnevo.zonizbeacon.presentation.activereservations.ActiveReservationsFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.activereservations.ActiveReservationsFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.activereservations.ActiveReservationsUseCase;
import ro.galnevo.zonizbeacon.presentation.activereservations.ActiveReservationsViewModel;
import ro.galnevo.zonizbeacon.presentation.activereservations.ActiveReservationsViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.orderdetails.CampaignProductFilter;
import ro.galnevo.zonizbeacon.presentation.orderdetails.CancelOrderUseCase;
import ro.galnevo.zonizbeacon.presentation.orderdetails.GetOrderDetailsUseCase;
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsViewModel;
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsViewModelNameResolver;
import ro.galnevo.zonizbeacon.presentation.orderdetails.ToastOrderDetailsUseCase;
import ro.galnevo.zonizbeacon.presentation.orders.GetAllOrdersUseCase;
import ro.galnevo.zonizbeacon.presentation.orders.OrdersFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.orders.OrdersViewModel;
import ro.galnevo.zonizbeacon.presentation.orders.OrdersViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.reservation.ReservationActivity;
import ro.galnevo.zonizbeacon.presentation.reservation.ReservationActivityFields;
import ro.galnevo.zonizbeacon.presentation.reservation.ReservationActivityInjector;
import ro.galnevo.zonizbeacon.presentation.reservation.ReservationViewModel;
import ro.galnevo.zonizbeacon.presentation.reservation.ReservationViewModelKey;
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationFragment;
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationState;
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationUseCase;
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationViewModel;
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationViewModelKey;
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.CancelReservationUseCase;
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationByOwnerUseCase;
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsFragment;
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsViewModel;
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsViewModelKey;
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.CheckoutOrderUseCase;
import ro.galnevo.zonizbeacon.util.ReservationNavigator;
import ro.galnevo.zonizbeacon.manager.CartManager;
// order details
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsFragment;
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsFragmentBinder;
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsFragmentInjector;
// shop screens
import app.auth.LoginGuestUseCase;
import ro.galnevo.zonizbeacon.manager.LoadCartItemsUseCase;
import ro.galnevo.zonizbeacon.manager.ShopSession;
import ro.galnevo.zonizbeacon.manager.ShopSessionRepository;
import ro.galnevo.zonizbeacon.presentation.bottomdetails.BottomDetailsFragment;
import ro.galnevo.zonizbeacon.presentation.bottomdetails.BottomDetailsFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.bottomdetails.BottomDetailsInjector;
import ro.galnevo.zonizbeacon.presentation.bottomdetails.BottomDetailsUseCase;
import ro.galnevo.zonizbeacon.presentation.bottomdetails.BottomDetailsViewModel;
import ro.galnevo.zonizbeacon.presentation.bottomdetails.BottomDetailsViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.shop.ShopActivity;
import ro.galnevo.zonizbeacon.presentation.shop.ShopActivityComponent;
import ro.galnevo.zonizbeacon.presentation.shop.ShopActivityInjector;
import ro.galnevo.zonizbeacon.presentation.shop.ShopModule;
import ro.galnevo.zonizbeacon.presentation.shop.ShopProductsLoader;
import ro.galnevo.zonizbeacon.presentation.shop.ShopScreenResolver;
import ro.galnevo.zonizbeacon.presentation.shop.ShopViewModel;
import ro.galnevo.zonizbeacon.presentation.shop.ShopViewModelProvider;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.CampaignPointsLoader;
import ro.galnevo.zonizbeacon.util.ShopNavigator;
// devices and background
import ro.galnevo.zonizbeacon.presentation.map.MapFragment;
import ro.galnevo.zonizbeacon.presentation.map.MapFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.map.MapFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.map.MapFragmentMembersInjector;
import ro.galnevo.zonizbeacon.presentation.map.MapViewModel;
// campaign, loyalty and voucher screens
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.CampaignDetailsActivity;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.CampaignDetailsActivityComponent;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.CampaignDetailsInjector;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.CampaignDetailsViewModel;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.CampaignDetailsViewModelKey;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.MapViewActivity;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.MapViewActivityComponent;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.MapViewActivityInjector;
import ro.galnevo.zonizbeacon.presentation.new_campaigncategory.CampaignCategoryActivity;
import ro.galnevo.zonizbeacon.presentation.new_campaigncategory.CampaignCategoryActivityInjector;
import ro.galnevo.zonizbeacon.presentation.new_campaigncategory.CampaignCategoryNavigatorInjector;
import ro.galnevo.zonizbeacon.presentation.campaigncategory.CampaignCategoryViewModel;
import ro.galnevo.zonizbeacon.presentation.loyalties.LoyaltiesFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.loyalties.LoyaltiesUseCase;
import ro.galnevo.zonizbeacon.presentation.loyalties.LoyaltiesViewModel;
import ro.galnevo.zonizbeacon.presentation.loyalties.LoyaltiesViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.vouchers.VouchersFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.vouchers.FilteredVouchersUseCase;
import ro.galnevo.zonizbeacon.presentation.vouchers.VouchersFragmentViewModel;
import ro.galnevo.zonizbeacon.presentation.vouchers.VouchersViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.voucher.VoucherActivity;
import ro.galnevo.zonizbeacon.presentation.voucher.VoucherActivityInjector;
import ro.galnevo.zonizbeacon.presentation.voucher.VoucherActivityNavigatorInjector;
import ro.galnevo.zonizbeacon.presentation.voucher.VoucherFragmentViewModel;
import ro.galnevo.zonizbeacon.presentation.voucher.VoucherFragmentViewModelKey;
import ro.galnevo.zonizbeacon.presentation.voucher.LoadVoucherUseCase;
import ro.galnevo.zonizbeacon.presentation.voucher.CollectVoucherUseCase;
import ro.galnevo.zonizbeacon.presentation.voucher.ScratchVoucherUseCase;
import ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant.VouchersInRestaurantFragment;
import ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant.VouchersInRestaurantFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant.VouchersInRestaurantFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant.VouchersInRestaurantViewModel;
import ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant.VouchersInRestaurantViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant.VouchersInRestaurantLoader;
import ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant.CollectVoucherInRestaurantUseCase;
import ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant.VoucherSelector;
import campaign.TagCampaignsRepository;
import campaign.TagStatusRepository;
import ro.galnevo.zonizbeacon.presentation.shop.UpdateOrderLoyaltyPointsUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.cart.CartFragment;
import ro.galnevo.zonizbeacon.presentation.shop.cart.CartFragmentComponent;
import ro.galnevo.zonizbeacon.presentation.shop.cart.CartFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.shop.cart.CartViewModel;
import ro.galnevo.zonizbeacon.presentation.shop.cart.CartViewModelProvider;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.CreateOrderFragment;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.CreateOrderFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.CreateOrderFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.CreateOrderViewModel;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.CreateOrderViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.DiscountProductResolver;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.GetDiscountDetails;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.GetProductsUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.HeaderOfListUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.ProductVoucherFilter;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.RestaurantFeedUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.decodegroup.DecodeGroupFragment;
import ro.galnevo.zonizbeacon.presentation.shop.decodegroup.DecodeGroupFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.shop.decodegroup.DecodeGroupFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.shop.decodegroup.DecodeGroupViewModel;
import ro.galnevo.zonizbeacon.presentation.shop.decodegroup.DecodeGroupViewModelKey;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.ConfirmGroupOrderUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.CreateGroupOrderUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GetActiveGroupOrdersUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GetGroupByTableUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GetGroupOrderUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GroupOrderFragment;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GroupOrderFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GroupOrderFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GroupOrderViewModel;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GroupOrderViewModelKey;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.JoinGroupOrderUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.LeaveGroupOrderUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.LeaveGroupOrderUseCase2;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.SendGroupOrderUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.UpdateExistingGroupUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.BarPickupStatusLoader;
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmFragment;
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmItemsUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmViewModel;
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmViewModelKey;
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.CheckOrderStatusUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreFragment;
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreItemsUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreViewModel;
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreViewModelKey;
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.CreatePaidOrderUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.ProductDetailsFragment;
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.ProductDetailsFragmentFactory;
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.ProductDetailsFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.ProductDetailsUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.ProductDetailsViewModel;
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.ProductDetailsViewModelKeyProvider;
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.UpdateProductDetailsUseCase;

// payment screens
import ro.galnevo.zonizbeacon.manager.PaymentLinkUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.payment.PaymentFragment;
import ro.galnevo.zonizbeacon.presentation.shop.payment.PaymentFragment_Factory;
import ro.galnevo.zonizbeacon.presentation.shop.payment.PaymentFragment_GeneratedInjector;
import ro.galnevo.zonizbeacon.presentation.shop.payment.PaymentViewModel;
import ro.galnevo.zonizbeacon.presentation.shop.payment.PaymentViewModelKey;
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsFragment;
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsFragment_Factory;
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsFragment_GeneratedInjector;
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsItemsUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsViewModel;
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsViewModelKey;
import ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher.VouchersInOrderFragment;
import ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher.VouchersInOrderFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher.VouchersInOrderUseCase;
import ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher.VouchersInOrderViewModel;
import ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher.VouchersInOrderViewModelKeyProvider;
/**
 * The app's dependency graph, written by hand in the shape of the component Hilt would generate
 * (HiltBaseApplication builds it): SingletonC -> ActivityRetainedC -> ActivityC -> FragmentC, plus
 * ServiceC and ViewModelC, on the shells of app/di. Objects are built by plain constructor calls
 * and the static *Provider / *Factory / *FragmentFactory creators; singletons are held by
 * DoubleCheck providers.
 *
 * Settings: the Zoniz and Obtebex base URLs, the database name, the user hash and
 * the translation key come from BuildConfig and can be overridden by a system property of the same
 * name (ZONIZ_BASE_URL, OBTEBEX_BASE_URL, DB_NAME, USER_HASH, TRANSLATION_KEY), read when the
 * component is built. Tests and runs point them at the backend stand-in that way.
 */
public final class DaggerZonizAppComponent {

  /**
   * Private and not called in this class. The type only groups builder(), setting() and
   * viewModelKeys() with the nested components, which reach one another through the references
   * passed to their constructors.
   */
  private DaggerZonizAppComponent() {
  }

  /**
   * A fresh Builder holds no module, so applicationContextModule(...) must be called before
   * build() or build() throws. Graphs built from separate builders share nothing.
   */
  public static Builder builder() {
    return new Builder();
  }

  /** Reads a setting: the system property of that name if set, else the build's value. */
  static String setting(String name, String buildValue) {
    // The system property wins only when it is present and non-empty; an unset property (null) or
    // an empty one falls back to the build value. For example, -DDB_NAME=test makes dbName "test"
    // and the notifications database file "test-notifications". Changing the property after the
    // graph is built has no effect on it.
    String value = System.getProperty(name);
    return value != null && !value.isEmpty() ? value : buildValue;
  }

  public static final class Builder {
    /**
     * Null until applicationContextModule() is called. It is the only input the graph needs;
     * everything else comes from it, from BuildConfig, or from system properties.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws NullPointerException on a null module right here, so a bad argument
      // fails at the call site rather than in build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public BaseViewModelHost build() {
      // Throws IllegalStateException, naming ApplicationContextModule, when the setter was never
      // called. Nothing has been built at that point.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Only the singleton component is built here, and its providers are lazy, so this returns
      // quickly and each singleton is made at its first accessor call. Two calls to build() give
      // two components with separate databases, clients and repositories.
      return new SingletonCImpl(applicationContextModule);
    }
  }
  /** SingletonC: the application-wide objects. */
  static final class SingletonCImpl extends BaseViewModelHost {
    /**
     * The only source of Context in the graph. Every provider lambda that needs one goes through
     * context(), so all of them get the application context rather than an activity.
     */
    private final ApplicationContextModule applicationContextModule;
    /**
     * A self reference handed to child components. For example, ActivityRetainedCImpl and
     * ServiceCImpl store it, and ActivityCImpl reads zonizRepository() through it for every
     * navigator.
     */
    private final SingletonCImpl singletonCImpl = this;

    // The settings: set once, in the constructor; not final, since the providers below read them lazily.
    String zonizBaseUrl;
    /**
     * These settings are read by provider lambdas: zonizBaseUrl by the BackendApi provider,
     * obtebexBaseUrl by the ObtebexApi provider and the MapFragment creator, dbName by both
     * database providers, and translationKey by ZonizRepository.
     */
    String obtebexBaseUrl;
    String dbName;
    final String userHash;
    String translationKey;

    /**
     * One OkHttpClient with default settings, made on first use. The backend, ObtebexApi and
     * translation API providers all take this instance, so the three share its connection pool and
     * dispatcher.
     */
    private final Provider<OkHttpClient> okHttpClientProvider = DoubleCheck.provider(
        () -> new OkHttpClient.Builder().build());
    /**
     * Moshi is made once and shared by UserPreferences, the three API factories, ZonizRepository
     * and DecodeTableUseCase, so any adapter it is built with applies to all of them.
     */
    private final Provider<Moshi> moshiProvider = DoubleCheck.provider(DataModule.INSTANCE::provideMoshi);
    /**
     * The file name is the package name plus "_preferences", the name the platform uses for
     * default shared preferences, opened in MODE_PRIVATE. For example, package a.b gives the file
     * a.b_preferences. UserPreferences, FcmPreferenceRepository and ReferrerRepository's
     * preferences all go through this one instance.
     */
    private final Provider<SharedPreferences> sharedPreferencesProvider = DoubleCheck.provider(
        () -> context().getSharedPreferences(context().getPackageName() + "_preferences", Context.MODE_PRIVATE));
    /**
     * AppRxSchedulers is obtained once and then passed to almost every repository, use case and
     * view model below, so all of them get the same scheduler instances.
     */
    private final Provider<app.rx.AppRxSchedulers> schedulersProvider = DoubleCheck.provider(
        () -> ApiClientProvider.provideSchedulers());
    /**
     * The worker factory calls workerFactories() at its first get(), so the map of worker creators
     * is built once. The creators inside still look up their singletons only when a worker is
     * made.
     */
    private final Provider<InjectingWorkerFactory> workerFactoryProvider = DoubleCheck.provider(
        () -> new InjectingWorkerFactory(workerFactories()));

    SingletonCImpl(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
      // Field initializers, including the providers declared further down, run before this body,
      // but none of them calls get(). Their lambdas read dbName, the base URLs and translationKey
      // only at first use, by which time these assignments are done.
      this.zonizBaseUrl = setting("ZONIZ_BASE_URL", BuildConfig.ZONIZ_BASE_URL);
      this.obtebexBaseUrl = setting("OBTEBEX_BASE_URL", BuildConfig.OBTEBEX_BASE_URL);
      this.dbName = setting("DB_NAME", BuildConfig.DB_NAME);
      this.userHash = setting("USER_HASH", BuildConfig.USER_HASH);
      this.translationKey = setting("TRANSLATION_KEY", BuildConfig.TRANSLATION_KEY);
    }

    // ---- root objects ----

    Context context() {
      // Asked of the module on every call rather than stored. The result is the application
      // Context, which singletons may keep for the life of the process.
      return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    @Override
    public OkHttpClient okHttpClient() {
      // DoubleCheck builds the client on the first call under a lock and returns that same
      // instance afterwards. Every accessor below that reads a DoubleCheck provider behaves the
      // same way.
      return okHttpClientProvider.get();
    }

    Moshi moshi() {
      return moshiProvider.get();
    }

    SharedPreferences sharedPreferences() {
      return sharedPreferencesProvider.get();
    }

    int versionCode() {
      // A compile-time constant from BuildConfig, passed to ReviewEligibility, ReviewRequester and
      // AppVersionUseCase. Unlike the settings, no system property can override it.
      return BuildConfig.VERSION_CODE;
    }

    String phoneLanguage() {
      // Computed on every call, not cached. Objects built after a locale change get the new
      // language, while objects already built keep the code they were given. For example, a device
      // locale of ro_RO yields "ro".
      return Locale.getDefault().getLanguage();
    }

    app.rx.AppRxSchedulers schedulers() {
      return schedulersProvider.get();
    }

    InjectingWorkerFactory workerFactory() {
      return workerFactoryProvider.get();
    }

    // ---- data layer ----

    private final Provider<com.galnevo.zoniz.dao.ZonizDatabase> databaseProvider = DoubleCheck.provider(
        () -> DatabaseProvider.provideDatabase(context(), this.dbName));
    /**
     * The notification tables live in a separate Room database whose file is dbName plus
     * "-notifications"; for example, dbName "app" gives "app-notifications".
     * fallbackToDestructiveMigration lets Room drop and recreate this database when its schema
     * version changes without a migration. The notification records, and with them the record of
     * which campaigns were shown, are then lost, while the main database is untouched.
     */
    private final Provider<ro.galnevo.zonizbeacon.dao.ZonizDatabase> notificationDatabaseProvider = DoubleCheck.provider(
        () -> Room.databaseBuilder(context(), ro.galnevo.zonizbeacon.dao.ZonizDatabase.class, this.dbName + "-notifications")
            .fallbackToDestructiveMigration()
            .build());
    /**
     * BackendApi is built against zonizBaseUrl and ObtebexApi against obtebexBaseUrl, each with
     * the shared client and Moshi; the translation API gets no base URL from this class. Each URL
     * is read from its field at first get(), after the constructor has set it.
     */
    private final Provider<BackendApi> backendApiProvider = DoubleCheck.provider(
        () -> ApiServiceFactory.provideApiService(okHttpClient(), moshi(), this.zonizBaseUrl));
    private final Provider<ObtebexApi> obtebexApiProvider = DoubleCheck.provider(
        () -> NamedApiServiceProvider.provideObtebexApi(okHttpClient(), moshi(), this.obtebexBaseUrl));
    private final Provider<TranslationApi> translationApiProvider = DoubleCheck.provider(
        () -> HttpApiServiceProvider.provideTranslationApi(okHttpClient(), moshi()));

    /**
     * The main Room database, created at most once. campaignDao(), userDao(), ownerCampaignDao(),
     * voucherDao() and databaseTransactor() call their provider method on every use, but always
     * with this same instance.
     */
    com.galnevo.zoniz.dao.ZonizDatabase database() {
      return databaseProvider.get();
    }

    CampaignDao campaignDao() {
      return AppDaoProvider.provideCampaignDao(database());
    }

    // shop screens: the one shop session
    private final Provider<ShopSessionRepository<ShopSession>> shopSessionProvider = DoubleCheck.provider(
        ShopModule.INSTANCE::provideShopSessionRepository);

    /**
     * Held at singleton scope, so ShopViewModel, BottomDetailsViewModel, OrderConfirmViewModel,
     * GroupOrderViewModel and the use cases given it all share one session across activities. This
     * differs from CartManager, which belongs to one retained component.
     */
    ShopSessionRepository<ShopSession> shopSessionRepository() {
      return shopSessionProvider.get();
    }

    UserDao userDao() {
      return OrderDaoProvider.provideUserDao(database());
    }

    OwnerCampaignDao ownerCampaignDao() {
      return ReportDaoProvider.provideOwnerCampaignDao(database());
    }

    VoucherDao voucherDao() {
      return VoucherDaoProvider.provideVoucherDao(database());
    }

    /**
     * Built from the main database and passed to AuthManager, OwnerRepository, ZonizRepository,
     * NotificationHelper, UpdateOrderLoyaltyPointsUseCase and LoadVoucherUseCase.
     */
    DatabaseTransactor databaseTransactor() {
      return CartDaoProvider.provideDatabaseTransactor(database());
    }

    NotificationDao notificationDao() {
      // Comes from the notifications database, not from database(), so its writes and
      // observeByCode queries never touch the main database's tables. NotificationHelper is the
      // only object here that receives it.
      return notificationDatabaseProvider.get().getNotificationDao();
    }

    BackendApi backendApi() {
      return backendApiProvider.get();
    }

    ObtebexApi obtebexApi() {
      return obtebexApiProvider.get();
    }

    TranslationApi translationApi() {
      return translationApiProvider.get();
    }

    // ---- app-wide services and repositories ----

    private final Provider<AppLifecycleManager> appLifecycleManagerProvider = DoubleCheck.provider(
        AppLifecycleManager::new);
    private final Provider<AnalyticsLogger> analyticsLoggerProvider = DoubleCheck.provider(
        AnalyticsLogger::new);
    private final Provider<ActiveScreenTracker> activeScreenTrackerProvider = DoubleCheck.provider(
        ActiveScreenTracker::new);
    private final Provider<ZonizPermissionProvider> permissionProvider = DoubleCheck.provider(
        ZonizPermissionProvider::new);
    /**
     * Built from the shared preferences file and the shared Moshi. Many use cases and view models
     * below receive this one instance.
     */
    private final Provider<UserPreferences> userPreferencesProvider = DoubleCheck.provider(
        () -> new UserPreferences(sharedPreferences(), moshi()));
    /**
     * Gets the same SharedPreferences instance as UserPreferences. AuthManager, ZonizRepository,
     * FcmSyncRepository and the campaign sync worker all share it.
     */
    private final Provider<FcmPreferenceRepository> fcmPreferenceRepositoryProvider = DoubleCheck.provider(
        () -> new FcmPreferenceRepository(sharedPreferences(), context()));
    /**
     * The beacon manager is requested inside the lambda, so it is created only when
     * BeaconRepository is first needed, for example by injectApplication, MainActivity,
     * ShopActivity or BarPickupStatusLoader.
     */
    private final Provider<BeaconRepository> beaconRepositoryProvider = DoubleCheck.provider(
        () -> new BeaconRepository(context(), BeaconManagerProvider.provideBeaconManager(context()), schedulers()));
    private final Provider<LocationRepository> locationRepositoryProvider = DoubleCheck.provider(
        () -> new LocationRepository(appLifecycleManager(), context(), schedulers()));
    /**
     * Depends on locationRepository(), so its first get() also builds LocationRepository, and
     * through it AppLifecycleManager, if they do not exist yet.
     */
    private final Provider<DeviceStatusRepository> deviceStatusRepositoryProvider = DoubleCheck.provider(
        () -> RepositoryProvider.provideRepository(context(), schedulers(), locationRepository()));
    /**
     * The first get() creates, unless they already exist, BackendApi (and with it the OkHttpClient
     * and Moshi), the main database behind userDao(), FcmPreferenceRepository and the transactor.
     * phoneLanguage() is captured at that moment and not refreshed afterwards.
     */
    private final Provider<AuthManager> authManagerProvider = DoubleCheck.provider(
        () -> new AuthManager(backendApi(), userDao(), fcmPreferenceRepository(), phoneLanguage(),
            databaseTransactor(), schedulers()));
    private final Provider<OwnerRepository> ownerRepositoryProvider = DoubleCheck.provider(
        () -> new OwnerRepository(backendApi(), databaseTransactor(), ownerCampaignDao()));
    /**
     * Takes most of the data layer, including authManager() and locationRepository(), so its first
     * get() pulls in both of their chains. It is the only object that receives translationKey.
     */
    private final Provider<ZonizRepository> zonizRepositoryProvider = DoubleCheck.provider(
        () -> new ZonizRepository(context(), backendApi(), translationApi(), campaignDao(),
            ownerCampaignDao(), voucherDao(), userDao(), moshi(), authManager(), locationRepository(),
            fcmPreferenceRepository(), databaseTransactor(), phoneLanguage(), this.translationKey,
            schedulers()));
    /**
     * Given DAOs from both databases: campaignDao() and ownerCampaignDao() from the main one and
     * notificationDao() from the notifications one. The application and the push service both
     * receive this one instance.
     */
    private final Provider<NotificationHelper> notificationHelperProvider = DoubleCheck.provider(
        () -> new NotificationHelper(context(), appLifecycleManager(), zonizRepository(), campaignDao(),
            ownerCampaignDao(), notificationDao(), databaseTransactor(), schedulers()));
    /**
     * Needs only the backend API. GroupsNotificationWorker and GroupNotificationScheduler share
     * this instance.
     */
    private final Provider<GroupOrderNotifier> groupOrderNotifierProvider = DoubleCheck.provider(
        () -> new GroupOrderNotifier(backendApi()));

    AppLifecycleManager appLifecycleManager() {
      return appLifecycleManagerProvider.get();
    }

    AnalyticsLogger analyticsLogger() {
      return analyticsLoggerProvider.get();
    }

    ActiveScreenTracker activeScreenTracker() {
      return activeScreenTrackerProvider.get();
    }

    ZonizPermissionProvider zonizPermissionProvider() {
      return permissionProvider.get();
    }

    UserPreferences userPreferences() {
      return userPreferencesProvider.get();
    }

    FcmPreferenceRepository fcmPreferenceRepository() {
      return fcmPreferenceRepositoryProvider.get();
    }

    BeaconRepository beaconRepository() {
      return beaconRepositoryProvider.get();
    }

    LocationRepository locationRepository() {
      return locationRepositoryProvider.get();
    }

    DeviceStatusRepository deviceStatusRepository() {
      return deviceStatusRepositoryProvider.get();
    }

    AuthManager authManager() {
      return authManagerProvider.get();
    }

    OwnerRepository ownerRepository() {
      return ownerRepositoryProvider.get();
    }

    ZonizRepository zonizRepository() {
      return zonizRepositoryProvider.get();
    }

    NotificationHelper notificationHelper() {
      return notificationHelperProvider.get();
    }

    GroupOrderNotifier groupOrderNotifier() {
      return groupOrderNotifierProvider.get();
    }

    /**
     * Only the push service's injection asks for this, so it is created the first time a
     * PushService is injected.
     */
    private final Provider<FcmSyncRepository> fcmSyncRepositoryProvider = DoubleCheck.provider(
        () -> new FcmSyncRepository(backendApi(), authManager(), fcmPreferenceRepository(), schedulers()));

    FcmSyncRepository fcmSyncRepository() {
      return fcmSyncRepositoryProvider.get();
    }

    // ---- shared use cases and providers (main screen, notifications, home) ----

    private final Provider<OrderRepository> orderRepositoryProvider = DoubleCheck.provider(
        () -> new OrderRepository(backendApi(), new OrderCache()));
    private final Provider<ReservationRepository> reservationRepositoryProvider = DoubleCheck.provider(
        () -> new ReservationRepository(backendApi()));
    private final Provider<GroupOrdersRepository> groupOrdersRepositoryProvider = DoubleCheck.provider(
        () -> new GroupOrdersRepository(backendApi()));
    /**
     * One instance for the app: NotificationComposer, InAppNotificationProvider,
     * ShopScreenResolver and ShopViewModel all receive the same ActiveOrderProvider.
     */
    private final Provider<ActiveOrderProvider> activeOrderProvider = DoubleCheck.provider(
        () -> new ActiveOrderProvider(orderRepository(), ownerRepository(), authManager(), userPreferences(),
            schedulers()));
    /**
     * The GroupOrdersHelper is made once, since this lambda runs once. NotificationComposer,
     * GroupNotificationScheduler, GetGroupOrderUseCase and LeaveGroupOrderUseCase2 share the
     * resulting provider.
     */
    private final Provider<ActiveGroupProvider> activeGroupProvider = DoubleCheck.provider(
        () -> new ActiveGroupProvider(groupOrdersRepository(), ownerRepository(), authManager(), schedulers(),
            new GroupOrdersHelper()));
    private final Provider<ReservationProvider> reservationProvider = DoubleCheck.provider(
        () -> new ReservationProvider(schedulers(), ownerRepository(), authManager(), reservationRepository()));
    /**
     * Combines the group, order and reservation providers above, so its first get() creates all
     * three. MainActivityViewModel, AppNotificationsViewModel and LoginFacebookUseCase share it.
     */
    private final Provider<NotificationComposer> notificationComposerProvider = DoubleCheck.provider(
        () -> new NotificationComposer(activeGroupProvider(), activeOrderProvider(), reservationProvider(),
            userPreferences(), schedulers(), authManager()));
    private final Provider<ResourceManager> resourceManagerProvider = DoubleCheck.provider(
        () -> new ResourceManager(context(), userPreferences()));
    private final Provider<DynamicLinkResolver> dynamicLinkResolverProvider = DoubleCheck.provider(
        () -> new DynamicLinkResolver(schedulers()));
    /**
     * Has a no-argument constructor but is still one instance, shared by HomeViewModel's
     * AppVersionUseCase and HomeQrScanUseCase and by CreateOrderViewModel.
     */
    private final Provider<AppSettingsUseCase> appSettingsUseCaseProvider = DoubleCheck.provider(
        AppSettingsUseCase::new);

    /**
     * The OrderCache was created by the provider together with the repository, so it lives as long
     * as the graph and every caller of orderRepository() reads the same cache.
     */
    OrderRepository orderRepository() {
      return orderRepositoryProvider.get();
    }

    ReservationRepository reservationRepository() {
      return reservationRepositoryProvider.get();
    }

    GroupOrdersRepository groupOrdersRepository() {
      return groupOrdersRepositoryProvider.get();
    }

    ActiveOrderProvider activeOrderProvider() {
      return activeOrderProvider.get();
    }

    ActiveGroupProvider activeGroupProvider() {
      return activeGroupProvider.get();
    }

    ReservationProvider reservationProvider() {
      return reservationProvider.get();
    }

    NotificationComposer notificationComposer() {
      return notificationComposerProvider.get();
    }

    ResourceManager resourceManager() {
      return resourceManagerProvider.get();
    }

    DynamicLinkResolver dynamicLinkResolver() {
      return dynamicLinkResolverProvider.get();
    }

    AppSettingsUseCase appSettingsUseCase() {
      return appSettingsUseCaseProvider.get();
    }

    /**
     * Unscoped: each call builds a new ReferrerRepository over the shared preferences, schedulers
     * and context, so every MainActivity injection gets its own.
     */
    ReferrerRepository referrerRepository() {
      return new ReferrerRepository(userPreferences(), schedulers(), context());
    }

    /**
     * From here to decodeTableUseCase(), each call builds a new object from the singletons above.
     * For example, HomeViewModel, OrderConfirmViewModel and DecodeGroupViewModel each get their
     * own DecodeTableUseCase over one DynamicLinkResolver.
     */
    ShouldShowOnBoardingUseCase shouldShowOnBoardingUseCase() {
      return ShouldShowOnBoardingUseCaseFactory.provideShouldShowOnBoardingUseCase(authManager(),
          userPreferences(), zonizPermissionProvider(), schedulers());
    }

    InAppNotificationProvider inAppNotificationProvider() {
      return new InAppNotificationProvider(userPreferences(), schedulers(), activeOrderProvider());
    }

    HomeFeedBuilder homeFeedBuilder() {
      // Every call builds a new HomeFeedBuilder with new HomePlacesUseCase and NearbyRestaurants
      // instances; only the repositories and preferences inside are shared.
      return new HomeFeedBuilder(zonizRepository(), new HomePlacesUseCase(zonizRepository(), locationRepository()),
          userPreferences(), new NearbyRestaurants(zonizRepository(), locationRepository()));
    }

    CheckSettingsUseCase checkSettingsUseCase() {
      // HomeViewModel is the only caller and gets a new instance each time one is built.
      return new CheckSettingsUseCase(deviceStatusRepository(), zonizPermissionProvider(), locationRepository());
    }

    ReviewEligibility reviewEligibility() {
      return new ReviewEligibility(userPreferences(), schedulers(), versionCode());
    }

    DecodeTableUseCase decodeTableUseCase() {
      return new DecodeTableUseCase(moshi(), dynamicLinkResolver(), schedulers());
    }

    // ---- workers: worker class name -> assisted factory ----

    Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories() {
      // A LinkedHashMap keyed by the workers' fully qualified class names, so entries keep
      // insertion order. Each entry registers a worker class that the factory can create with
      // injected dependencies.
      Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> factories = new LinkedHashMap<>();
      // The outer lambda is the entry's Provider and returns the inner lambda, cast to the
      // assisted factory type. The inner lambda runs once per worker, so zonizRepository() and
      // fcmPreferenceRepository() are looked up only when a CampaignSyncWorkManager is created.
      factories.put(CampaignSyncWorkManager.class.getName(), () -> (CampaignSyncWorkerInjector)
          (appContext, params) -> new CampaignSyncWorkManager(appContext, params, zonizRepository(),
              fcmPreferenceRepository()));
      // Same shape: each GroupsNotificationWorker gets the lifecycle manager and the shared
      // GroupOrderNotifier when it is created.
      factories.put(GroupsNotificationWorker.class.getName(), () -> (GroupsNotificationWorkerInjector)
          (appContext, params) -> new GroupsNotificationWorker(appContext, params, appLifecycleManager(),
              groupOrderNotifier()));
      // Unmodifiable, so the InjectingWorkerFactory built from it cannot gain or lose workers
      // afterwards.
      return Collections.unmodifiableMap(factories);
    }

    // ---- injection of the application ----

    @Override
    public void injectApplication(ZonizApplication zonizApplication) {
      // Requesting these four singletons builds them, and everything they depend on, when the
      // application is injected rather than at the first screen that needs them. Their creation
      // order is therefore ZonizRepository first, then BeaconRepository, NotificationHelper and
      // the worker factory.
      ZonizApplicationInjector.injectZonizRepository(zonizApplication, zonizRepository());
      ZonizApplicationInjector.injectRepository(zonizApplication, beaconRepository());
      ZonizApplicationInjector.injectNotificationHelper(zonizApplication, notificationHelper());
      ZonizApplicationInjector.injectSessionStore(zonizApplication, workerFactory());
    }

    // ---- child components ----

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Every call creates a new ActivityRetainedCImpl with its own lifecycle and CartManager
      // providers; only this singleton component is shared between them.
      return () -> new ActivityRetainedCImpl(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // service() null-checks and stores the Service. build() throws IllegalStateException if it
      // was never given, and otherwise makes a ServiceCImpl.
      return new ServiceComponentBuilder() {
        private Service service;

        @Override
        public ServiceComponentBuilder service(Service service) {
          this.service = Preconditions.checkNotNull(service);
          return this;
        }

        @Override
        public ServiceComponent build() {
          Preconditions.checkBuilderRequirement(service, Service.class);
          return new ServiceCImpl(singletonCImpl, service);
        }
      };
    }
  }

  /** ActivityRetainedC: lives across configuration changes; parent of the activity components. */
  static final class ActivityRetainedCImpl extends BaseFragmentHilt {
    final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl = this;
    /**
     * Created on the first getActivityRetainedLifecycle() call and then reused, for this retained
     * component only.
     */
    private final Provider<ActivityRetainedLifecycle> lifecycleProvider = DoubleCheck.provider(
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory::provideActivityRetainedLifecycle);

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Scoped to this retained component: every ActivityCImpl and ViewModelCImpl built under it
     * reads the same CartManager, so the screens and view models of one retained scope share one
     * cart. A new retained component starts with a new cart.
     */
    private final Provider<CartManager> cartManagerProvider = DoubleCheck.provider(CartManager::new);

    /** The cart of one shop activity, read by its screens' view models; ShopViewModel disposes it when cleared. */
    CartManager cartManager() {
      return cartManagerProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // activity() null-checks and stores the Activity, and build() throws IllegalStateException
      // if it is missing. The ActivityCImpl it makes is tied to this retained component and so to
      // its cart.
      return new ActivityComponentBuilder() {
        private Activity activity;

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public ActivityComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
      };
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }
  }

  /**
   * ActivityC: one per activity. Builds the activity's navigator and the fragment factory, and
   * injects the activities. BaseActivityBindings lists every activity's injector; until all of them
   * are in the build, this class lists those that are.
   */
  static final class ActivityCImpl implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      FragmentFactoryProvider,
      MainActivityInjector,
      RegisterActivityInjector,
      BasicActivityInjector,
      RestaurantActivityInjector,
      ReservationActivityInjector,
      GuidedToursInjector,
      // campaign, loyalty and voucher screens
      CampaignDetailsActivityComponent,
      MapViewActivityComponent,
      CampaignCategoryActivityInjector,
      VoucherActivityInjector,
      // shop screens
      ShopActivityComponent {
    final SingletonCImpl singletonCImpl;
    final ActivityRetainedCImpl activityRetainedCImpl;
    /**
     * The activity this component serves. navigator(), reservationNavigator() and shopNavigator()
     * cast or wrap it, and groupNotificationScheduler() and reviewRequester() pass it on.
     */
    final Activity activity;
    private final ActivityCImpl activityCImpl = this;
    /**
     * Null until getFragmentFactory() first runs and then reused, so fragmentCreators() is
     * evaluated at most once per activity component.
     */
    private FragmentFactory fragmentFactory;

    ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activity) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activity;
    }

    /**
     * Cached after the first navigator() call, so the activity's own injection and every fragment
     * it creates through fragmentCreators() share one navigator.
     */
    private Navigator navigator;

    /** The activity's navigator: MainActivity's is a MainNavigator, other activities get a Navigator. */
    Navigator navigator() {
      if (navigator == null) {
        // Chosen by the activity's runtime class: for MainActivity a MainNavigator is built, for
        // VoucherActivity a plain Navigator. mainNavigator() casts this result, so HomeFragment,
        // OnBoardingFragment, CalendarExpoFragment and HomeExpoFragment can be created only in
        // MainActivity; anywhere else the cast throws ClassCastException.
        navigator = activity instanceof MainActivity
            ? new MainNavigator((MainActivity) activity, singletonCImpl.zonizRepository())
            : new Navigator(activity, singletonCImpl.zonizRepository());
      }
      return navigator;
    }

    private ReservationNavigator reservationNavigator;

    /** Only in ReservationActivity: its fragments navigate through the activity. */
    ReservationNavigator reservationNavigator() {
      if (reservationNavigator == null) {
        // The cast ties this navigator to ReservationActivity; a call from any other activity
        // throws ClassCastException. Its callers are the three reservation fragment creators and
        // injectActivity(ReservationActivity), and all of them get this one cached instance.
        reservationNavigator = new ReservationNavigator((ReservationActivity) activity, singletonCImpl.zonizRepository());
      }
      return reservationNavigator;
    }

    /** Only in MainActivity. */
    MainNavigator mainNavigator() {
      // Works only when the activity is a MainActivity, because only then did navigator() build a
      // MainNavigator.
      return (MainNavigator) navigator();
    }

    // devices and background: the scheduler enqueues its worker only with the MainActivity as context
    GroupNotificationScheduler groupNotificationScheduler() {
      // Unscoped: a new GroupNotificationScheduler per call, holding this activity and the shared
      // providers. injectMainActivity is its only caller.
      SingletonCImpl s = singletonCImpl;
      return new GroupNotificationScheduler(s.activeGroupProvider(), s.schedulers(), s.authManager(),
          s.groupOrderNotifier(), s.ownerRepository(), activity);
    }

    ReviewRequester reviewRequester() {
      // Unscoped and built with this activity. The HomeFragment creator is its only caller, so
      // each HomeFragment gets its own ReviewRequester.
      return new ReviewRequester(activity, singletonCImpl.schedulers(), singletonCImpl.userPreferences(),
          singletonCImpl.analyticsLogger(), singletonCImpl.versionCode());
    }

    private ShopNavigator shopNavigator;

    /** shop screens: only in ShopActivity; its fragments navigate through the activity. */
    ShopNavigator shopNavigator() {
      if (shopNavigator == null) {
        // Same pattern as reservationNavigator(): cached per activity and valid only in a
        // ShopActivity, otherwise ClassCastException. ShopActivity's injection,
        // OrderDetailsFragment's injection and every shop and payment fragment creator share this
        // instance.
        shopNavigator = new ShopNavigator((ShopActivity) activity, singletonCImpl.zonizRepository());
      }
      return shopNavigator;
    }

    // ---- fragments built with constructor arguments: fragment class name -> creator ----

    Map<String, Provider<? extends Fragment>> fragmentCreators() {
      // The entries are providers, so building the map creates no fragment. A fragment, and on
      // first use its navigator, is created only when the factory calls the entry for that class
      // name.
      Map<String, Provider<? extends Fragment>> creators = new LinkedHashMap<>();
      // Needs mainNavigator() and a ReviewRequester built per call, so this creator works only in
      // MainActivity. The same holds for the OnBoardingFragment, CalendarExpoFragment and
      // HomeExpoFragment creators below.
      creators.put(HomeFragment.class.getName(),
          () -> HomeFragmentFactory.createHomeFragment(mainNavigator(), reviewRequester()));
      // Creators that take navigator() work in any activity, because navigator() falls back to a
      // plain Navigator outside MainActivity.
      creators.put(AppNotificationsFragment.class.getName(),
          () -> AppNotificationsFragmentFactory.create(navigator()));
      creators.put(SettingsFragment.class.getName(), () -> SettingsFragmentFactory.newInstance(navigator()));
      creators.put(AccountFragment.class.getName(), () -> AccountFragmentFactory.create(navigator()));
      creators.put(OnBoardingFragment.class.getName(), () -> OnBoardingFragmentFactory.create(
          singletonCImpl.locationRepository(), mainNavigator(), singletonCImpl.zonizPermissionProvider()));
      creators.put(VouchersFragment.class.getName(), () -> VouchersFragmentFactory.create(navigator()));
      creators.put(LoyaltiesFragment.class.getName(), () -> LoyaltiesFragmentFactory.newLoyaltiesFragment(navigator()));
      creators.put(OrdersFragment.class.getName(), () -> OrdersFragmentProvider.newInstance(navigator()));
      creators.put(RestaurantsListFragment.class.getName(), () -> RestaurantsListFragmentFactory.create(navigator()));
      creators.put(RestaurantFragment.class.getName(), () -> RestaurantFragmentFactory.create(navigator()));
      creators.put(CalendarFragment.class.getName(), () -> CalendarFragmentFactory.create(navigator()));
      creators.put(CalendarExpoFragment.class.getName(), () -> CalendarExpoFragmentFactory.create(mainNavigator()));
      creators.put(HomeExpoFragment.class.getName(), () -> HomeExpoFragmentFactory.create(mainNavigator()));
      // These three creators need reservationNavigator(), so these fragments can be created only
      // inside ReservationActivity.
      creators.put(ActiveReservationsFragment.class.getName(),
          () -> ActiveReservationsFragmentFactory.create(reservationNavigator()));
      creators.put(CreateReservationFragment.class.getName(),
          () -> CreateReservationFragmentFactory.create(reservationNavigator()));
      creators.put(ReservationDetailsFragment.class.getName(),
          () -> ReservationDetailsFragmentFactory.create(reservationNavigator()));
      // devices and background
      creators.put(MapFragment.class.getName(), () -> {
        // the indoor SDK's server is the indoor API setting (its requests go to {url}/mobile/...)
        com.obtebex.naviginesdk.SdkUtils.initialize(singletonCImpl.context(), null, singletonCImpl.obtebexBaseUrl);
        // The SdkUtils.initialize call above runs on every MapFragment creation, with the
        // application context and the obtebexBaseUrl setting. It runs before the fragment receives
        // the ObtebexApi built on that same URL.
        return MapFragmentFactory.newInstance(navigator(), singletonCImpl.obtebexApi(), singletonCImpl.schedulers());
      });
      // campaign, loyalty and voucher screens
      creators.put(VouchersInRestaurantFragment.class.getName(), () -> VouchersInRestaurantFragmentFactory.create(navigator()));
      // shop screens
      creators.put(CreateOrderFragment.class.getName(), () -> CreateOrderFragmentFactory.newInstance(shopNavigator()));
      // This and the remaining creators need shopNavigator(), so these fragments can be created
      // only inside ShopActivity.
      creators.put(BottomDetailsFragment.class.getName(), () -> BottomDetailsFragmentFactory.create(shopNavigator()));
      creators.put(ProductDetailsFragment.class.getName(),
          () -> ProductDetailsFragmentFactory.newProductDetailsFragment(shopNavigator()));
      creators.put(CartFragment.class.getName(), () -> CartFragmentFactory.newInstance(shopNavigator()));
      creators.put(OrderConfirmFragment.class.getName(), () -> OrderConfirmFragmentFactory.create(shopNavigator()));
      creators.put(GroupOrderFragment.class.getName(), () -> GroupOrderFragmentFactory.newInstance(shopNavigator()));
      creators.put(DecodeGroupFragment.class.getName(), () -> DecodeGroupFragmentFactory.newInstance(shopNavigator()));
      creators.put(OrderMoreFragment.class.getName(), () -> OrderMoreFragmentFactory.create(shopNavigator()));
      // payment screens
      creators.put(PaymentOptionsFragment.class.getName(),
          () -> PaymentOptionsFragment_Factory.newInstance(shopNavigator()));
      creators.put(PaymentFragment.class.getName(), () -> PaymentFragment_Factory.newInstance(shopNavigator()));
      // getFragmentFactory() hands this map to ScreenFragmentFactory and calls this method only
      // once per activity component.
      return creators;
    }

    // ---- activity injection (BaseStateActivity fields first, then the activity's own) ----

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // Every activity injector below, except those for ZonizBasicActivity and MapViewActivity,
      // passes the same two singletons to the same two setters.
      ActivityInjector.injectViewModelFactory(mainActivity, singletonCImpl.appLifecycleManager());
      ActivityInjector.injectActivityHelper(mainActivity, singletonCImpl.analyticsLogger());
      MainActivityMembersInjector.injectRepository(mainActivity, singletonCImpl.beaconRepository());
      MainActivityMembersInjector.injectDataRepository(mainActivity, singletonCImpl.dynamicLinkResolver());
      // referrerRepository() and the groupNotificationScheduler() two lines down are built anew
      // for each injection; the other members are singletons or the cached MainNavigator.
      MainActivityMembersInjector.injectCacheRepository(mainActivity, singletonCImpl.referrerRepository());
      MainActivityMembersInjector.injectNotificationScheduler(mainActivity, groupNotificationScheduler());
      MainActivityMembersInjector.injectSessionRepository(mainActivity, singletonCImpl.locationRepository());
      MainActivityMembersInjector.injectUtility(mainActivity, mainNavigator());
      MainActivityMembersInjector.injectPermissionProvider(mainActivity, singletonCImpl.zonizPermissionProvider());
    }

    @Override
    public void inject(RestaurantActivity activity) {
      ActivityInjector.injectViewModelFactory(activity, singletonCImpl.appLifecycleManager());
      ActivityInjector.injectActivityHelper(activity, singletonCImpl.analyticsLogger());
    }

    @Override
    public void inject(GuidedToursActivity activity) {
      ActivityInjector.injectViewModelFactory(activity, singletonCImpl.appLifecycleManager());
      ActivityInjector.injectActivityHelper(activity, singletonCImpl.analyticsLogger());
      // A new ContextGuard, wrapping the activity passed in rather than the application context,
      // is made each time this activity is injected.
      GuidedToursDependencyInjector.injectPreferences(activity, new ContextGuard(activity));
      GuidedToursDependencyInjector.injectNavigator(activity, navigator());
    }

    @Override
    public void injectActivity(ReservationActivity activity) {
      ActivityInjector.injectViewModelFactory(activity, singletonCImpl.appLifecycleManager());
      ActivityInjector.injectActivityHelper(activity, singletonCImpl.analyticsLogger());
      // The activity gets the same cached ReservationNavigator that its reservation fragments get
      // from their creators.
      ReservationActivityFields.setActivityNavigator(activity, reservationNavigator());
    }

    @Override
    public void injectRegisterActivity(RegisterActivity registerActivity) {
      ActivityInjector.injectViewModelFactory(registerActivity, singletonCImpl.appLifecycleManager());
      ActivityInjector.injectActivityHelper(registerActivity, singletonCImpl.analyticsLogger());
      // A new GoogleSignInUseCase per injection, separate from the LoginWithGoogleUseCase that
      // RegisterActivityViewModel receives.
      RegisterActivityMembersInjector.injectHelper(registerActivity, new GoogleSignInUseCase(singletonCImpl.schedulers()));
    }

    // shop screens
    @Override
    public void injectShopActivity(ShopActivity activity) {
      ActivityInjector.injectViewModelFactory(activity, singletonCImpl.appLifecycleManager());
      ActivityInjector.injectActivityHelper(activity, singletonCImpl.analyticsLogger());
      // The activity gets the cached ShopNavigator: the same one its shop and payment fragments
      // get through their creators, and OrderDetailsFragment through its injection.
      ShopActivityInjector.injectNavigator(activity, shopNavigator());
      ShopActivityInjector.injectBeaconRepository(activity, singletonCImpl.beaconRepository());
      ShopActivityInjector.injectPermissionProvider(activity, singletonCImpl.zonizPermissionProvider());
    }

    @Override
    public void inject(ZonizBasicActivity zonizBasicActivity) {
      // Gets only the lifecycle manager, through its own setter, and not the analytics logger the
      // other activities receive.
      BasicActivityDependencies.setActivityDependency(zonizBasicActivity, singletonCImpl.appLifecycleManager());
    }

    // campaign, loyalty and voucher screens

    @Override
    public void inject(CampaignDetailsActivity activity) {
      ActivityInjector.injectViewModelFactory(activity, singletonCImpl.appLifecycleManager());
      ActivityInjector.injectActivityHelper(activity, singletonCImpl.analyticsLogger());
      CampaignDetailsInjector.injectNavigator(activity, navigator());
      CampaignDetailsInjector.injectPermissionProvider(activity, singletonCImpl.zonizPermissionProvider());
    }

    @Override
    public void inject(MapViewActivity activity) {
      // Receives only the navigator, neither the lifecycle manager nor the analytics logger.
      MapViewActivityInjector.injectNavigator(activity, navigator());
    }

    @Override
    public void injectCampaignCategoryActivity(CampaignCategoryActivity activity) {
      ActivityInjector.injectViewModelFactory(activity, singletonCImpl.appLifecycleManager());
      ActivityInjector.injectActivityHelper(activity, singletonCImpl.analyticsLogger());
      CampaignCategoryNavigatorInjector.injectNavigator(activity, navigator());
    }

    @Override
    public void inject(VoucherActivity activity) {
      ActivityInjector.injectViewModelFactory(activity, singletonCImpl.appLifecycleManager());
      ActivityInjector.injectActivityHelper(activity, singletonCImpl.analyticsLogger());
      VoucherActivityNavigatorInjector.injectNavigator(activity, navigator());
    }

    @Override
    public FragmentFactory getFragmentFactory() {
      // Built on first request and kept, so later calls return the same factory and creator map.
      if (fragmentFactory == null) {
        fragmentFactory = new ScreenFragmentFactory(fragmentCreators());
      }
      return fragmentFactory;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call builds a fresh key set and a fresh ViewModelCBuilder. The builder later makes
      // one ViewModelCImpl per requested view model, tied to that view model's SavedStateHandle.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          viewModelKeys(singletonCImpl, activityRetainedCImpl),
          new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // fragment() null-checks and stores the fragment, and build() requires it. The FragmentCImpl
      // it creates shares this activity component, so fragments reach the activity's cached
      // navigators.
      return new FragmentComponentBuilder() {
        private Fragment fragment;

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public FragmentComponent build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }
      };
    }
  }

  /**
   * FragmentC: one per fragment. BaseScreenActivity lists every fragment's injector; until all of
   * them are in the build, this class lists those that are.
   */
  static final class FragmentCImpl implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      GeneratedComponent,
      HomeFragmentInjector,
      LoginEmailFragmentInjector,
      LoginFacebookFragmentInjector,
      RegisterFragmentInjector,
      AccountFragmentInjector,
      AboutZonizFragmentInjector,
      ChangePasswordFragmentInjector,
      DeleteAccountFragmentInjector,
      MyCardsFragmentInjector,
      OnBoardingFragmentInjector,
      AppNotificationsFragmentInjector,
      SettingsFragmentComponent,
      RestaurantsListFragmentInjector,
      RestaurantFragmentInjector,
      ScheduleFragmentInjector,
      CalendarInjector,
      CalendarExpoFragmentComponent,
      HomeExpoFragmentInjector,
      ActiveReservationsFragmentInjector,
      CreateReservationFragmentInjector,
      ReservationDetailsFragmentInjector,
      OrdersFragmentInjector,
      OrderDetailsFragmentInjector,
      // devices and background
      MapFragmentInjector,
      // campaign, loyalty and voucher screens
      LoyaltiesFragmentInjector,
      VouchersFragmentInjector,
      VouchersInRestaurantFragmentInjector,
      // shop screens
      CreateOrderFragmentInjector,
      BottomDetailsInjector,
      ProductDetailsFragmentInjector,
      CartFragmentComponent,
      OrderConfirmFragmentInjector,
      GroupOrderFragmentInjector,
      DecodeGroupFragmentInjector,
      OrderMoreFragmentInjector,
      // payment screens
      PaymentOptionsFragment_GeneratedInjector,
      PaymentFragment_GeneratedInjector,
      VouchersInOrderFragmentInjector {
    final SingletonCImpl singletonCImpl;
    final ActivityRetainedCImpl activityRetainedCImpl;
    /**
     * Keeps all three parents, so fragment injections can read singletons, the retained cart and
     * the activity's navigators.
     */
    final ActivityCImpl activityCImpl;
    final Fragment fragment;

    FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragment) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragment = fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity, so fragment view models use the same key set and the same
      // retained CartManager as the activity's. For example, ShopViewModel and CartViewModel
      // created in one ShopActivity read the same cart.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    // The fragments below take their dependencies in their constructors (ActivityCImpl.fragmentCreators).

    @Override
    public void inject(ActiveReservationsFragment fragment) {
      // activeScreenTracker() goes to injectViewModelFactory and analyticsLogger() to
      // injectNavigator. The injectors below repeat this pair; only OrderDetailsFragment,
      // OnBoardingFragment and MapFragment add to it, and the two login fragments get only the
      // logger.
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void injectFragment(CreateReservationFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void injectFragment(ReservationDetailsFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void inject(OrdersFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    /** Shown only in ShopActivity, whose navigator it uses. */
    @Override
    public void inject(OrderDetailsFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
      // shopNavigator() casts the activity to ShopActivity, so injecting this fragment in another
      // activity throws ClassCastException here, after the two common fields are already set.
      OrderDetailsFragmentBinder.setHelper(fragment, activityCImpl.shopNavigator());
    }

    @Override
    public void inject(HomeFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void inject(AppNotificationsFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void injectLoginEmailFragment(LoginEmailFragment fragment) {
      // The two login fragments get only the analytics logger, through their own members
      // injectors, and no screen tracker.
      LoginEmailFragmentMembersInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void injectLoginFacebookFragment(LoginFacebookFragment fragment) {
      LoginFacebookFragmentMembersInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void injectRegisterFragment(RegisterFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void inject(AccountFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void inject(AboutZonizFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void inject(ChangePasswordFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void inject(DeleteAccountFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void injectMyCardsFragment(MyCardsFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void injectFragment(OnBoardingFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
      SingletonCImpl s = singletonCImpl;
      // The factory is a lambda, so each initialState passed to it makes a new OnBoardingViewModel
      // with a new LoginStateProvider. The schedulers, preferences and auth manager inside are the
      // shared singletons.
      OnBoardingFragmentFieldInjector.setViewModelFactory(fragment, initialState -> new OnBoardingViewModel(
          initialState, s.schedulers(), s.userPreferences(), new LoginStateProvider(s.authManager())));
    }

    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void inject(RestaurantsListFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void injectFragment(RestaurantFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void inject(ScheduleFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void inject(CalendarFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void inject(CalendarExpoFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void inject(HomeExpoFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    // devices and background
    @Override
    public void injectMapFragment(MapFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
      // The factory takes the obtebex repository from the fragment and builds a new MapViewModel
      // over it on every call, with the shared ZonizRepository and schedulers.
      MapFragmentMembersInjector.injectViewModelFactory(fragment, obtebexRepository -> new MapViewModel(
          singletonCImpl.zonizRepository(), obtebexRepository, singletonCImpl.schedulers()));
    }

    // campaign, loyalty and voucher screens

    @Override
    public void injectLoyaltiesFragment(LoyaltiesFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void injectFragment(VouchersFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void injectFragment(VouchersInRestaurantFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    // shop screens

    @Override
    public void injectMembers(CreateOrderFragment fragment) {
      // This injector method is injectMembers rather than inject, but it sets the same two fields.
      // The fragment's ShopNavigator comes through its constructor instead.
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void inject(BottomDetailsFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void injectProductDetailsFragment(ProductDetailsFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void injectCartFragment(CartFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void inject(OrderConfirmFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void inject(GroupOrderFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void inject(DecodeGroupFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void injectFragment(OrderMoreFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    // payment screens
    @Override
    public void injectFragment(PaymentOptionsFragment fragment) {
      // The payment fragments get the same two fields here; their ShopNavigator is passed to their
      // constructors in fragmentCreators().
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void injectFragment(PaymentFragment fragment) {
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }

    @Override
    public void injectVouchersInOrderFragment(VouchersInOrderFragment fragment) {
      // VouchersInOrderFragment has no entry in fragmentCreators(); these two fields are all it
      // receives from this component.
      ViewBindingFragmentInjector.injectViewModelFactory(fragment, singletonCImpl.activeScreenTracker());
      ViewBindingFragmentInjector.injectNavigator(fragment, singletonCImpl.analyticsLogger());
    }
  }

  /** ServiceC: one per service; injects the push service. */
  static final class ServiceCImpl extends BaseRepositoryHolder {
    final SingletonCImpl singletonCImpl;
    final Service service;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service service) {
      this.singletonCImpl = singletonCImpl;
      this.service = service;
    }

    @Override
    public void injectService(PushService pushService) {
      // The push service gets the same FcmSyncRepository and NotificationHelper singletons as the
      // rest of the app, so its notifications and the application's go through one helper and one
      // notifications database.
      PushServiceDependencies.injectRepository(pushService, singletonCImpl.fcmSyncRepository());
      PushServiceDependencies.injectNotificationHelper(pushService, singletonCImpl.notificationHelper());
    }
  }

  /** The key set HiltViewModelFactory checks: the keys of the view-model map. */
  static Set<String> viewModelKeys(SingletonCImpl singletonCImpl,
      ActivityRetainedCImpl activityRetainedCImpl) {
    // A throwaway ViewModelCImpl with a null handle and lifecycle, built only to read the map's
    // keys. keySet() does not call the providers, so no view model is made and the nulls reach no
    // constructor. Because the keys and the providers come from one map, a view model added there
    // is also in this set.
    return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, null, null)
        .getHiltViewModelMap().keySet();
  }

  static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;
    /**
     * Set through savedStateHandle(); build() throws IllegalStateException if it is still null.
     */
    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;

    ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public BaseDialogHost build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      // One ViewModelCImpl per build, tied to one SavedStateHandle; the view models its map
      // creates all capture that handle.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /** ViewModelC: builds each view model; keys are the view models' class names (*ViewModelKey*). */
  static final class ViewModelCImpl extends BaseDialogHost {
    /**
     * These parent references let the map entries reach singletons through s and the retained cart
     * through cartManager().
     */
    final SingletonCImpl singletonCImpl;
    final ActivityRetainedCImpl activityRetainedCImpl;
    final SavedStateHandle savedStateHandle;
    final ViewModelLifecycle viewModelLifecycle;

    ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandle;
      this.viewModelLifecycle = viewModelLifecycle;
    }

    /**
     * Delegates to the retained component, so every view model built under it shares one
     * CartManager. For example, CartViewModel, its LoadCartItemsUseCase and PaymentViewModel's
     * PaymentLinkUseCase all act on the same cart.
     */
    CartManager cartManager() {
      return activityRetainedCImpl.cartManager();
    }

    /**
     * Unscoped: ReservationViewModel and ActiveReservationsViewModel each call it and get separate
     * ActiveReservationsUseCase instances over the same repositories.
     */
    ActiveReservationsUseCase activeReservationsUseCase() {
      return new ActiveReservationsUseCase(singletonCImpl.authManager(), singletonCImpl.schedulers(),
          singletonCImpl.ownerRepository(), singletonCImpl.reservationRepository());
    }

    CancelReservationUseCase cancelReservationUseCase() {
      // ActiveReservationsViewModel and ReservationDetailsViewModel each get their own instance
      // from this method.
      return new CancelReservationUseCase(singletonCImpl.reservationRepository(), singletonCImpl.authManager(),
          singletonCImpl.schedulers());
    }

    // shop screens: use cases shared by several shop view models
    GetGroupByTableUseCase getGroupByTableUseCase() {
      SingletonCImpl s = singletonCImpl;
      // Builds four helper use cases fresh on every call. JoinGroupOrderUseCase and
      // UpdateExistingGroupUseCase both receive cartManager(), so joining or updating a group
      // works on this retained scope's cart. BottomDetailsViewModel, OrderConfirmViewModel and
      // DecodeGroupViewModel each get their own copy.
      return new GetGroupByTableUseCase(s.groupOrdersRepository(), s.schedulers(), s.authManager(),
          new CreateGroupOrderUseCase(s.groupOrdersRepository(), s.schedulers(), s.authManager()),
          new JoinGroupOrderUseCase(s.schedulers(), s.authManager(), s.ownerCampaignDao(), s.phoneLanguage(),
              s.groupOrdersRepository(), cartManager()),
          new GetActiveGroupOrdersUseCase(s.schedulers(), s.backendApi(), s.groupOrdersRepository()),
          new UpdateExistingGroupUseCase(s.schedulers(), s.authManager(), s.ownerCampaignDao(), s.phoneLanguage(),
              s.groupOrdersRepository(), cartManager()));
    }

    /** The order creation of the cart, order confirm and payment options. */
    CreatePaidOrderUseCase shopCreatePaidOrderUseCase() {
      SingletonCImpl s = singletonCImpl;
      // Each caller gets a separate instance. All of them, and the UpdateOrderLoyaltyPointsUseCase
      // inside, hold the same retained cartManager().
      return new CreatePaidOrderUseCase(s.schedulers(), s.backendApi(), s.orderRepository(), s.userPreferences(),
          s.authManager(), cartManager(), s.ownerCampaignDao(), s.ownerRepository(), s.phoneLanguage(),
          new UpdateOrderLoyaltyPointsUseCase(s.backendApi(), s.campaignDao(), s.databaseTransactor(),
              s.zonizRepository(), cartManager()), s.voucherDao());
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      SingletonCImpl s = singletonCImpl;
      // A new map on every call. Each value is a Provider lambda, so calling one creates only that
      // view model and the use cases built in its lambda, and a new set each time it is called.
      Map<String, Provider<ViewModel>> map = new LinkedHashMap<>();
      // Keys come from each screen's key provider, and viewModelKeys() reads this same map, so the
      // key set and the providers cannot drift apart. MainActivityViewModel gets a new
      // UniverseOwnersProvider but the shared NotificationComposer and ZonizRepository.
      map.put(MainViewModelProvider.getViewModelKey(), () -> new MainActivityViewModel(s.schedulers(),
          s.resourceManager(), s.zonizPermissionProvider(), s.shouldShowOnBoardingUseCase(),
          s.locationRepository(), new UniverseOwnersProvider(s.zonizRepository()), s.inAppNotificationProvider(),
          s.userPreferences(), s.notificationComposer(), s.zonizRepository()));
      map.put(HomeViewModelKeyProvider.viewModelKey(), () -> new HomeViewModel(s.schedulers(), s.zonizRepository(),
          s.deviceStatusRepository(), s.zonizPermissionProvider(), s.homeFeedBuilder(), s.checkSettingsUseCase(),
          new AppVersionUseCase(s.appSettingsUseCase(), s.versionCode()), s.reviewEligibility(),
          s.userPreferences(), s.analyticsLogger(), s.decodeTableUseCase(),
          new HomeQrScanUseCase(s.appSettingsUseCase(), s.schedulers()), s.locationRepository()));
      // savedStateHandle is captured from this component, so each view model built here reads the
      // handle given to this component's builder. It is null only in the key-reading instance,
      // where no provider runs.
      map.put(RegisterActivityViewModelKeyProvider.viewModelKey(), () -> new RegisterActivityViewModel(savedStateHandle,
          new UserBirthDateUseCase(s.authManager()), new LoginEmailUserCase(s.schedulers(), s.authManager()),
          new RecoverPasswordUseCase(s.schedulers(), s.authManager()),
          new LoginFacebookUseCase(s.schedulers(), s.notificationComposer(), s.authManager()),
          new LoginWithGoogleUseCase(s.authManager(), s.schedulers()), s.schedulers()));
      // RegisterFragmentViewModel and RegisterActivityViewModel each make their own
      // UserBirthDateUseCase over the shared AuthManager.
      map.put(RegisterFragmentViewModelKeyProvider.viewModelKey(), () -> new RegisterFragmentViewModel(
          new RegisterUseCase(s.schedulers(), s.authManager()), new SignUpUseCase(s.authManager()),
          new UserBirthDateUseCase(s.authManager()), new BirthDateFormatUseCase(s.authManager()), s.schedulers()));
      map.put(AccountFragmentViewModelKeyProvider.getViewModelKey(), () -> new AccountFragmentViewModel(
          new AccountUseCase(s.userPreferences(), s.authManager()), s.schedulers(),
          new LogoutUseCase(s.authManager(), s.userPreferences()), s.userPreferences()));
      map.put(AboutZonizViewModelKeyProvider.getViewModelKey(),
          () -> new AboutZonizViewModel(s.locationRepository(), s.schedulers()));
      map.put(ChangePasswordViewModelKeyProvider.viewModelKey(), () -> new ChangePasswordViewModel(s.schedulers(),
          new UpdatePasswordUseCase(s.authManager()), s.authManager()));
      map.put(DeleteAccountViewModelKeyProvider.viewModelKey(), () -> new DeleteAccountViewModel(s.schedulers(),
          new DeleteAccountUseCase(s.schedulers(), s.backendApi(), s.authManager(), s.userPreferences())));
      map.put(MyCardsViewModelProvider.getViewModelKey(), () -> new MyCardsViewModel(
          new MyCardsUseCase(s.userPreferences(), s.authManager()), s.userPreferences(), s.schedulers()));
      map.put(SettingsViewModelProvider.provide(),
          () -> new SettingsViewModel(s.resourceManager(), s.authManager(), s.schedulers()));
      map.put(AppNotificationsViewModelKeyProvider.getKey(),
          () -> new AppNotificationsViewModel(s.notificationComposer(), s.schedulers()));
      // The interactor is made inside the provider, so each RestaurantsListViewModel gets its own
      // RestaurantsListInteractor over the shared owner, location and ZonizRepository singletons.
      map.put(RestaurantsListViewModelKeyProvider.getKey(), () -> new RestaurantsListViewModel(savedStateHandle,
          s.schedulers(), new RestaurantsListInteractor(s.ownerRepository(), s.locationRepository(), s.zonizRepository(),
          s.schedulers())));
      // RestaurantViewModel gets four helpers made for it: RestaurantInfoLoader,
      // ShopAvailabilityChecker, VoucherStatusChecker and VoucherCountProvider. The last two share
      // the singleton voucherDao().
      map.put(RestaurantViewModelKey.viewModelKey(), () -> new RestaurantViewModel(savedStateHandle, s.zonizRepository(),
          new RestaurantInfoLoader(s.zonizRepository(), s.schedulers(), s.ownerRepository()),
          new ShopAvailabilityChecker(s.ownerRepository()), new VoucherStatusChecker(s.schedulers(), s.voucherDao()),
          s.schedulers(), new VoucherCountProvider(s.userPreferences(), s.schedulers(), s.voucherDao())));
      map.put(RestaurantActivityViewModelKeyProvider.getKey(), () -> new RestaurantActivityViewModel());
      map.put(ScheduleViewModelKeyFactory.key(), () -> new ScheduleViewModel(savedStateHandle, s.schedulers(),
          new ScheduleItemsProvider(s.ownerRepository())));
      // CalendarViewModel and CalendarExpoViewModel each get a new ListTagHandler inside their own
      // use case, so the two screens never share one.
      map.put(CalendarViewModelKeyProvider.getKey(), () -> new CalendarViewModel(
          new CalendarInteractor(new ListTagHandler(), s.schedulers(), s.zonizRepository()), s.schedulers()));
      map.put(CalendarExpoViewModelKey.getViewModelKey(), () -> new CalendarExpoViewModel(
          new CalendarExpoUseCase(new ListTagHandler(), s.schedulers(), s.zonizRepository()), savedStateHandle,
          s.phoneLanguage(), s.schedulers()));
      map.put(HomeExpoViewModelKeyProvider.viewModelKey(), () -> new HomeExpoViewModel(s.zonizRepository(),
          savedStateHandle, s.schedulers()));
      map.put(GuidedToursViewModelKeyProvider.viewModelKey(), () -> new GuidedToursViewModel(savedStateHandle,
          s.zonizRepository(), s.schedulers()));
      map.put(ReservationViewModelKey.viewModelKey(), () -> new ReservationViewModel(s.schedulers(), savedStateHandle,
          activeReservationsUseCase()));
      map.put(ActiveReservationsViewModelKeyProvider.getViewModelKey(), () -> new ActiveReservationsViewModel(
          savedStateHandle, cancelReservationUseCase(), activeReservationsUseCase(), s.schedulers()));
      map.put(CreateReservationViewModelKey.viewModelKey(), () -> new CreateReservationViewModel(savedStateHandle,
          new CreateReservationUseCase(s.authManager(), s.schedulers(), s.ownerRepository(), s.userPreferences(),
              s.reservationRepository()),
          new CreateReservationState(s.ownerRepository(), s.schedulers(), s.userPreferences(), s.authManager()),
          s.schedulers()));
      map.put(ReservationDetailsViewModelKey.viewModelKey(), () -> new ReservationDetailsViewModel(savedStateHandle,
          new ReservationByOwnerUseCase(s.reservationRepository(), s.authManager(), s.ownerRepository(), s.schedulers()),
          cancelReservationUseCase(), s.schedulers()));
      map.put(OrdersViewModelKeyProvider.provide(), () -> new OrdersViewModel(savedStateHandle,
          new GetAllOrdersUseCase(s.authManager(), s.orderRepository(), s.ownerRepository(), s.schedulers(),
              s.userPreferences(), s.phoneLanguage()), s.schedulers()));
      // GetOrderDetailsUseCase receives cartManager(), so order details read the cart of the
      // retained scope they run in. The three other order use cases here are built per view model
      // over the singleton repositories.
      map.put(OrderDetailsViewModelNameResolver.resolveViewModelClass(), () -> new OrderDetailsViewModel(savedStateHandle,
          new GetOrderDetailsUseCase(s.orderRepository(), s.ownerRepository(), s.schedulers(), s.authManager(),
              cartManager(), new CampaignProductFilter(s.schedulers(), s.campaignDao()), s.phoneLanguage()),
          new CancelOrderUseCase(s.authManager(), s.backendApi(), s.schedulers()),
          new CheckoutOrderUseCase(s.orderRepository(), s.schedulers(), s.authManager()),
          new ToastOrderDetailsUseCase(s.orderRepository(), s.schedulers(), s.authManager()), s.schedulers()));
      // campaign, loyalty and voucher screens
      map.put(CampaignDetailsViewModelKey.getViewModelKey(), () -> new CampaignDetailsViewModel(s.zonizRepository(),
          savedStateHandle, s.phoneLanguage(), s.userPreferences(), s.schedulers()));
      // This key is the view model's class name, written directly instead of coming from a key
      // provider.
      map.put(CampaignCategoryViewModel.class.getName(), () -> new CampaignCategoryViewModel(
          new TagCampaignsRepository(s.campaignDao(), s.authManager()), s.userPreferences(),
          new TagStatusRepository(s.userPreferences()), savedStateHandle, s.schedulers()));
      map.put(LoyaltiesViewModelKeyProvider.viewModelKey(), () -> new LoyaltiesViewModel(
          new LoyaltiesUseCase(s.campaignDao(), s.authManager()), s.schedulers()));
      // A new LoginStateProvider per view model, wrapping the shared AuthManager, as for
      // OnBoardingViewModel and CreateOrderViewModel.
      map.put(VouchersViewModelKeyProvider.viewModelKey(), () -> new VouchersFragmentViewModel(savedStateHandle,
          new FilteredVouchersUseCase(s.voucherDao(), new LoginStateProvider(s.authManager())), s.schedulers()));
      // Three voucher use cases are made for this view model: loading, collecting and scratching.
      // LoadVoucherUseCase and ScratchVoucherUseCase share the singleton voucherDao().
      map.put(VoucherFragmentViewModelKey.getViewModelKey(), () -> new VoucherFragmentViewModel(savedStateHandle,
          new LoadVoucherUseCase(s.voucherDao(), s.schedulers(), s.authManager(), s.backendApi(), s.ownerRepository(),
              s.databaseTransactor(), s.phoneLanguage()),
          new CollectVoucherUseCase(s.authManager(), s.zonizRepository()),
          new ScratchVoucherUseCase(s.voucherDao(), s.schedulers()), s.schedulers()));
      map.put(VouchersInRestaurantViewModelKeyProvider.viewModelKey(), () -> new VouchersInRestaurantViewModel(
          savedStateHandle, s.schedulers(), new VouchersInRestaurantLoader(s.schedulers(), s.authManager(),
              s.voucherDao(), s.ownerRepository(), s.schedulers(), s.backendApi(), s.zonizRepository(),
              s.phoneLanguage()), s.userPreferences(),
          new CollectVoucherInRestaurantUseCase(s.authManager(), s.voucherDao(), s.schedulers(), s.zonizRepository()),
          new VoucherSelector()));
      // shop screens
      map.put(ShopViewModelProvider.provide(), () -> new ShopViewModel(s.schedulers(),
          new ShopScreenResolver(s.activeOrderProvider(), s.schedulers()), savedStateHandle, s.activeOrderProvider(),
          cartManager(), s.shopSessionRepository(), new ShopProductsLoader(s.authManager(), s.schedulers(),
              s.backendApi(), cartManager(), new CampaignPointsLoader(s.schedulers(), s.campaignDao()))));
      // CreateOrderViewModel and the GetProductsUseCase made for it both receive cartManager(),
      // which returns the same retained instance, so the screen and its product loading act on one
      // cart.
      map.put(CreateOrderViewModelKeyProvider.getKey(), () -> new CreateOrderViewModel(s.schedulers(), savedStateHandle,
          new HeaderOfListUseCase(), cartManager(), new LoginStateProvider(s.authManager()),
          new LoginGuestUseCase(s.authManager()), new GetProductsUseCase(s.authManager(), s.ownerRepository(),
              s.schedulers(), s.locationRepository(), cartManager(),
              new RestaurantFeedUseCase(s.userPreferences(), s.zonizRepository()), s.userPreferences(),
              s.phoneLanguage()), s.appSettingsUseCase()));
      // BottomDetailsViewModel gets cartManager() twice, once inside BottomDetailsUseCase and once
      // directly, and both are the same instance. It also gets a fresh getGroupByTableUseCase()
      // and the singleton shop session.
      map.put(BottomDetailsViewModelKeyProvider.getKey(), () -> new BottomDetailsViewModel(s.schedulers(),
          savedStateHandle, new BottomDetailsUseCase(cartManager(), s.schedulers(), s.ownerRepository(),
              s.phoneLanguage()), cartManager(), getGroupByTableUseCase(), s.shopSessionRepository()));
      map.put(ProductDetailsViewModelKeyProvider.getViewModelKey(), () -> new ProductDetailsViewModel(savedStateHandle,
          s.schedulers(), new UpdateProductDetailsUseCase(cartManager()), new ProductDetailsUseCase(cartManager(),
              s.schedulers(), s.phoneLanguage(), s.authManager(), s.ownerRepository()), cartManager()));
      // LoadCartItemsUseCase, ProductVoucherFilter, GetDiscountDetails and the paid-order use case
      // all hold the one retained CartManager that the view model also gets.
      map.put(CartViewModelProvider.provide(), () -> new CartViewModel(savedStateHandle,
          new LoadCartItemsUseCase(s.ownerRepository(), s.backendApi(), s.authManager(), cartManager(),
              s.orderRepository(), s.userPreferences(), s.schedulers(),
              new ProductVoucherFilter(s.schedulers(), s.voucherDao(), cartManager()), s.phoneLanguage()),
          shopCreatePaidOrderUseCase(), new CancelOrderUseCase(s.authManager(), s.backendApi(), s.schedulers()),
          new GetDiscountDetails(s.schedulers(), cartManager(), s.voucherDao(), new DiscountProductResolver()),
          cartManager(), s.schedulers()));
      // OrderConfirmViewModel gets its own CreatePaidOrderUseCase and GetGroupByTableUseCase,
      // separate from those of CartViewModel and DecodeGroupViewModel. Its BarPickupStatusLoader
      // is built over the beacon, location and permission singletons.
      map.put(OrderConfirmViewModelKey.getKey(), () -> new OrderConfirmViewModel(savedStateHandle, s.schedulers(),
          new OrderConfirmItemsUseCase(cartManager(), s.schedulers(), s.ownerRepository(), s.orderRepository(),
              s.authManager(), s.phoneLanguage()), shopCreatePaidOrderUseCase(),
          new BarPickupStatusLoader(s.schedulers(), s.ownerRepository(), s.beaconRepository(), s.locationRepository(),
              s.zonizPermissionProvider()), s.locationRepository(), cartManager(), s.zonizPermissionProvider(),
          getGroupByTableUseCase(), s.shopSessionRepository(), s.decodeTableUseCase()));
      // GroupOrderViewModel gets five group use cases. GetGroupOrderUseCase and
      // LeaveGroupOrderUseCase also take the singleton shop session repository, which the view
      // model receives as well.
      map.put(GroupOrderViewModelKey.viewModelKey(), () -> new GroupOrderViewModel(savedStateHandle, s.schedulers(),
          new ConfirmGroupOrderUseCase(s.groupOrdersRepository(), s.schedulers(), s.authManager()),
          new GetGroupOrderUseCase(s.activeGroupProvider(), s.schedulers(), cartManager(), s.ownerRepository(),
              s.backendApi(), s.phoneLanguage(), s.authManager(), s.shopSessionRepository()),
          new SendGroupOrderUseCase(s.groupOrdersRepository(), s.schedulers(), s.authManager()),
          new LeaveGroupOrderUseCase(s.groupOrdersRepository(), s.authManager(), s.schedulers(),
              s.shopSessionRepository()),
          new LeaveGroupOrderUseCase2(s.activeGroupProvider(), s.groupOrdersRepository(), s.schedulers(),
              s.authManager()), s.shopSessionRepository()));
      // Pairs a new DecodeTableUseCase with a new GetGroupByTableUseCase, both built over
      // singletons and the retained cart.
      map.put(DecodeGroupViewModelKey.viewModelKey(), () -> new DecodeGroupViewModel(s.zonizPermissionProvider(),
          s.schedulers(), savedStateHandle, s.decodeTableUseCase(), getGroupByTableUseCase()));
      map.put(OrderMoreViewModelKey.getKey(), () -> new OrderMoreViewModel(savedStateHandle,
          new OrderMoreItemsUseCase(s.authManager(), s.schedulers(), s.ownerRepository(), s.orderRepository(),
              s.phoneLanguage(), s.shopSessionRepository()),
          new CheckOrderStatusUseCase(s.orderRepository(), s.schedulers(), s.authManager()), s.schedulers()));
      // payment screens
      map.put(PaymentOptionsViewModelKey.get(), () -> new PaymentOptionsViewModel(savedStateHandle,
          new PaymentOptionsItemsUseCase(s.ownerRepository(), s.schedulers(), s.backendApi(), s.orderRepository(),
              s.userPreferences(), s.authManager(), cartManager(),
              new GetDiscountDetails(s.schedulers(), cartManager(), s.voucherDao(), new DiscountProductResolver()),
              new DiscountProductResolver(), new ProductVoucherFilter(s.schedulers(), s.voucherDao(), cartManager()),
              s.phoneLanguage()),
          shopCreatePaidOrderUseCase(),
          new CancelOrderUseCase(s.authManager(), s.backendApi(), s.schedulers()), s.schedulers()));
      // PaymentLinkUseCase reads the retained cartManager() and the shared OrderRepository, like
      // the other payment screens.
      map.put(PaymentViewModelKey.get(), () -> new PaymentViewModel(savedStateHandle, new PaymentLinkUseCase(
          s.backendApi(), s.authManager(), s.userPreferences(), cartManager(), s.orderRepository(), s.schedulers()),
          s.schedulers()));
      // VouchersInOrderUseCase gets its own ProductVoucherFilter and DiscountProductResolver,
      // built fresh here as for CartViewModel and PaymentOptionsViewModel.
      map.put(VouchersInOrderViewModelKeyProvider.getViewModelKey(), () -> new VouchersInOrderViewModel(
          savedStateHandle, s.schedulers(), new VouchersInOrderUseCase(s.ownerRepository(), s.schedulers(),
              s.authManager(), cartManager(), s.orderRepository(),
              new ProductVoucherFilter(s.schedulers(), s.voucherDao(), cartManager()), new DiscountProductResolver(),
              s.phoneLanguage())));
      // Unmodifiable, so no caller of getHiltViewModelMap() can add or remove view models after
      // the key set has been read.
      return Collections.unmodifiableMap(map);
    }
  }
}

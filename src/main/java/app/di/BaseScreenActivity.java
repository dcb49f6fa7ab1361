/*
 * Describes the fragment-level dependency component. It extends Hilt's FragmentComponent, adds the
 * entry point through which Hilt obtains the default ViewModel factory for a fragment, and lists
 * one injector interface per fragment screen. The class declares nothing of its own, so all of its
 * behaviour comes from those interfaces.
 */
package app.di;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.internal.GeneratedComponent;

import ro.galnevo.zonizbeacon.presentation.aboutzoniz.AboutZonizFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.account.AccountFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.activereservations.ActiveReservationsFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.appnotification.AppNotificationsFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.bottomdetails.BottomDetailsInjector;
import ro.galnevo.zonizbeacon.presentation.calendar.CalendarInjector;
import ro.galnevo.zonizbeacon.presentation.calendarexpo.CalendarExpoFragmentComponent;
import ro.galnevo.zonizbeacon.presentation.changepassword.ChangePasswordFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.deleteaccount.DeleteAccountFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.expo.HomeExpoFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.home.HomeFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.login.LoginEmailFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.login.LoginFacebookFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.login.RegisterFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.loyalties.LoyaltiesFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.map.MapFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.mycard.MyCardsFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.onboarding.OnBoardingFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.orders.OrdersFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.restaurant.RestaurantFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.restaurants.RestaurantsListFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.schedule.ScheduleFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.settings.SettingsFragmentComponent;
import ro.galnevo.zonizbeacon.presentation.shop.cart.CartFragmentComponent;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.CreateOrderFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.shop.decodegroup.DecodeGroupFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GroupOrderFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.shop.payment.PaymentFragment_GeneratedInjector;
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsFragment_GeneratedInjector;
import ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher.VouchersInOrderFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.ProductDetailsFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.vouchers.VouchersFragmentInjector;
import ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant.VouchersInRestaurantFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Each listed injector adds its own abstract methods, and because the class is abstract a concrete
 * subclass must implement all of them. Adding a fragment injector here therefore adds a method
 * that subclass has to supply. Removing one takes away the only route this component offers for
 * that fragment.
 */
public abstract class BaseScreenActivity implements
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent,
        AboutZonizFragmentInjector,
        AccountFragmentInjector,
        ActiveReservationsFragmentInjector,
        AppNotificationsFragmentInjector,
        BottomDetailsInjector,
        CalendarInjector,
        CalendarExpoFragmentComponent,
        ChangePasswordFragmentInjector,
        DeleteAccountFragmentInjector,
        HomeExpoFragmentInjector,
        HomeFragmentInjector,
        LoginEmailFragmentInjector,
        LoginFacebookFragmentInjector,
        RegisterFragmentInjector,
        LoyaltiesFragmentInjector,
        MapFragmentInjector,
        MyCardsFragmentInjector,
        OnBoardingFragmentInjector,
        OrderDetailsFragmentInjector,
        OrdersFragmentInjector,
        CreateReservationFragmentInjector,
        ReservationDetailsFragmentInjector,
        RestaurantFragmentInjector,
        RestaurantsListFragmentInjector,
        ScheduleFragmentInjector,
        SettingsFragmentComponent,
        CartFragmentComponent,
        CreateOrderFragmentInjector,
        DecodeGroupFragmentInjector,
        GroupOrderFragmentInjector,
        OrderConfirmFragmentInjector,
        OrderMoreFragmentInjector,
        PaymentFragment_GeneratedInjector,
        PaymentOptionsFragment_GeneratedInjector,
        VouchersInOrderFragmentInjector,
        ProductDetailsFragmentInjector,
        VouchersFragmentInjector,
        VouchersInRestaurantFragmentInjector {
}

/*
 * Sends events to Firebase Analytics, either by raw name or through an AnalyticsEvent, with an
 * optional Bundle built by a lambda. It also maps known activities and fragments to readable
 * screen names and reports them as screen_view events carrying both that name and the class name.
 * Screens not in the mapping are only written to the debug log.
 */
package ro.galnevo.zonizbeacon.util

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import logging.Logger
import ro.galnevo.zonizbeacon.presentation.calendar.CalendarFragment
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.CampaignDetailsActivity
import ro.galnevo.zonizbeacon.presentation.home.HomeFragment
import ro.galnevo.zonizbeacon.presentation.login.LoginEmailFragment
import ro.galnevo.zonizbeacon.presentation.login.LoginFacebookFragment
import ro.galnevo.zonizbeacon.presentation.login.RegisterFragment
import ro.galnevo.zonizbeacon.presentation.loyalties.LoyaltiesFragment
import ro.galnevo.zonizbeacon.presentation.onboarding.OnBoardingFragment
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsFragment
import ro.galnevo.zonizbeacon.presentation.orders.OrdersFragment
import ro.galnevo.zonizbeacon.presentation.restaurant.RestaurantFragment
import ro.galnevo.zonizbeacon.presentation.shop.cart.CartFragment
import ro.galnevo.zonizbeacon.presentation.shop.createorder.CreateOrderFragment
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GroupOrderFragment
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmFragment
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreFragment
import ro.galnevo.zonizbeacon.presentation.shop.payment.PaymentFragment
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsFragment
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.ProductDetailsFragment
import ro.galnevo.zonizbeacon.presentation.voucher.VoucherActivity
import ro.galnevo.zonizbeacon.presentation.vouchers.VouchersFragment
import ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant.VouchersInRestaurantFragment

class AnalyticsLogger {

    /**
     * Obtained once per logger instance from the Firebase KTX entry point; every method below
     * sends through it.
     */
    private val firebaseAnalytics = Firebase.analytics

    /**
     * Writes a debug line first, then sends the event; without paramsBuilder the Bundle stays
     * null, so the event goes out with no parameters.
     */
    fun logEvent(event: String, paramsBuilder: (Bundle.() -> Unit)? = null) {
        Logger.log("should log event by name $event")
        // The lambda runs with a fresh Bundle as its receiver, so for example {
        // putString("source", "menu") } yields a Bundle with that one entry.
        val params = paramsBuilder?.let { Bundle().apply(it) }
        firebaseAnalytics.logEvent(event, params)
    }

    /** logEvent for a sealed event: the same as logAnalyticsEvent. */
    fun logEvent(event: AnalyticsEvent, paramsBuilder: (Bundle.() -> Unit)? = null) =
        logAnalyticsEvent(event, paramsBuilder)

    /**
     * Same as the string overload, but takes the name from the sealed event and writes no debug
     * line; HomeScanQr, for instance, is sent as home_scan_qr.
     */
    fun logAnalyticsEvent(event: AnalyticsEvent, paramsBuilder: (Bundle.() -> Unit)? = null) {
        val eventName = event.eventName
        val params = paramsBuilder?.let { Bundle().apply(it) }
        firebaseAnalytics.logEvent(eventName, params)
    }

    fun logActivityScreen(activity: Activity) {
        // Only two activity types have names; any other activity yields null, and no event is
        // sent.
        val screenName = when (activity) {
            is VoucherActivity -> "VoucherDetails"
            is CampaignDetailsActivity -> "CampaignDetails"
            else -> null
        }

        // Logged before the null check, so unmapped activities still leave a trace in the debug
        // log.
        Logger.log("should log screen name $screenName javaClass")

        if (screenName != null) {
            val params = ParametersBuilder().apply {
                param(
                    FirebaseAnalytics.Param.SCREEN_NAME,
                    screenName
                )
                // this will let us know the corresponding activity for the given name
                param(FirebaseAnalytics.Param.SCREEN_CLASS, activity::class.java.name)
            }.bundle
            // Reported as Firebase's standard screen_view event rather than as a custom one.
            firebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                params
            )
        }
    }

    fun logFragmentScreen(fragment: Fragment) {
        // Branches are checked top to bottom and the first matching type wins; a CartFragment, for
        // example, gives "Cart", while any unlisted fragment gives null.
        val screenName = when (fragment) {
            is HomeFragment -> "Home"
            is OnBoardingFragment -> "Onboarding"
            is LoyaltiesFragment -> "LoyaltyList"
            is VouchersFragment -> "VouchersList"
            is RegisterFragment -> "RegisterEmail"
            is LoginFacebookFragment -> "Login"
            is LoginEmailFragment -> "LoginEmail"
            is CalendarFragment -> "Calendar"
            is GroupOrderFragment -> "GroupOrder"
            is PaymentOptionsFragment-> "PaymentOptions"
            is ProductDetailsFragment -> "ProductDetails"
            is OrderMoreFragment -> "OrderMore"
            is CartFragment -> "Cart"
            is PaymentFragment -> "CardPayment"
            is OrderDetailsFragment -> "OrderDetails"
            is OrdersFragment -> "OrdersList"
            is OrderConfirmFragment-> "SelectTable"
            is CreateOrderFragment -> "Menu"
            is VouchersInRestaurantFragment -> "RestaurantVouchersList"
            is RestaurantFragment -> "Restaurant"
            else -> null
        }

        // Unlike the activity version, this line includes the fragment's class name, so unmapped
        // fragments can be identified from the log.
        Logger.log("should log screen name $screenName ${fragment.javaClass.name}")

        // A null name means no screen_view is sent for this fragment.
        if (screenName != null) {
            val params = ParametersBuilder().apply {
                param(
                    FirebaseAnalytics.Param.SCREEN_NAME,
                    screenName
                )
                // this will let us know the corresponding fragment for the given name
                param(FirebaseAnalytics.Param.SCREEN_CLASS, fragment::class.java.name)
            }.bundle
            firebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                params
            )
        }
    }

}

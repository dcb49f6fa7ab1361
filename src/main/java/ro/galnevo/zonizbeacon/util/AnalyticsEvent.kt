/*
 * Lists the app's analytics events as singleton objects of one sealed class, each holding only the
 * event name that AnalyticsLogger sends to Firebase Analytics.
 */
package ro.galnevo.zonizbeacon.util

/**
 * Because the class is sealed, a when over it can cover every event without an else branch; adding
 * an event means adding one object here.
 */
sealed class AnalyticsEvent(val eventName: String) {
    object RateDialogShow : AnalyticsEvent("rate_dialog_show")
    object HomeScanQr : AnalyticsEvent("home_scan_qr")
    object OnboardingEnableLocationClick : AnalyticsEvent("onboarding_enable_location_click")
    object RestaurantVouchersButtonClick : AnalyticsEvent("restaurant_vouchers_button_click")
    object RestaurantDisplayVouchersButton : AnalyticsEvent("restaurant_display_vouchers_button")
    object RestaurantVouchersSelectVoucher : AnalyticsEvent("restaurant_vouchers_select_voucher")
    object OpenInAppNotifications : AnalyticsEvent("open_in_app_notifications")
    object InAppNotificationClick : AnalyticsEvent("in_app_notification_click")
    object MenuCampaignClick : AnalyticsEvent("menu_campaign_click")
    object GuestLoginClick : AnalyticsEvent("guest_login_click")
    object MenuLoginClick : AnalyticsEvent("menu_login_click")
    object MenuLoginPopupDisplay : AnalyticsEvent("menu_login_popup_display")
    object GuestLoginCampaignClick : AnalyticsEvent("guest_login_campaign_click")
}

package onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ro.galnevo.discover.albaiulia.R

/**
 * One page of the onboarding carousel, in the order the view model lists them: about the app,
 * location permission, notifications and (with all pages) sign in.
 */
sealed class OnBoardingItem(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @DrawableRes val backgroundRes: Int
) {
    /** About the app: logo animation and a continue button. */
    object OnboardingPageItem : OnBoardingItem(
        R.string.onboarding_about_title, R.string.onboarding_about_description, R.drawable.bg_more_over_map
    )

    /** Location: asks for the coarse and fine location permissions. */
    object OnboardingFormItem : OnBoardingItem(
        R.string.onboarding_location_title, R.string.onboarding_location_description, R.drawable.bg_more_over_map
    )

    /** Sign in: opens the account screen (or the shop of the link the app was opened with). */
    object OnboardingInfoItem : OnBoardingItem(
        R.string.onboarding_register_title, R.string.onboarding_register_description, R.drawable.bg_more_over_map
    )

    /** Notifications: continue when they are on, otherwise a button to the system settings. */
    data class NotificationItem(val isNotificationEnabled: Boolean) : OnBoardingItem(
        R.string.onboarding_notifications_title, R.string.onboarding_notifications_description, R.drawable.bg_more_over_map
    )
}

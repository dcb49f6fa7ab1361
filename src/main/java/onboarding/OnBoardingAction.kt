/*
 * A sealed set of onboarding actions. The objects carry no data, while the two data classes carry
 * the page being left and the notification switch state.
 */
package onboarding

/**
 * What the user did on an onboarding page (sent as UiEvent.OnBoardingEvent).
 */
sealed class OnBoardingAction {
    /** Continue from [currentPage] to the next page. */
    data class ContinueAction(val currentPage: OnBoardingItem) : OnBoardingAction()
    object BackAction : OnBoardingAction()
    /** Sign in on the last page. */
    object RegisterAction : OnBoardingAction()
    /** Enable location on the location page. */
    object LocationPermissionAction : OnBoardingAction()
    /** Back pressed: leaves onboarding. */
    object NextAction : OnBoardingAction()
    /** Open the system notification settings. */
    object EnableNotificationsAction : OnBoardingAction()
    /**
     * As a data class, two toggles with the same value compare equal.
     */
    data class NotificationToggleAction(val enabled: Boolean) : OnBoardingAction()
}

/*
 * Writes the given factory into a fragment's onBoardingViewModelFactory field as is, null
 * included.
 */
package ro.galnevo.zonizbeacon.presentation.onboarding;

public final class OnBoardingFragmentFieldInjector {

    public static void setViewModelFactory(
            OnBoardingFragment instance,
            OnBoardingViewModel.AssistedFactory viewModelFactory
    ) {
        instance.onBoardingViewModelFactory = viewModelFactory;
    }

}

package ro.galnevo.zonizbeacon.presentation.onboarding;

/**
 * injectIfNeeded casts the component from generatedComponent() to this type to inject the fragment.
 */
public interface OnBoardingFragmentInjector {
    void injectFragment(OnBoardingFragment fragment);
}

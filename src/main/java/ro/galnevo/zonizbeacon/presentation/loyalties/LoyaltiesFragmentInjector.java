package ro.galnevo.zonizbeacon.presentation.loyalties;

public interface LoyaltiesFragmentInjector {
  /**
   * The component from generatedComponent() is cast to this interface, so it must implement it.
   */
  void injectLoyaltiesFragment(LoyaltiesFragment loyaltiesFragment);
}

package ro.galnevo.zonizbeacon.presentation.login;

public interface LoginEmailFragmentInjector {
  /**
   * The component from generatedComponent() is cast to this interface, so it must implement it.
   */
  void injectLoginEmailFragment(LoginEmailFragment loginEmailFragment);
}

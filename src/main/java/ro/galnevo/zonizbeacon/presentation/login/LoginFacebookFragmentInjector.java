package ro.galnevo.zonizbeacon.presentation.login;

public interface LoginFacebookFragmentInjector {
  /**
   * The component from generatedComponent() is cast to this interface, so it must implement it.
   */
  void injectLoginFacebookFragment(LoginFacebookFragment loginFacebookFragment);
}

package ro.galnevo.zonizbeacon.presentation.login;

public interface LoginEmailFragmentInjector {
  /**
   * The component from d() is cast to this interface, so it must implement it.
   */
  void injectLoginEmailFragment(LoginEmailFragment loginEmailFragment);
}

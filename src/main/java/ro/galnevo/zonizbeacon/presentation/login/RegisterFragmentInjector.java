package ro.galnevo.zonizbeacon.presentation.login;

public interface RegisterFragmentInjector {
  /**
   * The component from generatedComponent() is cast to this interface, so it must implement it.
   */
  void injectRegisterFragment(RegisterFragment registerFragment);
}

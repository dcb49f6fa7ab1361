package ro.galnevo.zonizbeacon.presentation.login;

public interface RegisterActivityInjector {
  /**
   * The component from d() is cast to this interface, so it must implement it.
   */
  void injectRegisterActivity(RegisterActivity registerActivity);
}

package ro.galnevo.zonizbeacon.presentation.login;

public interface RegisterActivityInjector {
  /**
   * The component from generatedComponent() is cast to this interface, so it must implement it.
   */
  void injectRegisterActivity(RegisterActivity registerActivity);
}

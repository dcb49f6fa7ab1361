package ro.galnevo.zonizbeacon.presentation.login;

public final class LoginFacebookFragmentFactory implements dagger.internal.Factory {
  /**
   * Builds the fragment with no arguments and nothing injected yet.
   */
  public static LoginFacebookFragment newLoginFacebookFragment() {
    return new LoginFacebookFragment();
  }
}

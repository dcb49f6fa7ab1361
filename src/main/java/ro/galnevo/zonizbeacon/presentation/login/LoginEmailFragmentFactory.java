package ro.galnevo.zonizbeacon.presentation.login;

public final class LoginEmailFragmentFactory implements lc.a_2 {
  /**
   * Builds the fragment with no arguments and nothing injected yet.
   */
  public static LoginEmailFragment newLoginEmailFragment() {
    return new LoginEmailFragment();
  }
}

/*
 * Creates a LoginFacebookFragment through its no-argument constructor.
 */
package ro.galnevo.zonizbeacon.presentation.login;

public final class LoginFacebookFragmentFactory {
  public static LoginFacebookFragment newLoginFacebookFragment() {
    return new LoginFacebookFragment();
  }
}

/*
 * Builds a new LoginEmailFragment with its no-argument constructor.
 */
package ro.galnevo.zonizbeacon.presentation.login;

public final class LoginEmailFragmentFactory {
  public static LoginEmailFragment newLoginEmailFragment() {
    return new LoginEmailFragment();
  }
}

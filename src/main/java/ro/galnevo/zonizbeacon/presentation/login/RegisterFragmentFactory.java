/*
 * Creates a RegisterFragment through its no-argument constructor.
 */
package ro.galnevo.zonizbeacon.presentation.login;

public final class RegisterFragmentFactory {
  public static RegisterFragment newRegisterFragment() {
    return new RegisterFragment();
  }
}

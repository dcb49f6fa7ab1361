/*
 * Returns the fully qualified RegisterActivityViewModel class name as a fixed string.
 */
package ro.galnevo.zonizbeacon.presentation.login;

public final class RegisterActivityViewModelKey {
  public static String className() {
    return "ro.galnevo.zonizbeacon.presentation.login.RegisterActivityViewModel";
  }
}

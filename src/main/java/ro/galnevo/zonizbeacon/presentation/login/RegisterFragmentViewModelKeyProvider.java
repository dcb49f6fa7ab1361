/*
 * Supplies RegisterFragmentViewModelKey's class name, passed through Dagger's null check for
 * provided values.
 */
package ro.galnevo.zonizbeacon.presentation.login;

public final class RegisterFragmentViewModelKeyProvider {
  public static String viewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(RegisterFragmentViewModelKey.className());
  }
}

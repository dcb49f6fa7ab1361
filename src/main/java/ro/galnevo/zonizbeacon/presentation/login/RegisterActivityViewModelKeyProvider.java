/*
 * Supplies RegisterActivityViewModelKey's class name, passed through Dagger's null check for
 * provided values.
 */
package ro.galnevo.zonizbeacon.presentation.login;

public final class RegisterActivityViewModelKeyProvider {
  public static String viewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(RegisterActivityViewModelKey.className());
  }
}

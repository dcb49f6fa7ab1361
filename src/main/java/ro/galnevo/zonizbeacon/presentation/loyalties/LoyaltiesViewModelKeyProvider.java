/*
 * Supplies LoyaltiesViewModelKey's class name, passed through Dagger's null check for provided
 * values.
 */
package ro.galnevo.zonizbeacon.presentation.loyalties;

public final class LoyaltiesViewModelKeyProvider {
  public static String viewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(LoyaltiesViewModelKey.className());
  }
}

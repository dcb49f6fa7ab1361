/*
 * Returns the bottom details view model's class name, passed through Dagger's non-null check.
 */
package ro.galnevo.zonizbeacon.presentation.bottomdetails;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class BottomDetailsViewModelKeyProvider {
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(BottomDetailsViewModelName.getClassName());
  }

}

package ro.galnevo.zonizbeacon.presentation.shop.decodegroup;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

/**
 * Provides the key of the decode group view model.
 */
public final class DecodeGroupViewModelKey {
  /**
   * Derived from the binary name, so renaming the view model class changes this key as well.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(DecodeGroupViewModelName.binaryName());
  }
}

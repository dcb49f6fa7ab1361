package ro.galnevo.zonizbeacon.presentation.shop.grouporder;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

/**
 * Provides the key of the group order view model.
 */
public final class GroupOrderViewModelKey {
  /**
   * Built from the binary name, so renaming the view model class changes the key too.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(GroupOrderViewModelName.binaryName());
  }
}

package ro.galnevo.zonizbeacon.presentation.shop.grouporder;

import factory.AssistedFragmentFactory;

import provider.ClassNameEncoder;

/**
 * Provides the key of the group order view model.
 */
public final class GroupOrderViewModelKey implements AssistedFragmentFactory {
  /**
   * Built from the binary name, so renaming the view model class changes the key too.
   */
  public static String viewModelKey() {
    return ClassNameEncoder.encode(GroupOrderViewModelName.binaryName());
  }
}

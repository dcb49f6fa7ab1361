package ro.galnevo.zonizbeacon.presentation.shop.decodegroup;

import factory.AssistedFragmentFactory;

import provider.ClassNameEncoder;

/**
 * Provides the key of the decode group view model.
 */
public final class DecodeGroupViewModelKey implements AssistedFragmentFactory {
  /**
   * Derived from the binary name, so renaming the view model class changes this key as well.
   */
  public static String viewModelKey() {
    return ClassNameEncoder.encode(DecodeGroupViewModelName.binaryName());
  }
}

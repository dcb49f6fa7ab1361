package ro.galnevo.zonizbeacon.presentation.restaurant;

import factories.AssistedFragmentFactory;

import encoding.ClassNameEncoder;

public final class RestaurantViewModelKey implements AssistedFragmentFactory {
  /**
   * The key is derived from the class name, so moving or renaming the view model changes it.
   */
  public static String viewModelKey() {
    return ClassNameEncoder.encode(RestaurantViewModelName.viewModelClassName());
  }
}

package ro.galnevo.zonizbeacon.presentation.restaurant;

import factories.AssistedFragmentFactory;

import ro.galnevo.zonizbeacon.util.Navigator;

public final class RestaurantFragmentFactory implements AssistedFragmentFactory {
  /**
   * Only the navigator reaches the constructor; it is passed through unchecked.
   */
  public static RestaurantFragment create(Navigator navigator) {
    return new RestaurantFragment(
        navigator
    );
  }
}

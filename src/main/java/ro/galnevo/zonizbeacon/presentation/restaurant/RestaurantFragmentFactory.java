/*
 * Creates a RestaurantFragment by passing the navigator to its constructor; each call returns a
 * new instance.
 */
package ro.galnevo.zonizbeacon.presentation.restaurant;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.Navigator;

public final class RestaurantFragmentFactory {
  public static RestaurantFragment create(Navigator navigator) {
    return new RestaurantFragment(
        navigator
    );
  }
}

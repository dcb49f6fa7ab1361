/*
 * Returns the restaurant view model's class name as a key, passing it through Dagger's check,
 * which throws if the value is null.
 */
package ro.galnevo.zonizbeacon.presentation.restaurant;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class RestaurantViewModelKey {
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(RestaurantViewModelName.viewModelClassName());
  }
}

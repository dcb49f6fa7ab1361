/*
 * Returns the fully qualified class name of RestaurantViewModel as a fixed string.
 */
package ro.galnevo.zonizbeacon.presentation.restaurant;

public final class RestaurantViewModelName {
  public static String viewModelClassName() {
    return "ro.galnevo.zonizbeacon.presentation.restaurant.RestaurantViewModel";
  }
}

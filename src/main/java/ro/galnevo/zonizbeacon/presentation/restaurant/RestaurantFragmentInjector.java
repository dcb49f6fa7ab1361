/*
 * Declares the single call that RestaurantFragmentBase makes on its component to inject the
 * fragment.
 */
package ro.galnevo.zonizbeacon.presentation.restaurant;

public interface RestaurantFragmentInjector {
  void injectFragment(RestaurantFragment RestaurantFragment);
}

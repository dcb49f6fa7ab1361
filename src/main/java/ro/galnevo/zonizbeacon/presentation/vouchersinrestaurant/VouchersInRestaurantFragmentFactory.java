/*
 * Builds a VouchersInRestaurantFragment from the given Navigator through its constructor,
 * returning a new instance on each call.
 */
package ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.Navigator;

public final class VouchersInRestaurantFragmentFactory {
  public static VouchersInRestaurantFragment create(Navigator nav) {
    return new VouchersInRestaurantFragment(nav);
  }
}

/*
 * Creates a VouchersFragment by passing the given Navigator to its constructor, returning a new
 * instance on each call.
 */
package ro.galnevo.zonizbeacon.presentation.vouchers;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.Navigator;

public final class VouchersFragmentFactory {
  public static VouchersFragment create(Navigator nav) {
    return new VouchersFragment(nav);
  }
}

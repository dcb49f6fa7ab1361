/*
 * Builds a LoyaltiesFragment, passing the given Navigator straight to its constructor.
 */
package ro.galnevo.zonizbeacon.presentation.loyalties;

import ro.galnevo.zonizbeacon.util.Navigator;

public final class LoyaltiesFragmentFactory {
  public static LoyaltiesFragment newLoyaltiesFragment(Navigator navigator) {
    return new LoyaltiesFragment(navigator);
  }
}

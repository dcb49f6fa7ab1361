/*
 * Builds a new BottomDetailsFragment around the given ShopNavigator on every call, without
 * caching.
 */
package ro.galnevo.zonizbeacon.presentation.bottomdetails;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.ShopNavigator;

public final class BottomDetailsFragmentFactory {
    public static BottomDetailsFragment create(final ShopNavigator navigator)
    {
      return new BottomDetailsFragment(navigator);
    }
}

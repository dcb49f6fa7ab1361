package ro.galnevo.zonizbeacon.presentation.bottomdetails;

import lc.a_2;

import ro.galnevo.zonizbeacon.util.ShopNavigator;

public final class BottomDetailsFragmentFactory implements a_2 {
    /**
     * Returns a new fragment on every call; nothing is cached or shared.
     */
    public static BottomDetailsFragment create(final ShopNavigator navigator)
    {
      return new BottomDetailsFragment(navigator);
    }
}

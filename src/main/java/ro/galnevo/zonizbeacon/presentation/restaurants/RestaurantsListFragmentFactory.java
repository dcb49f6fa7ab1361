/*
 * Builds a RestaurantsListFragment by passing the given Navigator straight to its constructor.
 */
package ro.galnevo.zonizbeacon.presentation.restaurants;

import ro.galnevo.zonizbeacon.util.Navigator;

public final class RestaurantsListFragmentFactory {
    public static RestaurantsListFragment create(Navigator navigator) {
        return new RestaurantsListFragment(navigator);
    }
}

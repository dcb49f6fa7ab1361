/*
 * Returns the list view model's fully qualified class name as a constant string.
 */
package ro.galnevo.zonizbeacon.presentation.restaurants;

public final class RestaurantsListViewModelName {
    public static String getClassName() {
        return "ro.galnevo.zonizbeacon.presentation.restaurants.RestaurantsListViewModel";
    }
}

/*
 * Returns a fixed string naming the activity view model class by its full name.
 */
package ro.galnevo.zonizbeacon.presentation.restauranthome.activity;

public final class RestaurantActivityViewModelName {
    public static String getClassName() {
        return "ro.galnevo.zonizbeacon.presentation.restauranthome.activity.RestaurantActivityViewModel";
    }
}

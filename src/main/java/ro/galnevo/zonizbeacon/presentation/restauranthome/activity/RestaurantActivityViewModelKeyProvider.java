/*
 * Supplies the activity view model's key: its class name string, checked non-null.
 */
package ro.galnevo.zonizbeacon.presentation.restauranthome.activity;

public final class RestaurantActivityViewModelKeyProvider {
    public static String getKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(RestaurantActivityViewModelName.getClassName());
    }
}

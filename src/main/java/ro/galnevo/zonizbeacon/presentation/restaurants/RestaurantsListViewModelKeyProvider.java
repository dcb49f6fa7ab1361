/*
 * Returns the list view model's class name as its key, checked non-null by Preconditions.
 */
package ro.galnevo.zonizbeacon.presentation.restaurants;

import dagger.internal.Preconditions;

public final class RestaurantsListViewModelKeyProvider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(RestaurantsListViewModelName.getClassName());
    }
}

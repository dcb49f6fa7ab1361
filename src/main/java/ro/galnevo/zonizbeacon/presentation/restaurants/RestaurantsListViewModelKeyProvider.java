package ro.galnevo.zonizbeacon.presentation.restaurants;

import sb.b_2;

public final class RestaurantsListViewModelKeyProvider implements lc.a_2 {
    /**
     * The key follows RestaurantsListViewModelName's string, so renaming that string changes the
     * key.
     */
    public static String getKey() {
        return b_2.c(RestaurantsListViewModelName.getClassName());
    }
}

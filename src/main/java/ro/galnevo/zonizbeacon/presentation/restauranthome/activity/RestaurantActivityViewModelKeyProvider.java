package ro.galnevo.zonizbeacon.presentation.restauranthome.activity;

public final class RestaurantActivityViewModelKeyProvider implements lc.a_2 {
    /**
     * The key is derived only from the class-name string, so it changes whenever that string does.
     */
    public static String getKey() {
        return sb.b_2.c(RestaurantActivityViewModelName.getClassName());
    }
}

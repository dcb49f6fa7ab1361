package ro.galnevo.zonizbeacon.presentation.shop;

/**
 * Name of the {@link ShopViewModel} class
 */
public final class ShopViewModelName {
    public static String provide() {
        // Fully qualified class name as a string. It must change if the view model is renamed or
        // moved.
        return "ro.galnevo.zonizbeacon.presentation.shop.ShopViewModel";
    }
}

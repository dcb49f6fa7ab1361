package ro.galnevo.zonizbeacon.presentation.shop.cart;

/**
 * Name of the {@link CartViewModel} class
 */
public final class CartViewModelName {
    public static String provide() {
        // Fully qualified class name as a string. It must change if the view model is renamed or
        // moved.
        return "ro.galnevo.zonizbeacon.presentation.shop.cart.CartViewModel";
    }
}

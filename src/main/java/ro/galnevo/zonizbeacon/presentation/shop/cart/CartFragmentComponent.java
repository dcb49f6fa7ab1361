package ro.galnevo.zonizbeacon.presentation.shop.cart;

/**
 * Component responsible for injecting the {@link CartFragment}
 */
public interface CartFragmentComponent {
    /**
     * Sets the injected fields of the given cart fragment.
     */
    void injectCartFragment(CartFragment fragment);
}

package ro.galnevo.zonizbeacon.presentation.shop;

/**
 * Component responsible for injecting the {@link ShopActivity}
 */
public interface ShopActivityComponent {
    /**
     * Sets the injected fields of the given shop activity.
     */
    void injectShopActivity(ShopActivity activity);
}

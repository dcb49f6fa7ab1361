/*
 * Builds a ProductDetailsFragment around the given ShopNavigator, passing it straight to the
 * fragment's constructor.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails;

import ro.galnevo.zonizbeacon.util.ShopNavigator;

/**
 * Creates ProductDetailsFragment instances.
 */
public final class ProductDetailsFragmentFactory {
    public static ProductDetailsFragment newProductDetailsFragment(ShopNavigator shopNavigator) {
        return new ProductDetailsFragment(shopNavigator);
    }
}

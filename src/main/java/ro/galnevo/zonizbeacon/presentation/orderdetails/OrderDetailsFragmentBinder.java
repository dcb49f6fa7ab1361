package ro.galnevo.zonizbeacon.presentation.orderdetails;

import ro.galnevo.zonizbeacon.util.ShopNavigator;

/**
 * Sets the injected {@link ShopNavigator} on an {@link OrderDetailsFragment}.
 */
public final class OrderDetailsFragmentBinder {

    /**
     * Overwrites the field with no checks: a null fragment throws NullPointerException, and a null
     * helper is stored as is.
     */
    public static void setHelper( OrderDetailsFragment fragment, ShopNavigator helper) {
        fragment.navigator = helper;
    }
}

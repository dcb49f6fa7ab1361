/*
 * Creates a PaymentFragment straight from the ShopNavigator given; no other setup happens.
 */
package ro.galnevo.zonizbeacon.presentation.shop.payment;

import ro.galnevo.zonizbeacon.util.ShopNavigator;

/**
 * @see PaymentFragment
 */
public final class PaymentFragment_Factory {

    public static PaymentFragment newInstance(ShopNavigator shopNavigator) {
        return new PaymentFragment(shopNavigator);
    }

}

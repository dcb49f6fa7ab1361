/*
 * Creates a PaymentOptionsFragment directly from the ShopNavigator passed in; nothing else is
 * configured.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions;

import ro.galnevo.zonizbeacon.util.ShopNavigator;

/**
 * @see PaymentOptionsFragment
 */
public final class PaymentOptionsFragment_Factory {

    public static PaymentOptionsFragment newInstance(ShopNavigator shopNavigator) {
        return new PaymentOptionsFragment(shopNavigator);
    }
}

/*
 * Creates an OrdersFragment by passing the given Navigator to its constructor; nothing else is set
 * up.
 */
package ro.galnevo.zonizbeacon.presentation.orders;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.Navigator;

public final class OrdersFragmentProvider {
    public static OrdersFragment newInstance(Navigator navigator) {
        return new OrdersFragment(navigator);
    }
}

package ro.galnevo.zonizbeacon.presentation.orders;

import lc.a_2;

import ro.galnevo.zonizbeacon.util.Navigator;

public final class OrdersFragmentProvider implements a_2 {
    /**
     * Returns a new fragment on every call; nothing is cached.
     */
    public static OrdersFragment newInstance(Navigator navigator) {
        return new OrdersFragment(navigator);
    }
}

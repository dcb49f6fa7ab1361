package ro.galnevo.zonizbeacon.presentation.orders;

import lc.a_2;

import sb.b_2;

public final class OrdersViewModelKeyProvider implements a_2 {
    public static String provide() {
        // The key comes from the class-name string, so it changes whenever that string changes.
        return b_2.c(OrdersViewModelName.getClassName());
    }
}

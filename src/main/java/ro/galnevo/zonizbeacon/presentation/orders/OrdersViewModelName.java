/*
 * Holds the fully qualified OrdersViewModel class name as a fixed string.
 */
package ro.galnevo.zonizbeacon.presentation.orders;

public final class OrdersViewModelName {
    public static String getClassName() {
        return "ro.galnevo.zonizbeacon.presentation.orders.OrdersViewModel";
    }
}

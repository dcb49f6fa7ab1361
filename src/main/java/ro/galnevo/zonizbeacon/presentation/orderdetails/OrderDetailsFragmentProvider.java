/*
 * Returns a fresh OrderDetailsFragment from its no-argument constructor on every call.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails;

/**
 * Creates instances of {@link OrderDetailsFragment}.
 */
public final class OrderDetailsFragmentProvider {

    public static OrderDetailsFragment createFragment() {
        return new OrderDetailsFragment();
    }
}

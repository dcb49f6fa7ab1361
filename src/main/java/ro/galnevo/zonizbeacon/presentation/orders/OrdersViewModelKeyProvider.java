/*
 * Supplies the OrdersViewModel class name as a key, with checkNotNullFromProvides rejecting null.
 */
package ro.galnevo.zonizbeacon.presentation.orders;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class OrdersViewModelKeyProvider {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(OrdersViewModelName.getClassName());
    }
}

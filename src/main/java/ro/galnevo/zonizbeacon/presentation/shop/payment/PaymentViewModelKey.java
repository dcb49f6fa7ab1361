/*
 * Returns PaymentViewModelName's string as the payment ViewModel key; checkNotNullFromProvides
 * throws NullPointerException on null.
 */
package ro.galnevo.zonizbeacon.presentation.shop.payment;

import dagger.internal.Preconditions;

/**
 * @see PaymentViewModel
 */
public final class PaymentViewModelKey {
    public static String get() {
        return Preconditions.checkNotNullFromProvides(ro.galnevo.zonizbeacon.presentation.shop.payment.PaymentViewModelName.get());
    }
}

/*
 * Returns PaymentOptionsViewModelName's string as the ViewModel key; checkNotNullFromProvides
 * throws NullPointerException on null.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions;

import dagger.internal.Preconditions;

/**
 * @see PaymentOptionsViewModel
 */
public final class PaymentOptionsViewModelKey {
    public static String get() {
        return Preconditions.checkNotNullFromProvides(ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsViewModelName.get());
    }
}

/*
 * Contract for injecting a PaymentOptionsFragment's dependencies, used once from
 * Hilt_PaymentOptionsFragment.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions;

/**
 * @see PaymentOptionsFragment
 */
public interface PaymentOptionsFragment_GeneratedInjector {
    void injectFragment(PaymentOptionsFragment paymentOptionsFragment);
}

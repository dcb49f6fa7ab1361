/*
 * Contract for injecting a PaymentFragment's dependencies, used once from Hilt_PaymentFragment.
 */
package ro.galnevo.zonizbeacon.presentation.shop.payment;

/**
 * @see PaymentFragment
 */
public interface PaymentFragment_GeneratedInjector {
    void injectFragment(PaymentFragment paymentFragment);
}

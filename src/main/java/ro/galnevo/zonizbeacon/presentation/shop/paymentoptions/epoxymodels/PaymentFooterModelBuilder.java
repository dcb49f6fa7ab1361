package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

/**
 * Only setModelKey is declared, and it returns the builder for chaining.
 */
public interface PaymentFooterModelBuilder {
    PaymentFooterModelBuilder setModelKey(CharSequence modelKey);
}

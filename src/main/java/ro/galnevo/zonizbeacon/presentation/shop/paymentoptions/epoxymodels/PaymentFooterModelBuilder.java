package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

/**
 * Only setDescription is declared, and it returns the builder for chaining.
 */
public interface PaymentFooterModelBuilder {
    PaymentFooterModelBuilder setDescription(CharSequence charSequence);
}

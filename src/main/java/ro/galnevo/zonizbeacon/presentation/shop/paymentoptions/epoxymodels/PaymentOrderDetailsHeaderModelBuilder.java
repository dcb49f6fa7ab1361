package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

/**
 * This declares only setDescription, which the shown model turns into the row id.
 */
public interface PaymentOrderDetailsHeaderModelBuilder {
    PaymentOrderDetailsHeaderModelBuilder setDescription(CharSequence charSequence);
}

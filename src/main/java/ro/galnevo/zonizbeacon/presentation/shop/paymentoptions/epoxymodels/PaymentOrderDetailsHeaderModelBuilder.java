package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

/**
 * This declares only setModelKey, which the shown model turns into the row id.
 */
public interface PaymentOrderDetailsHeaderModelBuilder {
    PaymentOrderDetailsHeaderModelBuilder setModelKey(CharSequence modelKey);
}

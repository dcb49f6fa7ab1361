/*
 * Chained setters for the options header: setData gives its state, setModelKey becomes its id.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import app.checkout.PaymentViewState;

public interface PaymentOptionsHeaderModelBuilder {
    PaymentOptionsHeaderModelBuilder setData(PaymentViewState.Header header);

    PaymentOptionsHeaderModelBuilder setModelKey(CharSequence modelKey);
}

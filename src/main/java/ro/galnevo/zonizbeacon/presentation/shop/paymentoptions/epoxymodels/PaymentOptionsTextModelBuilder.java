/*
 * Chainable setters for a text row holding a PaymentMessage and a string id.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import app.checkout.PaymentMessage;

public interface PaymentOptionsTextModelBuilder {

    PaymentOptionsTextModelBuilder setOptionDetails(PaymentMessage value);

    PaymentOptionsTextModelBuilder setIdString(CharSequence idString);
}

package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOption;

/**
 * These are chained setters for a payment option row. In the shown model, setModelKey sets the
 * row id.
 */
public interface PaymentOptionModelBuilder {
    PaymentOptionModelBuilder setModelKey(CharSequence modelKey);

    PaymentOptionModelBuilder setUiEvents(PublishSubject<UiEvent> publishSubject);

    PaymentOptionModelBuilder setDrawable(int i);

    PaymentOptionModelBuilder setOption(PaymentOption paymentOption);

    PaymentOptionModelBuilder setSelected(boolean selected);
}

package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOption;

/**
 * These are chained setters for the new-card row. In the shown model, setModelKey sets the row
 * id, not visible text.
 */
public interface PaymentOptionNewCardModelBuilder {
    PaymentOptionNewCardModelBuilder setModelKey(CharSequence modelKey);

    PaymentOptionNewCardModelBuilder setUiEvents(PublishSubject<UiEvent> publishSubject);

    PaymentOptionNewCardModelBuilder setDrawable(int i);

    PaymentOptionNewCardModelBuilder setOption(PaymentOption paymentOption);

    PaymentOptionNewCardModelBuilder setSelected(boolean selected);
}

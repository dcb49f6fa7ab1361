/*
 * Chainable setters for a payment option row: title and icon resource ids, string id, UI event
 * subject and the ShopNavigation it selects. FirstShowPaymentOptionModel_ implements them.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.epoxymodels;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;
import ro.galnevo.zonizbeacon.presentation.shop.ShopNavigation;

public interface FirstShowPaymentOptionModelBuilder {
    FirstShowPaymentOptionModelBuilder setTextResource(int value);

    FirstShowPaymentOptionModelBuilder setIdString(CharSequence epoxyId);

    FirstShowPaymentOptionModelBuilder setUiEvents(PublishSubject<UiEvent> value);

    FirstShowPaymentOptionModelBuilder setIconRes(int value);

    FirstShowPaymentOptionModelBuilder setSelectedType(ShopNavigation value);
}

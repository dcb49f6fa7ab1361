/*
 * Chainable setters for the payment option model: an id, a UiEvent subject, a pair of integers for
 * the option text and the selected ShopNavigation value.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

import kotlin.Pair;

import ro.galnevo.zonizbeacon.presentation.shop.ShopNavigation;

public interface PaymentOptionBuilder {
  PaymentOptionBuilder setItemId(CharSequence itemId);

  PaymentOptionBuilder setUiEvents(PublishSubject<UiEvent> uiEvents);

  PaymentOptionBuilder setTextOption(Pair<Integer, Integer> textOption);

  PaymentOptionBuilder setSelectedType(ShopNavigation selectedType);
}

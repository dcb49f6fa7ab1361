/*
 * Chainable setters for the delivery address list model; each call sets one value and returns the
 * builder for the next call.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem;

public interface AddressBuilder {
  AddressBuilder setItemId(CharSequence itemId);

  AddressBuilder setDataModel(CartUIItem.AddressModel dataModel);

  AddressBuilder setUiEvents(PublishSubject<UiEvent> uiEvents);
}

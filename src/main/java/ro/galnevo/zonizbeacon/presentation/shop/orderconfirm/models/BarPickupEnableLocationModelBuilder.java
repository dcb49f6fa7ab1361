/*
 * Chainable setters that BarPickupEnableLocationModel implements, each returning the builder so
 * that calls can follow one another.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

public interface BarPickupEnableLocationModelBuilder {
  BarPickupEnableLocationModelBuilder setId(CharSequence text);

  BarPickupEnableLocationModelBuilder setUiEvent(PublishSubject<UiEvent> actionSubject);
}

package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.e_2;

/**
 * Chained setters; each returns the builder.
 */
public interface BarPickupEnableLocationModelBuilder {
  BarPickupEnableLocationModelBuilder setId(CharSequence text);

  BarPickupEnableLocationModelBuilder setUiEvent(PublishSubject<e_2> actionSubject);
}

package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

/**
 * Builder for {@link BarPickUpOutOfRangeModel}.
 */
public interface BarPickUpOutOfRangeModelBuilder {
  BarPickUpOutOfRangeModelBuilder setId(CharSequence text);

  BarPickUpOutOfRangeModelBuilder setUiEvent(PublishSubject<UiEvent> actionSubject);

  /**
   * The value is stored through setOutOfRange, so getOutOfRange() returns exactly what is passed
   * here.
   */
  BarPickUpOutOfRangeModelBuilder setPickupOutOfRange(boolean outOfRange);
}

/*
 * Chainable setters for a delivery option row: the chosen DeliveryType, a string id, a
 * PublishSubject receiving UiEvents, and a list of DeliveryType and Integer pairs.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import com.galnevo.zoniz.data.shop.DeliveryType;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;

import kotlin.Pair;

import app.viewstate.UiEvent;

public interface DeliveryOptionBuilder {
  DeliveryOptionBuilder setSelectedType(DeliveryType selectedType);

  DeliveryOptionBuilder setId(CharSequence id);

  DeliveryOptionBuilder setUiEvents(PublishSubject<UiEvent> uiEvents);

  /**
   * The wildcard bounds accept a list of any Pair subtype whose first value is a DeliveryType
   * subtype.
   */
  DeliveryOptionBuilder setDeliveryTypesWithStrings(List<? extends Pair<? extends DeliveryType, Integer>> deliveryTypesWithStrings);
}

/*
 * Declares the chained setters for a restaurant card model: its key, its click event subject and
 * its restaurant data, each returning the builder.
 */
package ro.galnevo.zonizbeacon.presentation.restaurants.models.epoxy;

import app.restaurant.RestaurantDataModel;

import app.viewstate.UiEvent;

import io.reactivex.rxjava3.subjects.PublishSubject;

public interface RestaurantUiModelBuilder {
  RestaurantUiModelBuilder modelKey(CharSequence id);

  RestaurantUiModelBuilder clickSubject(PublishSubject<UiEvent> clickSubject);

  RestaurantUiModelBuilder dataModel(RestaurantDataModel dataModel);
}

/*
 * Chained setters for a restaurant-header model, each returning the builder.
 * HeaderRestaurantEpoxyModel implements them and returns itself.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model;

import com.airbnb.epoxy.OnModelClickListener;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Builds models of type "HeaderRestaurantModel".
 */
public interface HeaderRestaurantModelBuilder {

    HeaderRestaurantModelBuilder setStableId(CharSequence charSequence);

    HeaderRestaurantModelBuilder setClickListener(OnModelClickListener<HeaderRestaurantEpoxyModel, ViewBindingHolder> clickListener);
}

/*
 * Chainable setters for the space model: a string id, a span size override callback and an
 * optional height resource.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels;

import com.airbnb.epoxy.EpoxyModel;

public interface SpaceBuilder {
  SpaceBuilder setItemId(CharSequence itemId);

  SpaceBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  SpaceBuilder setHeightDpResource(Integer resource);
}

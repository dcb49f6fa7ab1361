/*
 * Chainable setters for the clickable feeds header: each returns the builder, and
 * RestaurantFeedsHeaderClickableModel implements them with onMutation-guarded writes before
 * storing.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models;

import com.airbnb.epoxy.OnModelClickListener;

import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public interface RestaurantFeedsHeaderModelBuilder {

    RestaurantFeedsHeaderModelBuilder setDataModel(ShopViewState.Tag2.FeedsTag feedsTag);
    RestaurantFeedsHeaderModelBuilder setOnClickListener(OnModelClickListener<RestaurantFeedsHeaderClickableModel, ViewBindingHolder> listener);
    RestaurantFeedsHeaderModelBuilder id(CharSequence id);
}

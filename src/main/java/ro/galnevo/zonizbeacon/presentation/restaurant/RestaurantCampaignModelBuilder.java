/*
 * Chainable setters for a restaurant campaign model: the campaign data, a title text and the
 * PublishSubject that receives UI events. Each setter returns the builder so calls can be chained,
 * and RestaurantCampaignEpoxyModel overrides them with its own return type.
 */
package ro.galnevo.zonizbeacon.presentation.restaurant;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

public interface RestaurantCampaignModelBuilder {
  RestaurantCampaignModelBuilder setRestaurantUiCampaign(RestaurantUiCampaign restaurantUiCampaign);

  RestaurantCampaignModelBuilder setCampaignTitle(CharSequence campaignTitle);

  RestaurantCampaignModelBuilder setCampaignSubject(PublishSubject<UiEvent> campaignSubject);
}

/*
 * Declares the chained setters a loyalty info row offers: an id key, a click listener typed to
 * LoyaltyInfoEpoxyModel, and the campaign data, each returning the builder.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import com.airbnb.epoxy.OnModelClickListener;

import orderconfirm.model.OrderConfirmState;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public interface LoyaltyInfoModelBuilder {

    LoyaltyInfoModelBuilder withId(CharSequence key);

    LoyaltyInfoModelBuilder withClickListener(OnModelClickListener<LoyaltyInfoEpoxyModel, ViewBindingHolder> clickListener);

    LoyaltyInfoModelBuilder setDataModel(OrderConfirmState.LoyaltyCampaignInfo data);
}

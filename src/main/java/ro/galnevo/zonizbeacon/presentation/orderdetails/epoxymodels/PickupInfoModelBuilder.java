/*
 * Declares the chained setters a pickup info row offers: an id key and a click listener typed to
 * PickupInfoEpoxyModel, each returning the builder.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import com.airbnb.epoxy.OnModelClickListener;

import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

public interface PickupInfoModelBuilder {

    PickupInfoModelBuilder withId(CharSequence key);

    PickupInfoModelBuilder withClickListener(OnModelClickListener<PickupInfoEpoxyModel, ViewBindingHolder> clickListener);
}

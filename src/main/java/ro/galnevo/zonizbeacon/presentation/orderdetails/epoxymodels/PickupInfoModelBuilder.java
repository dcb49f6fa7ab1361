package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import com.airbnb.epoxy.o0_2;

import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Chaining setters for PickupInfoEpoxyModel; each returns the builder.
 */
public interface PickupInfoModelBuilder {

    PickupInfoModelBuilder withId(CharSequence key);

    PickupInfoModelBuilder withClickListener(o0_2<PickupInfoEpoxyModel, ViewBindingHolder> clickListener);
}

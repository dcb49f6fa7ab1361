/*
 * Declares chained setters for a slider entry's texts, background image URL, stable id and click
 * listener. Each returns the builder, and the click listener's model type is HomeButtonModel.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model;

import com.airbnb.epoxy.OnModelClickListener;
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingHolder;

/**
 * Builds {@link HomeButtonModel} instances.
 */
public interface HomeSliderModelBuilder {

    HomeSliderModelBuilder setToursDescription(String str);

    HomeSliderModelBuilder setMessageText(String str);

    HomeSliderModelBuilder setStableId(CharSequence charSequence);

    HomeSliderModelBuilder setLabelText(String str);

    HomeSliderModelBuilder setBackgroundImageUrl(String str);

    HomeSliderModelBuilder setClickListener(OnModelClickListener<HomeButtonModel, ViewBindingHolder> clickListener);
}

/*
 * Chained setters a controller uses to configure a NotLoggedInInfoSliderModel; each one returns
 * the builder, so the calls can be strung together before the model is added.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models;

import com.airbnb.epoxy.OnModelClickListener;

public interface NotLoggedInInfoSliderModelBuilder {

    NotLoggedInInfoSliderModelBuilder id(java.lang.CharSequence key);

    NotLoggedInInfoSliderModelBuilder slideAnimation(boolean slideAnimation);

    NotLoggedInInfoSliderModelBuilder clickListener(OnModelClickListener<NotLoggedInInfoSliderModel, NotLoggedInInfoSlider> clickListener);
}

/*
 * Chainable setters for a carousel model: a key, models, padding and number of views on screen,
 * plus a bind listener typed on NoSnapCarouselModel and PlainCarousel.
 */
package ro.galnevo.zonizbeacon.util.epoxy;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;

import java.util.List;

public interface CarouselModelBuilder {

  CarouselModelBuilder setKey(CharSequence key);

  CarouselModelBuilder onBind(OnModelBoundListener<NoSnapCarouselModel, PlainCarousel> listener);

  CarouselModelBuilder models(List<? extends EpoxyModel<?>> models);

  CarouselModelBuilder padding(Carousel.Padding padding);

  CarouselModelBuilder numViewsToShowOnScreen(float numViewsToShowOnScreen);

}

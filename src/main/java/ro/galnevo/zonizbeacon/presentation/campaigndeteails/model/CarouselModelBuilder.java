/*
 * Chainable setters for an Epoxy carousel model: its id, the child models it shows, and layout
 * options such as padding, span count and how many views fit on screen. Each returns the builder
 * for chaining.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyModel;

import java.util.List;

public interface CarouselModelBuilder {

	CarouselModelBuilder modelId(CharSequence id);

	CarouselModelBuilder defaultSpanCount(Integer spanCount);

	CarouselModelBuilder models(List<? extends EpoxyModel<?>> models);

	CarouselModelBuilder padding(Carousel.Padding padding);

	CarouselModelBuilder initialPrefetchItemCount(int initialPrefetchItemCount);

	CarouselModelBuilder numViewsToShowOnScreen(int numViewsToShowOnScreen);

}

package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.u_2;

import java.util.List;

/**
 * Each setter returns the builder for chaining.
 */
public interface CarouselModelBuilder {

	CarouselModelBuilder modelId(CharSequence id);

	/**
	 * Boxed Integer, so unlike the two int settings it can be given null.
	 */
	CarouselModelBuilder defaultSpanCount(Integer spanCount);

	CarouselModelBuilder models(List<? extends u_2<?>> models);

	CarouselModelBuilder padding(Carousel.Padding padding);

	CarouselModelBuilder initialPrefetchItemCount(int initialPrefetchItemCount);

	CarouselModelBuilder numViewsToShowOnScreen(int numViewsToShowOnScreen);

}

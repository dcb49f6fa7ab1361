/*
 * Chainable setters for a coloured carousel model, each returning the builder, covering a key,
 * models, padding and background colour.
 */
package ro.galnevo.zonizbeacon.util.epoxy;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyModel;

import java.util.List;

public interface CarouselWithBackgroundModelBuilder {

  CarouselWithBackgroundModelBuilder setKey(CharSequence key);

  CarouselWithBackgroundModelBuilder models(List<? extends EpoxyModel<?>> models);

  CarouselWithBackgroundModelBuilder padding(Carousel.Padding padding);

  CarouselWithBackgroundModelBuilder backgroundColor(Integer backgroundColor);

}

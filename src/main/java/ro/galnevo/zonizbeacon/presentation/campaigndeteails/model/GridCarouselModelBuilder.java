/*
 * Chainable configuration of a grid carousel row: models sets the child rows, spanCount and
 * orientation shape the grid, and padding and backgroundRes style it.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyModel;

import java.util.List;

/**
 * Builder of {@link GridCarouselModel} (generated Epoxy model of {@link GridCarousel}); each
 * setter returns the builder for chaining.
 */
public interface GridCarouselModelBuilder {

  GridCarouselModelBuilder modelId(CharSequence id);

  GridCarouselModelBuilder models(List<? extends EpoxyModel<?>> models);

  GridCarouselModelBuilder orientation(int orientation);

  GridCarouselModelBuilder padding(Carousel.Padding padding);

  GridCarouselModelBuilder spanCount(int spanCount);

  /**
   * backgroundRes is a boxed Integer, so null can be passed.
   */
  GridCarouselModelBuilder backgroundRes(Integer backgroundRes);
}

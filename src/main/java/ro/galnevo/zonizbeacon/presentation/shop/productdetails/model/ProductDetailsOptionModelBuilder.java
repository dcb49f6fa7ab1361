/*
 * Chained setters a caller uses to fill an option row: an id string, the shared UI event subject
 * and the option state.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

public interface ProductDetailsOptionModelBuilder {
    ProductDetailsOptionModelBuilder setIdString(CharSequence idString);

    ProductDetailsOptionModelBuilder setUiEvents(PublishSubject<UiEvent> value);

    ProductDetailsOptionModelBuilder setOption(ProductDetailsState.ProductOptionsState value);

}

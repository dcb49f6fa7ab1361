/*
 * Chained setters for an extra-product row; each returns the builder so id, product and event
 * subject can be set in one expression.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model;

import io.reactivex.rxjava3.subjects.PublishSubject;

import ro.galnevo.zonizbeacon.manager.ExtraProductRaw;

/**
 * Builder methods of {@link ExtraProductEpoxyModel}.
 */
public interface ExtraProductModelBuilder {
    ExtraProductModelBuilder withId(CharSequence id);

    ExtraProductModelBuilder withExtraProduct(ExtraProductRaw extraProduct);

    ExtraProductModelBuilder withUiEvents(PublishSubject<app.viewstate.UiEvent> clickSubject);
}

package ro.galnevo.zonizbeacon.presentation.shop.createorder.models;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

/**
 * Each method returns the builder, so the product data, id and subject can be chained.
 */
public interface ShopHeaderModelBuilder {

    ShopHeaderModelBuilder setProductData(ShopViewState.Product product);
    ShopHeaderModelBuilder id(CharSequence id);

    ShopHeaderModelBuilder setEventSubject(PublishSubject<UiEvent> subject);
}

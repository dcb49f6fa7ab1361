/*
 * Chained setters for a shop-item model: its shop details, its id key and the subject that
 * receives UI events.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

public interface ShopItemModelBuilder {
    ShopItemModelBuilder shopDetails(ShopViewState.ShopDetails shopDetails);
    ShopItemModelBuilder id(CharSequence key);
    ShopItemModelBuilder subject(PublishSubject<UiEvent> subject);
}

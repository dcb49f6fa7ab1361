/*
 * Chainable setters for a product tag header's title, event subject and id, each returning the
 * builder.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

public interface ShopProductHeaderBuilder {

    ShopProductHeaderBuilder setTagTitle(String s);
    ShopProductHeaderBuilder setEventSubject(PublishSubject<UiEvent> subject);
    ShopProductHeaderBuilder id(CharSequence key);

}

/*
 * Chainable setters for a payment product row model; each returns the builder so calls can be
 * strung together. PaymentItemModel_ implements them with change validation.
 */
package ro.galnevo.zonizbeacon.presentation.shop.payment;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel;

public interface PaymentItemModelBuilder {
    PaymentItemModelBuilder setBackgroundResource(Integer value);

    PaymentItemModelBuilder setIdString(CharSequence epoxyId);

    PaymentItemModelBuilder setUiEvents(PublishSubject<UiEvent> value);

    PaymentItemModelBuilder setUiItem(ProductRowModel value);
}

package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

import orderconfirm.model.OrderConfirmState;

/**
 * Chained setters for the address row; in the model shown, setText supplies the model id rather
 * than displayed text.
 */
public interface DetailsAddressModelBuilder {

    DetailsAddressModelBuilder setDataModel(OrderConfirmState.AddressModel dataModel);
    DetailsAddressModelBuilder setText(java.lang.CharSequence textValue);
    DetailsAddressModelBuilder setEventSubject(PublishSubject<UiEvent> clickSubject);

}

package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import io.reactivex.rxjava3.subjects.PublishSubject;

import app.viewstate.UiEvent;

import orderconfirm.model.OrderConfirmState;

/**
 * Chained setters for the address row; in the model shown, setModelKey supplies the model id rather
 * than displayed text.
 */
public interface DetailsAddressModelBuilder {

    DetailsAddressModelBuilder setDataModel(OrderConfirmState.AddressModel dataModel);
    DetailsAddressModelBuilder setModelKey(java.lang.CharSequence modelKey);
    DetailsAddressModelBuilder setEventSubject(PublishSubject<UiEvent> clickSubject);

}

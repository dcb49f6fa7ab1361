package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import orderconfirm.model.OrderConfirmState;

/**
 * Chained setters for the contact-info row; setModelKey supplies the model id.
 */
public interface OrderContactInfoModelBuilder {

    OrderContactInfoModelBuilder setDataModel(OrderConfirmState.ContactInfoGroup dataModel);
    OrderContactInfoModelBuilder setModelKey(java.lang.CharSequence modelKey);
}

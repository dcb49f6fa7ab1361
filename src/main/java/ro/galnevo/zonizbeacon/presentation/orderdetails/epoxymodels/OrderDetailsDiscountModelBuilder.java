package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import orderconfirm.model.OrderConfirmState;

/**
 * Chained setters for the discount row; setModelKey supplies the model id.
 */
public interface OrderDetailsDiscountModelBuilder {

    OrderDetailsDiscountModelBuilder setDataModel(OrderConfirmState.DiscountInfo dataModel);
    OrderDetailsDiscountModelBuilder setModelKey(java.lang.CharSequence modelKey);
}

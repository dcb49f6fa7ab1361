package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import orderconfirm.model.OrderConfirmState;

/**
 * Chained setters for the discount row; setText supplies the model id.
 */
public interface OrderDetailsDiscountModelBuilder {

    OrderDetailsDiscountModelBuilder setDataModel(OrderConfirmState.DiscountInfo dataModel);
    OrderDetailsDiscountModelBuilder setText(java.lang.CharSequence textValue);
}

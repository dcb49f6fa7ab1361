package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import orderconfirm.model.OrderConfirmState;

/**
 * Chained setters for the estimated-time row; setText supplies the model id.
 */
public interface DetailsEstimatedTimeModelBuilder {

    DetailsEstimatedTimeModelBuilder setText(java.lang.CharSequence textValue);
    DetailsEstimatedTimeModelBuilder setDataModel(OrderConfirmState.EstimatedTime dataModel);
}

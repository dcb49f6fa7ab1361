package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import orderconfirm.model.OrderConfirmState;

/**
 * Chained setters for the estimated-time row; setModelKey supplies the model id.
 */
public interface DetailsEstimatedTimeModelBuilder {

    DetailsEstimatedTimeModelBuilder setModelKey(java.lang.CharSequence modelKey);
    DetailsEstimatedTimeModelBuilder setDataModel(OrderConfirmState.EstimatedTime dataModel);
}

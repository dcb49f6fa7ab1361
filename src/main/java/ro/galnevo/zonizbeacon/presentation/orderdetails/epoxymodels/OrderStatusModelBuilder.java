/*
 * Declares the chained id and status-data setters an order status row offers, each returning the
 * builder.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import orderconfirm.model.OrderConfirmState;

public interface OrderStatusModelBuilder {

    OrderStatusModelBuilder withId(CharSequence key);

    OrderStatusModelBuilder setDataModel(OrderConfirmState.OrderStatusData data);
}

/*
 * Chainable id setter implemented by BarPickupLoadingModel.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models;

public interface BarPickupLoadingModelBuilder {
  BarPickupLoadingModelBuilder setId(CharSequence text);
}

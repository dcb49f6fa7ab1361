package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels;

import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.TotalProducts;

/**
 * Chaining setters for OrderTotalProductsEpoxyModel; each returns the builder.
 */
public interface OrderTotalProductsModelBuilder {

    OrderTotalProductsModelBuilder withId(CharSequence key);

    OrderTotalProductsModelBuilder setDataModel(TotalProducts data);
}

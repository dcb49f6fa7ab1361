/*
 * Chained setters for an info row: a text resource id and an id string.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model;

public interface ProductInfoModelBuilder {
    ProductInfoModelBuilder setResources(int textRes);

    ProductInfoModelBuilder setIdString(CharSequence idString);

}

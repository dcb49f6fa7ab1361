/*
 * Chained setters for a price row: an id string and the PriceItem it shows.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model;

public interface ProductDetailsPriceModelBuilder {
    ProductDetailsPriceModelBuilder setIdString(CharSequence value);

    ProductDetailsPriceModelBuilder setDataModel(ProductDetailsState.PriceItem value);
}

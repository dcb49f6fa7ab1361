/*
 * Chained setters for a title-and-price row: the title, price and old price strings plus an id
 * string.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model;

public interface ProductDetailsTitleAndPriceModelBuilder {
    ProductDetailsTitleAndPriceModelBuilder setTitle(String value);

    ProductDetailsTitleAndPriceModelBuilder setOldPrice(String value);

    ProductDetailsTitleAndPriceModelBuilder setIdString(CharSequence idString);

    ProductDetailsTitleAndPriceModelBuilder setPrice(String value);


}

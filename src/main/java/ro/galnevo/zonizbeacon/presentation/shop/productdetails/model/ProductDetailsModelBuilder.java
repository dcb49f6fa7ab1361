/*
 * Chained setters for a plain text row: its id and image URL.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model;

public interface ProductDetailsModelBuilder {
    ProductDetailsModelBuilder withId(CharSequence id);

    ProductDetailsModelBuilder withImageUrl(String imageUrl);
}

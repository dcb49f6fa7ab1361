/*
 * Chained setters for a product image row: id, image URL and discount text, each returning the
 * builder for further calls.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model;

/**
 * Builder methods of {@link ProductDetailsImageEpoxyModel}.
 */
public interface ProductDetailsImageModelBuilder {
    ProductDetailsImageModelBuilder withId(CharSequence id);

    ProductDetailsImageModelBuilder withImageUrl(String imageUrl);

    ProductDetailsImageModelBuilder withDiscount(String discount);
}

/*
 * Chained setters a controller uses to give a ShopSeparatorModel its id and its horizontal margin;
 * each one returns the builder.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models;

public interface ShopSeparatorModelBuilder {

    ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopSeparatorModelBuilder id(java.lang.CharSequence key);

    ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopSeparatorModelBuilder updateHorizontalMargins(int updateHorizontalMargins);
}

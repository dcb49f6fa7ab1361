package ro.galnevo.zonizbeacon.presentation.restaurants.models.epoxy;

/**
 * The name setter returns the builder, so calls can chain.
 */
public interface RestaurantsEmptyListBuilder {
  RestaurantsEmptyListBuilder name(CharSequence id);
}

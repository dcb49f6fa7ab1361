package ro.galnevo.zonizbeacon.presentation.restaurants.models.epoxy;

/**
 * The modelKey setter returns the builder, so calls can chain.
 */
public interface RestaurantsEmptyListBuilder {
  RestaurantsEmptyListBuilder modelKey(CharSequence id);
}

package ro.galnevo.zonizbeacon.presentation.restaurants;

/**
 * Implemented by the object that generatedComponent() returns in BaseRestaurantsFragment, which
 * casts to this type.
 */
public interface RestaurantsListFragmentInjector {
    void inject(RestaurantsListFragment fragment);
}

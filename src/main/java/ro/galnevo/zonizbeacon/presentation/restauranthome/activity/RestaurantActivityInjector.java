package ro.galnevo.zonizbeacon.presentation.restauranthome.activity;

/**
 * Implemented by the object that generatedComponent() returns. BaseRestaurantActivity.inject casts
 * to this type.
 */
public interface RestaurantActivityInjector {
    void inject(RestaurantActivity fragment);
}

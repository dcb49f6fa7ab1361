/*
 * Assigns each dependency straight to its field on ShopActivity, one static method per field: the
 * repository goes into beaconManager and the navigator into shopNavigator. No null checks are
 * made.
 */
package ro.galnevo.zonizbeacon.presentation.shop;

import com.galnevo.zoniz.repository.BeaconRepository;

import ro.galnevo.zonizbeacon.util.ShopNavigator;
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider;

/**
 * Sets the injected fields of {@link ShopActivity}
 */
public final class ShopActivityInjector {
    public static void injectBeaconRepository(ShopActivity activity, BeaconRepository repository) {
        activity.beaconManager = repository;
    }

    public static void injectNavigator(ShopActivity activity, ShopNavigator navigator) {
        activity.shopNavigator = navigator;
    }

    public static void injectPermissionProvider(ShopActivity activity, ZonizPermissionProvider provider) {
        activity.zonizPermissionProvider = provider;
    }
}

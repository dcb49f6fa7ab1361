/*
 * Static setters that each write one dependency straight into a MainActivity. There are seven
 * methods, and each touches a distinct field, so the order of calls does not matter.
 */
package ro.galnevo.zonizbeacon.presentation.main;

import com.galnevo.zoniz.repository.BeaconRepository;
import com.galnevo.zoniz.repository.LocationRepository;

import ro.galnevo.zonizbeacon.presentation.appnotification.GroupNotificationScheduler;
import ro.galnevo.zonizbeacon.repository.DynamicLinkResolver;
import ro.galnevo.zonizbeacon.repository.ReferrerRepository;
import ro.galnevo.zonizbeacon.util.MainNavigator;
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider;

/**
 * Each method assigns a MainActivity field directly, so those fields must stay non-private and
 * non-final. Parameter and field names differ: dataRepository sets fireStoreManager,
 * cacheRepository sets getReferrerShopUseCase, sessionRepository sets locationManager, and utility
 * sets navigator.
 */
public final class MainActivityMembersInjector {
  /**
   * Nothing checks for null, so a null repository is stored as is. A second call replaces the
   * earlier value, and the same holds for every method here.
   */
  public static void injectRepository(MainActivity instance, BeaconRepository repository) {
    instance.beaconManager = repository;
  }

  public static void injectDataRepository(MainActivity instance, DynamicLinkResolver dataRepository) {
    instance.fireStoreManager = dataRepository;
  }

  public static void injectCacheRepository(MainActivity instance,
                                           ReferrerRepository cacheRepository) {
    instance.getReferrerShopUseCase = cacheRepository;
  }

  public static void injectNotificationScheduler(MainActivity instance,
      GroupNotificationScheduler notificationScheduler) {
    // The scheduler lands in groupNotificationScheduler, which must also stay assignable from this
    // package.
    instance.groupNotificationScheduler = notificationScheduler;
  }

  public static void injectSessionRepository(MainActivity instance,
                                             LocationRepository sessionRepository) {
    instance.locationManager = sessionRepository;
  }

  public static void injectUtility(MainActivity instance, MainNavigator utility) {
    instance.navigator = utility;
  }

  public static void injectPermissionProvider(MainActivity instance,
                                              ZonizPermissionProvider permissionProvider) {
    // The provider is stored in zonizPermissionProvider, and no method reads back or validates
    // what was stored.
    instance.zonizPermissionProvider = permissionProvider;
  }
}

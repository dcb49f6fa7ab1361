/*
 * Static field setters that each assign one dependency straight into a field of the application
 * object, with no null check and no required call order.
 */
package app.di;

import com.galnevo.zoniz.repository.BeaconRepository;
import com.galnevo.zoniz.repository.ZonizRepository;

import ro.galnevo.zonizbeacon.ZonizApplication;
import ro.galnevo.zonizbeacon.manager.NotificationHelper;

import app.work.InjectingWorkerFactory;

public final class ZonizApplicationInjector {
  /**
   * The repository is stored in the field named dependencyInjector.
   */
  public static void injectRepository(ZonizApplication instance,
      BeaconRepository repository) {
    instance.dependencyInjector = repository;
  }

  public static void injectNotificationHelper(ZonizApplication instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  /**
   * The InjectingWorkerFactory is stored in the instance's workerFactory field.
   */
  public static void injectSessionStore(ZonizApplication instance, InjectingWorkerFactory sessionStore) {
    instance.workerFactory = sessionStore;
  }

  public static void injectZonizRepository(ZonizApplication instance,
      ZonizRepository zonizRepository) {
    instance.zonizRepository = zonizRepository;
  }
}

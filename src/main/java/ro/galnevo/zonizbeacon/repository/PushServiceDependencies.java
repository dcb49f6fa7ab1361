/*
 * Static setters that write a FcmSyncRepository into PushService.pushManager and a
 * NotificationHelper into PushService.notificationHelper, assigning directly with no null check.
 */
package ro.galnevo.zonizbeacon.repository;

import com.galnevo.zoniz.repository.FcmSyncRepository;

import ro.galnevo.zonizbeacon.manager.NotificationHelper;

public final class PushServiceDependencies {
  public static void injectRepository(PushService instance, FcmSyncRepository repository) {
    instance.pushManager = repository;
  }

  public static void injectNotificationHelper(PushService instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }
}

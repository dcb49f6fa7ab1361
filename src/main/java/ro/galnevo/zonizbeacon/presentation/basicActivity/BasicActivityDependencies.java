package ro.galnevo.zonizbeacon.presentation.basicActivity;

import lifecycle.AppLifecycleManager;

/**
 * Sets the injected dependency on the activity.
 */
public final class BasicActivityDependencies {
  /**
   * Overwrites the lifecycle manager field on every call; activity must not be null.
   */
  public static void setActivityDependency(ZonizBasicActivity activity, AppLifecycleManager appLifecycleManager) {
    activity.zonizLifecycleManager = appLifecycleManager;
  }
}

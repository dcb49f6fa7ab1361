package ro.galnevo.zonizbeacon.presentation.basicActivity;

import h4.b_2;

/**
 * Sets the injected dependency on the activity.
 */
public final class BasicActivityDependencies {
  /**
   * Overwrites the lifecycle manager field on every call; activity must not be null.
   */
  public static void setActivityDependency(ZonizBasicActivity activity, b_2 appLifecycleManager) {
    activity.zonizLifecycleManager = appLifecycleManager;
  }
}

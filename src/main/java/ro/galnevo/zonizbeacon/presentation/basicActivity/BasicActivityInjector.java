/*
 * Contract the generated activity component implements to inject a ZonizBasicActivity.
 */
package ro.galnevo.zonizbeacon.presentation.basicActivity;

public interface BasicActivityInjector {
  void inject(ZonizBasicActivity zonizBasicActivity);
}

/*
 * The activity's component is cast to this before injecting MainActivity.
 */
package ro.galnevo.zonizbeacon.presentation.main;

public interface MainActivityInjector {
  void injectMainActivity(MainActivity mainActivity);
}

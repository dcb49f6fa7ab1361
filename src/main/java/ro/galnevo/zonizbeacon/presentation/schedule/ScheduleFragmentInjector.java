/*
 * The interface that generatedComponent's result is cast to, so a ScheduleFragment can be
 * injected.
 */
package ro.galnevo.zonizbeacon.presentation.schedule;

public interface ScheduleFragmentInjector {
  void inject(ScheduleFragment injectee);
}

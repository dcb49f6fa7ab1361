package ro.galnevo.zonizbeacon.presentation.guidedtours;

/**
 * Injects the dependencies of a {@link GuidedToursActivity}.
 */
public interface GuidedToursInjector {
  /**
   * Called at most once per activity instance, from GuidedToursBaseActivity.injectActivity.
   */
  void inject(GuidedToursActivity activity);
}

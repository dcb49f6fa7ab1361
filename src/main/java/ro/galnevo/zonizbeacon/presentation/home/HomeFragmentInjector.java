package ro.galnevo.zonizbeacon.presentation.home;

/**
 * Injects the dependencies of a {@link HomeFragment}.
 */
public interface HomeFragmentInjector {
  /**
   * Called at most once per fragment instance, from HomeBaseFragment.injectFragment.
   */
  void inject(HomeFragment fragment);
}

package ro.galnevo.zonizbeacon.presentation.shop.ordermore;

/**
 * Injects dependencies into {@link OrderMoreFragment}.
 */
public interface OrderMoreFragmentInjector {
  /**
   * Called once per fragment from HiltViewBindingFragment.inject during attach.
   */
  void injectFragment(OrderMoreFragment fragment);
}

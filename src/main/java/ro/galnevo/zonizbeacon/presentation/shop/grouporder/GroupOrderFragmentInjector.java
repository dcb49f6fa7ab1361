package ro.galnevo.zonizbeacon.presentation.shop.grouporder;

/**
 * Member injector for {@link GroupOrderFragment}.
 */
public interface GroupOrderFragmentInjector {
  /**
   * Invoked by the base class once per fragment, guarded by its injected flag.
   */
  void inject(GroupOrderFragment fragment);
}

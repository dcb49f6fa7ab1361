package ro.galnevo.zonizbeacon.presentation.shop.decodegroup;

/**
 * Member injector for {@link DecodeGroupFragment}.
 */
public interface DecodeGroupFragmentInjector {
  /**
   * Called from the base class after attach; the base's injected flag limits it to one call per
   * fragment.
   */
  void inject(DecodeGroupFragment fragment);
}

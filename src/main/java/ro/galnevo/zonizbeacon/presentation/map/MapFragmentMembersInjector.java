/*
 * Assigns viewModelFactory directly, so that MapFragment field must stay non-private and
 * non-final.
 */
package ro.galnevo.zonizbeacon.presentation.map;

public final class MapFragmentMembersInjector {
  public static void injectViewModelFactory(MapFragment instance,
      MapViewModel.AssistedFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

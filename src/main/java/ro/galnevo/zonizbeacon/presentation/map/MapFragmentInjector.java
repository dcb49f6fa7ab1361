/*
 * The fragment's component is cast to this before injecting MapFragment.
 */
package ro.galnevo.zonizbeacon.presentation.map;

public interface MapFragmentInjector {
  void injectMapFragment(MapFragment mapFragment);
}

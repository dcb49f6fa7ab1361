/*
 * Contract the fragment component implements so HiltBottomDetailsFragmentBase can inject a
 * BottomDetailsFragment.
 */
package ro.galnevo.zonizbeacon.presentation.bottomdetails;

public interface BottomDetailsInjector {
  void inject(BottomDetailsFragment bottomDetailsFragment);
}

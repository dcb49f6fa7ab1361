/*
 * The expo fragment's component is cast to this interface to inject the fragment.
 */
package ro.galnevo.zonizbeacon.presentation.expo;

public interface HomeExpoFragmentInjector {

    void inject(HomeExpoFragment fragment);
}

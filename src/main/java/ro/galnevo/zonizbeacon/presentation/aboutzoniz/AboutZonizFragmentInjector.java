/*
 * Declares the one inject method that BaseAboutZonizFragment calls on its component.
 */
package ro.galnevo.zonizbeacon.presentation.aboutzoniz;

public interface AboutZonizFragmentInjector {
    void inject(AboutZonizFragment fragment);
}

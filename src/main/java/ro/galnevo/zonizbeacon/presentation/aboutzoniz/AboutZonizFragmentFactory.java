/*
 * Creates a new AboutZonizFragment on each call, using its no-argument constructor.
 */
package ro.galnevo.zonizbeacon.presentation.aboutzoniz;

import dagger.internal.Factory;

public final class AboutZonizFragmentFactory {
    public static AboutZonizFragment create(){
        return new AboutZonizFragment();
    }
}

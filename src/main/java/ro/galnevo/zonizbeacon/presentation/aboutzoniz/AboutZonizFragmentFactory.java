package ro.galnevo.zonizbeacon.presentation.aboutzoniz;

import lc.a_2;

public final class AboutZonizFragmentFactory implements a_2 {
    /**
     * Returns a new fragment on every call; no instance is cached or shared.
     */
    public static AboutZonizFragment create(){
        return new AboutZonizFragment();
    }
}

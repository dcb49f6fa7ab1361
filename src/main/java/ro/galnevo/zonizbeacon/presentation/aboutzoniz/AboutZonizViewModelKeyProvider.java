package ro.galnevo.zonizbeacon.presentation.aboutzoniz;

import lc.a_2;

import sb.b_2;

public final class AboutZonizViewModelKeyProvider implements a_2 {

    // The view model's class name serves as its map key.
    public static String getViewModelKey(){
        // Renaming the view model means updating the name string too, or the key drifts.
        String className = AboutZonizViewModelNames.getViewModelClassName();
        return b_2.c(className);
    }
}

/*
 * Returns the fully qualified AboutZonizViewModel class name as a fixed string.
 */
package ro.galnevo.zonizbeacon.presentation.aboutzoniz;

public final class AboutZonizViewModelNames {

    public static String getViewModelClassName(){
        return "ro.galnevo.zonizbeacon.presentation.aboutzoniz.AboutZonizViewModel";
    }
}

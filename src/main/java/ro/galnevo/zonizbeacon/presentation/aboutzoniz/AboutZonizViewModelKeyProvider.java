package ro.galnevo.zonizbeacon.presentation.aboutzoniz;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class AboutZonizViewModelKeyProvider {

    // The view model's class name serves as its map key.
    public static String getViewModelKey(){
        // Renaming the view model means updating the name string too, or the key drifts.
        String className = AboutZonizViewModelNames.getViewModelClassName();
        return Preconditions.checkNotNullFromProvides(className);
    }
}

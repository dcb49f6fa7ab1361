package ro.galnevo.zonizbeacon.presentation.activereservations;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ActiveReservationsViewModelKeyProvider {

    // The view model's class name serves as its map key.
    public static String getViewModelKey(){
        // Renaming the view model means updating the name string too, or the map key drifts.
        String className = ActiveReservationsViewModelNames.getViewModelClassName();
        return Preconditions.checkNotNullFromProvides(className);
    }
}

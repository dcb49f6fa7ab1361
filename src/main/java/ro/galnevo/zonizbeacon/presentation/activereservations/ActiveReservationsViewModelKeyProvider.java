package ro.galnevo.zonizbeacon.presentation.activereservations;

import lc.a_2;

import sb.b_2;

public final class ActiveReservationsViewModelKeyProvider implements a_2 {

    // The view model's class name serves as its map key.
    public static String getViewModelKey(){
        // Renaming the view model means updating the name string too, or the map key drifts.
        String className = ActiveReservationsViewModelNames.getViewModelClassName();
        return b_2.c(className);
    }
}

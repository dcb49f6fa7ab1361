package ro.galnevo.zonizbeacon.presentation.orderdetails;

import dagger.internal.Preconditions;

public final class OrderDetailsViewModelNameResolver implements dagger.internal.Factory {

    /**
     * Provides the view model class name.
     */
    public static String resolveViewModelClass(){
        // Passes the fully qualified name from OrderDetailsViewModelName to Preconditions.c unchanged.
        return Preconditions.checkNotNullFromProvides(OrderDetailsViewModelName.viewModelClassName());
    }

}

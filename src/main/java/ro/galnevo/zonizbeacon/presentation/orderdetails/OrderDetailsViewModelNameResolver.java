package ro.galnevo.zonizbeacon.presentation.orderdetails;

import dagger.internal.Preconditions;

public final class OrderDetailsViewModelNameResolver {

    /**
     * Provides the view model class name.
     */
    public static String resolveViewModelClass(){
        // Passes the fully qualified name from OrderDetailsViewModelName to
        // Preconditions.checkNotNullFromProvides unchanged.
        return Preconditions.checkNotNullFromProvides(OrderDetailsViewModelName.viewModelClassName());
    }

}

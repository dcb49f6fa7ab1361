package ro.galnevo.zonizbeacon.presentation.orderdetails;

import sb.b_2;

public final class OrderDetailsViewModelNameResolver implements lc.a_2 {

    /**
     * Provides the view model class name.
     */
    public static String resolveViewModelClass(){
        // Passes the fully qualified name from OrderDetailsViewModelName to b_2.c unchanged.
        return b_2.c(OrderDetailsViewModelName.viewModelClassName());
    }

}

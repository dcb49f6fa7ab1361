package ro.galnevo.zonizbeacon.presentation.shop.productdetails;

public final class ProductDetailsViewModelKeyProvider implements lc.a_2 {

    /**
     * Returns the view model key derived from its class name.
     */
    public static String getViewModelKey() {
        return sb.b_2.c(ProductDetailsViewModelClassName.getViewModelClassName());
    }
}

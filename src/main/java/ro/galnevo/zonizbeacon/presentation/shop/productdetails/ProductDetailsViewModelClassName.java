package ro.galnevo.zonizbeacon.presentation.shop.productdetails;

public final class ProductDetailsViewModelClassName {

    /**
     * Returns the fully qualified name of the view model class.
     */
    public static String getViewModelClassName() {
        return "ro.galnevo.zonizbeacon.presentation.shop.productdetails.ProductDetailsViewModel";
    }
}

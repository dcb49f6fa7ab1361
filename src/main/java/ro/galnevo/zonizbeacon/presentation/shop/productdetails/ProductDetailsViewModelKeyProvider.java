package ro.galnevo.zonizbeacon.presentation.shop.productdetails;

public final class ProductDetailsViewModelKeyProvider {

    /**
     * Returns the view model key derived from its class name.
     */
    public static String getViewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ProductDetailsViewModelClassName.getViewModelClassName());
    }
}

package ro.galnevo.zonizbeacon.presentation.shop.productdetails;

/**
 * Injector for ProductDetailsFragment.
 */
public interface ProductDetailsFragmentInjector {

    /**
     * Injects members into the given fragment.
     */
    void injectProductDetailsFragment(ProductDetailsFragment productDetailsFragment);
}

package ro.galnevo.zonizbeacon.presentation.orderdetails;

/**
 * InjectableViewBindingFragment casts the object returned by generatedComponent() to this type
 * before calling inject, so that object must implement it.
 */
public interface OrderDetailsFragmentInjector {

    /**
     * Injects the members for OrderDetailsFragment.
     *
     * @param injectableInjector The target fragment for injection
     */
    public void inject(OrderDetailsFragment injectableInjector);
}

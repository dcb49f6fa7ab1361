package ro.galnevo.zonizbeacon.presentation.orders;

/**
 * HiltViewBindingFragment casts the component from generatedComponent() to this before injecting.
 */
public interface OrdersFragmentInjector {
    void inject(OrdersFragment fragment);
}

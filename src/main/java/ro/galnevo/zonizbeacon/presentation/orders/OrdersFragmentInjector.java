package ro.galnevo.zonizbeacon.presentation.orders;

/**
 * HiltViewBindingFragment casts the component from d() to this before injecting.
 */
public interface OrdersFragmentInjector {
    void inject(OrdersFragment fragment);
}

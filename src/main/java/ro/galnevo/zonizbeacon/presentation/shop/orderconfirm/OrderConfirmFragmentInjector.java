package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm;

/**
 * The component from generatedComponent() is cast to this type in injectOnce, so it must implement
 * it.
 */
public interface OrderConfirmFragmentInjector {
  void inject(OrderConfirmFragment fragment);
}

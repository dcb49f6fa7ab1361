/*
 * Injects PushService members when the messaging service is created. onCreate calls inject before
 * super.onCreate, so injected fields are in place before the superclass runs. inject fetches the
 * component from a ServiceComponentManager, built lazily under componentLock, and hands the cast
 * instance to PushServiceInjector once.
 */
package ro.galnevo.zonizbeacon.repository;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltPushServiceBase extends FirebaseMessagingService implements GeneratedComponentManager {
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  HiltPushServiceBase() {
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  // Runs the member injection only once per instance.
  protected void inject() {
    if (!injected) {
      injected = true;
      PushServiceInjector injector = ((PushServiceInjector) generatedComponent());
      HiltPushServiceBase uncheckedService = (HiltPushServiceBase)this;
      // The explicit PushService cast throws ClassCastException if this instance is of another
      // class.
      PushService unsafeService = (PushService) UnsafeCasts.unsafeCast(uncheckedService);
      injector.injectService(unsafeService);
    }
  }
}

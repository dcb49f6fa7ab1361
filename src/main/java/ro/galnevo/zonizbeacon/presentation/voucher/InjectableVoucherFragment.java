/*
 * Base activity for VoucherActivity that runs Hilt field injection once a context is available.
 * The constructor registers a listener whose callback calls injectIfNeeded, which gets the
 * component through getComponentManager and calls inject on it as a VoucherActivityInjector. The
 * component manager is built lazily and only once, under double-checked locking, and the injected
 * flag stops injection from running twice. The default view model factory is routed through Hilt's
 * activity factory.
 */
package ro.galnevo.zonizbeacon.presentation.voucher;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

import app.viewstate.ViewBindingActivity;
import app.viewstate.ViewState;

import dagger.hilt.internal.GeneratedComponentManager;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;

public abstract class InjectableVoucherFragment<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding> extends ViewBindingActivity<T, VM, VB> implements GeneratedComponentManager {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The constructor is package-private, so only classes in this package can extend it.
   */
  InjectableVoucherFragment() {
    registerInjectListener();
  }

  private void registerInjectListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      // The volatile field makes the first null check see a finished manager, and the lock lets
      // only one thread create it.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (injected) {
      return;
    }
    // The flag is set before inject is called, so any later context callback returns at once.
    injected = true;
    ((VoucherActivityInjector) generatedComponent()).inject((VoucherActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the superclass default factory, which it receives as its
    // fallback.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

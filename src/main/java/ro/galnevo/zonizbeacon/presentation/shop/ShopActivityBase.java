/*
 * Connects the shop activity to a Hilt activity component. The constructor registers a
 * context-available listener that calls inject, which hands the activity to ShopActivityComponent
 * once. generatedComponent goes through a component manager that is built lazily under a lock.
 * ViewModel creation goes through DefaultViewModelFactories, with the superclass factory as the
 * delegate.
 */
package ro.galnevo.zonizbeacon.presentation.shop;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;

import app.viewstate.ToolbarActivity;
import app.viewstate.ViewState;

public abstract class ShopActivityBase<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding> extends ToolbarActivity<T, VM, VB> implements GeneratedComponentManager {
  /**
   * Volatile, so the unlocked first check in componentManager sees a fully built instance.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the component call, so injection happens at most once, even if a context becomes
   * available again.
   */
  private boolean injected = false;

  ShopActivityBase() {
    _internalInit();
  }

  // Injects the activity as soon as its context becomes available.
  private void _internalInit() {
    // Registered in the constructor so the listener is in place before the activity's context is
    // first made available; dependencies are set when that listener runs.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Returns the generated ComponentManager.
   */
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the lock is taken only while no manager exists, and the inner check
    // stops a second creation.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the ActivityComponentManager. Override this method if you want an alternative implementation.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The cast to ShopActivityComponent throws ClassCastException if the component does not
    // implement it.
    if (!injected) {
      injected = true;
      ((ShopActivityComponent) generatedComponent()).injectShopActivity(
          (ShopActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

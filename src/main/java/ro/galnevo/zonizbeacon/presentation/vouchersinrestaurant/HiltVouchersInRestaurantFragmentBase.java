/*
 * Wires a restaurant voucher fragment into Hilt. Attaching the fragment builds one context wrapper
 * around the host context and then injects members through the component, cast to
 * VouchersInRestaurantFragmentInjector. After that, getContext returns the wrapper while the
 * fragment is attached, and view models come from Hilt's fragment factory. The component manager
 * is created on first request, whether that comes from inject or from an outside caller of
 * generatedComponent, and is then kept for the fragment's lifetime.
 */
package ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.viewbinding.ViewBinding;

import app.viewstate.ViewState;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

public abstract class HiltVouchersInRestaurantFragmentBase<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding> extends ViewBindingFragment<T, VM, VB> implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  /**
   * Marked volatile because componentManager reads it outside the lock; without it a thread could
   * see a partly built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Created once from super.getContext(); later calls reuse it, even if super.getContext()
      // changes.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Null while detached, even after the first wrap.
    if (super.getContext() == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the delegate, so view models outside Hilt's handling
    // still come from it.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Rejects a second onAttach(Activity) call with a different activity, since the cached wrapper
    // is bound to the first activity.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    // The context wrapper is built before inject, so getContext already returns the wrapper while
    // injection runs.
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // AndroidX's onAttach(Context) forwards to onAttach(Activity) when there is a host activity,
    // so this path and the one above can both run; inject's flag stops the second pass.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Each call wraps a fresh value from super.onGetLayoutInflater with this fragment rather than
    // reusing contextWrapper.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: after the first creation no lock is taken, and the re-check inside
    // the lock keeps a second thread from building another manager.
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    // Overridable, but componentManager calls it at most once per instance.
    return new FragmentComponentManager(this);
  }

  // Runs the member injection only once per instance.
  protected void inject() {
    if (!injected) {
      // Setting the flag first means an exception from injectFragment leaves the instance marked
      // as injected.
      injected = true;
      VouchersInRestaurantFragmentInjector injector = ((VouchersInRestaurantFragmentInjector) generatedComponent());
      HiltVouchersInRestaurantFragmentBase<?, ?, ?> uncheckedFragment = (HiltVouchersInRestaurantFragmentBase<?, ?, ?>)this;
      // UnsafeCasts bridges the generic self type; the explicit VouchersInRestaurantFragment cast
      // throws ClassCastException if this instance is of another class.
      VouchersInRestaurantFragment unsafeFragment = (VouchersInRestaurantFragment) UnsafeCasts.unsafeCast(uncheckedFragment);
      injector.injectFragment(unsafeFragment);
    }
  }
}

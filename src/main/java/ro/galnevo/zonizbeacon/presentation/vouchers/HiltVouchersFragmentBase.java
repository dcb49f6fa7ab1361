/*
 * Connects a voucher fragment to Hilt dependency injection. On attach the host context is wrapped
 * with this fragment, and members are injected once through the fragment component, cast to
 * VouchersFragmentInjector. getContext and onGetLayoutInflater hand out wrapped contexts, so
 * lookups made through them reach this fragment's component. View models are created through
 * Hilt's fragment factory. The component manager is built lazily on first use and shared by every
 * later call.
 */
package ro.galnevo.zonizbeacon.presentation.vouchers;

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

public abstract class HiltVouchersFragmentBase<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding> extends ViewBindingFragment<T, VM, VB> implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  /**
   * volatile so that a thread skipping the lock in componentManager still sees a fully constructed
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Built once from super.getContext() and then reused, so later changes to super.getContext()
      // are not picked up.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Returns null while detached, even if a cached wrapper exists.
    if (super.getContext() == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the superclass factory, which stays the fallback for view models Hilt
    // does not provide.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // A second onAttach(Activity) call with a different activity fails here, because the cached
    // wrapper would still point at the first one.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // AndroidX's onAttach(Context) also calls onAttach(Activity) when a host activity exists, so
    // both overloads can run in one attach; the injected flag limits injection to one pass.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Each call wraps a new context around the superclass inflater rather than reusing
    // contextWrapper.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the unlocked read avoids synchronizing once the manager exists, and
    // the second check stops two racing threads from each creating one.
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
    return new FragmentComponentManager(this);
  }

  // Runs the member injection only once per instance.
  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so if injection throws, later calls do not retry
      // it.
      injected = true;
      VouchersFragmentInjector injector = ((VouchersFragmentInjector) generatedComponent());
      HiltVouchersFragmentBase<?, ?, ?> uncheckedFragment = (HiltVouchersFragmentBase<?, ?, ?>)this;
      // The wildcard cast plus UnsafeCasts bridge the generic type; the explicit VouchersFragment
      // cast throws ClassCastException if this instance is of another class.
      VouchersFragment unsafeFragment = (VouchersFragment) UnsafeCasts.unsafeCast(uncheckedFragment);
      injector.injectFragment(unsafeFragment);
    }
  }
}

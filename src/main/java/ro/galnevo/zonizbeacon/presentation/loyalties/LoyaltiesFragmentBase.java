/*
 * Adds Hilt injection to the loyalties fragment, a ViewBindingFragment typed by state T, view
 * model VM and binding VB. On attach, a single ContextWrapper is made around the host context, and
 * a lazily created FragmentComponentManager yields the component that injects the concrete
 * LoyaltiesFragment. The wrapper backs getContext, a new wrapper backs each inflater, and the Hilt
 * factory supplies view models.
 */
package ro.galnevo.zonizbeacon.presentation.loyalties;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.viewstate.ViewState;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

public abstract class LoyaltiesFragmentBase<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends androidx.viewbinding.ViewBinding>
    extends ViewBindingFragment<T, VM, VB> implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Created lazily and reused afterwards; getContext only hands it out while the superclass still
   * has a context.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Captures whatever super.getContext() returns at first use, which is why callers only reach
      // this once a host context is present.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Returns null while detached, even once the wrapper exists.
    if (super.getContext() == null) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The Hilt factory receives the superclass default factory as its delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // If an earlier wrapper exists, its activity must be the one now attaching; otherwise
    // checkState throws IllegalStateException.
    dagger.hilt.internal.Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    // Both attach overloads end the same way; the null check and the injected flag make repeated
    // calls harmless.
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // A separate wrapper is built per inflater so inflated views resolve to this fragment's
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    // The first check avoids locking once set, and the second inside the lock prevents two
    // managers from being created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    // Protected hook that decides which manager getComponentManager stores.
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Flipped before injecting, so the injector runs at most once per instance on the attach
      // path.
      injected = true;
      ((LoyaltiesFragmentInjector) generatedComponent()).injectLoyaltiesFragment((LoyaltiesFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}

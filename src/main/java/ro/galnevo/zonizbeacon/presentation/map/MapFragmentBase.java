/*
 * Injects MapFragment through Hilt and hands it a context wrapped by FragmentComponentManager. On
 * attach, the host context is wrapped once and cached in baseContext. The lazily built component
 * is then cast to MapFragmentInjector and given this fragment. getContext and the layout inflater
 * expose wrapped contexts, so code and inflated views resolve through the fragment's component.
 * The injected flag limits injection to one pass.
 */
package ro.galnevo.zonizbeacon.presentation.map;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

import app.viewstate.ViewState;

public abstract class MapFragmentBase<T extends ViewState,
                                      VM extends RxAwareStateViewModel<T>,
                                      VB extends ViewBinding> extends ViewBindingFragment<T, VM, VB> implements GeneratedComponentManager {
  /**
   * This wrapper is built once and never cleared, so any later attach must be to the same
   * activity.
   */
  private ContextWrapper baseContext;

  // Generated Component holder state.
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  // Whether the fragment has already been injected.
  private boolean injected = false;

  private void initializeContext() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Returns null while detached, even if a wrapper was created during an earlier attach.
    if (super.getContext() == null) {
      return null;
    }
    initializeContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = baseContext;
    // The check throws when a context wrapped during an earlier attach belongs to a different
    // activity, that is, when one fragment instance is reattached to another host.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    // Both attach callbacks reach this call, and the injected flag turns any second call into a
    // no-op.
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // A fresh wrapper around the inflater is built on each call. Unlike getContext, nothing is
    // cached here.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking on the volatile field yields a single manager, even when the first
    // calls arrive concurrently.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  protected void injectFragment() {
    if (!injected) {
      // The flag is set first, so later calls skip. The cast assumes this instance is a
      // MapFragment.
      injected = true;
      ((MapFragmentInjector) generatedComponent()).injectMapFragment((MapFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}

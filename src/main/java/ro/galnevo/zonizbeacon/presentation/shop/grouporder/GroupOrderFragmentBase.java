/*
 * Connects a toolbar view-binding fragment to Dagger Hilt. On attach, the host context is wrapped
 * once, and inject() asks the lazily built component to fill in the GroupOrderFragment's members.
 * The same component supplies the default view model factory and wraps layout inflation. The
 * wrapper and the component outlive a detach, so attaching to a different activity is refused.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ToolbarBindingFragment;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.viewstate.ViewState;

/**
 * Base class of {@link GroupOrderFragment} that sets up the component context and injects the fragment.
 */
public abstract class GroupOrderFragmentBase<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding> extends
    ToolbarBindingFragment<T, VM, VB> implements GeneratedComponentManager {
  // Holds the ContextWrapper created around the base context
  private ContextWrapper baseContext;

  // Holds the ComponentManager, lazily initialized and reused
  private volatile FragmentComponentManager componentManager;

  // Provides safe publication of the componentManager instance
  private final Object componentLock = new Object();

  // Whether the fragment has already been injected
  private boolean injected = false;

  /**
   * The wrapper is built on first use and never cleared, so every later attach reuses it, which is
   * why onAttach(Activity) compares its activity first.
   */
  private void initContext() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Null while detached, even after the first attach.
    if (super.getContext() == null) {
      return null;
    }
    initContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The snapshot is taken before initContext: null means a first attach, and otherwise the
    // wrapper's activity must equal the new one or the check fails with the message below.
    ContextWrapper wrappedContext = baseContext;
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // One attach can pass through both overloads, so initContext and inject rely on their null
    // check and injected flag to run their work once.
    initContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Inflated views get a context wrapper tied to this fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The volatile field gives a lock-free fast path, and the repeated null check under the lock
   * keeps concurrent callers to a single manager.
   */
  public final FragmentComponentManager componentManager() {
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
   * Creates the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Marked before injecting, so repeat calls do nothing. The component must implement
      // GroupOrderFragmentInjector and this object must be a GroupOrderFragment, or the casts
      // fail.
      injected = true;
      ((GroupOrderFragmentInjector) generatedComponent()).inject((GroupOrderFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}

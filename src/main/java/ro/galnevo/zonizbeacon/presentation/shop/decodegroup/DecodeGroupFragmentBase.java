/*
 * Connects a view-binding fragment to Dagger Hilt. On attach, the host context is wrapped once,
 * and inject() asks the lazily built component to fill in the DecodeGroupFragment's members. The
 * same component backs view model creation and layout inflation. The wrapper and the component
 * last as long as the fragment object, so attaching to a different activity is refused.
 */
package ro.galnevo.zonizbeacon.presentation.shop.decodegroup;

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
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.viewstate.ViewState;

/**
 * Base class of {@link DecodeGroupFragment} that sets up the component context and injects the fragment.
 */
public abstract class DecodeGroupFragmentBase<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding> extends
    ViewBindingFragment<T, VM, VB> implements GeneratedComponentManager {
  // Holds the ContextWrapper created around the base context
  private ContextWrapper baseContext;

  // Holds the ComponentManager, lazily initialized and reused
  private volatile FragmentComponentManager componentManager;

  // Provides safe publication of the componentManager instance
  private final Object componentLock = new Object();

  // Whether the fragment has already been injected
  private boolean injected = false;

  /**
   * The wrapper is made only once and is kept across detach, so onAttach(Activity) checks that a
   * later host is the same activity.
   */
  private void initContext() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Returns null while detached, even once a wrapper exists.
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
    // The field is read before initContext, so null means a first attach; otherwise the existing
    // wrapper must belong to this activity or the check fails with the message below.
    ContextWrapper wrappedContext = baseContext;
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Both attach overloads may run for one attach, so initContext and inject have to tolerate
    // repeat calls, which their null check and injected flag give them.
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
    // Wraps the inflater's context so views inflated for this fragment reach its component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Double-checked locking: the volatile read skips the lock once the manager is set, and the
   * second check inside the lock stops two threads from each creating one.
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
      // The flag is set before injecting, so repeat calls do nothing. The component must implement
      // DecodeGroupFragmentInjector and this object must be a DecodeGroupFragment, or the casts
      // fail.
      injected = true;
      ((DecodeGroupFragmentInjector) generatedComponent()).inject((DecodeGroupFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}

package ro.galnevo.zonizbeacon.presentation.restaurants;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.viewstate.ViewState;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

/**
 * Base for RestaurantsListFragment. It supplies a wrapped context, an inflater and a component
 * manager, and injects on attach.
 */
public abstract class BaseRestaurantsFragment<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends androidx.viewbinding.ViewBinding>
    extends ViewBindingFragment<T, VM, VB>
    implements GeneratedComponentManager {

  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /**
   * Built once from whatever super.getContext() returns at that moment. Later calls keep the same
   * wrapper.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /**
   * Returns the context. Will return {@code null} if the {@link BaseRestaurantsFragment} has
   * not been attached to a parent.
   */
  @Override
  public Context getContext() {
    // Returns null while detached, even once the wrapper exists.
    if (super.getContext() == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // This check must run before ensureContextWrapper. A null wrapper means a first attach and
    // passes. Otherwise the wrapper's context from FragmentComponentManager.findActivity must be
    // this same activity.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContextWrapper();
    inject();
  }

  /**
   * The Context path of attach. inject() is guarded, so reaching it from both attach paths injects
   * only once.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The inflater is built from FragmentComponentManager.createContextWrapper's result rather than
    // from the plain super.onGetLayoutInflater inflater.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Double-checked with a volatile field, so at most one manager is created.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Injects this fragment only once through the generated component.
  protected void inject() {
    // One-time guard. The casts throw ClassCastException if generatedComponent() is not a
    // RestaurantsListFragmentInjector or this is not a RestaurantsListFragment.
    if (!injected) {
      injected = true;
      ((RestaurantsListFragmentInjector) generatedComponent()).inject((RestaurantsListFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}

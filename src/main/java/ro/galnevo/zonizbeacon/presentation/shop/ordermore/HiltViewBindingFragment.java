/*
 * Gives a ViewBinding fragment Hilt support. It wraps the attached context, builds a component
 * manager lazily, and injects the fragment's dependencies once it attaches. The wrapped context
 * and inflater expose this fragment's component to code that uses them. The default ViewModel
 * factory is routed through Hilt.
 */
package ro.galnevo.zonizbeacon.presentation.shop.ordermore;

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

public abstract class HiltViewBindingFragment<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding>
    extends ViewBindingFragment<T, VM, VB> implements GeneratedComponentManager {

  /**
   * Built once from the first attached context and kept afterwards. onAttach(Activity) rejects a
   * later Activity that differs from the one it wraps.
   */
  private ContextWrapper hiltContext;

  // Lazily created in componentManager().
  private volatile FragmentComponentManager componentManager;

  // Lock used to guard the componentManager Object creation
  private final Object componentLock = new Object();

  /**
   * Set before injection runs, so a second onAttach call skips injection.
   */
  private boolean injected = false;


  private void initializeComponentContext() {
    if (hiltContext == null) {
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Null while detached, even once the wrapper exists.
    if (super.getContext() == null) {
      return null;
    }
    initializeComponentContext();
    return hiltContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt wraps the default factory so that Hilt-aware view models can be created, while the
    // default factory handles other view models.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = hiltContext;
    // The wrapper is tied to the first Activity, so attaching to another one would hand out a
    // stale component. A retained fragment therefore fails here.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // second check inside the lock stops two threads from creating it twice.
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
   * Subclasses can override this to provide a different manager, and the override runs at most
   * once.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Injects this fragment's dependencies only once.
  protected void inject() {
    // Both onAttach overloads call inject, and one attach can run both of them, so this flag keeps
    // injection to a single pass.
    if (!injected) {
      injected = true;
      ((OrderMoreFragmentInjector) generatedComponent()).injectFragment((OrderMoreFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}

/*
 * Base fragment that lazily builds a dependency component and injects itself once on attach,
 * casting itself to BottomDetailsFragment for BottomDetailsInjector. Both onAttach overloads first
 * wrap the host context through initContext, then call injectIfNeeded. getContext and
 * onGetLayoutInflater hand out contexts wrapped with this fragment. The wrapper and the injected
 * flag are never reset, so a later attach reuses them.
 */
package ro.galnevo.zonizbeacon.presentation.bottomdetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

public abstract class HiltBottomDetailsFragmentBase<T extends app.viewstate.ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding> extends ViewBindingFragment<T, VM, VB> implements GeneratedComponentManager {
  private final Object componentLock = new Object();

  /**
   * Volatile for the double-checked creation in componentManager.
   */
  private volatile FragmentComponentManager componentManager;

  private boolean injected;

  private ContextWrapper contextWrapper;

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Lazily creates the component manager of this Fragment.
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
   * Inject this Fragment if it has not already been injected. This method is a no-op if it has already been called.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so the other onAttach overload, or a later reattach,
      // does not inject again.
      injected = true;
      BottomDetailsInjector injector = (BottomDetailsInjector) generatedComponent();
      injector.inject(((BottomDetailsFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null while detached, even if a wrapper was built earlier.
    if (super.getContext() == null) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  private void initContext() {
    if (contextWrapper == null) {
      // Built only once from the first attached context; later calls keep it even if the host
      // context changes.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Throws IllegalStateException if an earlier wrapper belongs to another activity, as when a
    // fragment instance outlives its activity and is attached to a new one.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Builds a fresh wrapper around the inflater on each call, separate from the cached
    // contextWrapper.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}

/*
 * Connects the settings fragment to a Hilt fragment component. When the fragment attaches, it
 * wraps the host context with FragmentComponentManager and then injects itself once through
 * SettingsFragmentComponent. getContext and onGetLayoutInflater return wrappers bound to this
 * fragment, so lookups and inflated views see its component and not the bare activity context. The
 * component manager is built lazily under a lock, and ViewModel creation goes through Hilt's
 * factory.
 */
package ro.galnevo.zonizbeacon.presentation.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

import app.viewstate.ViewState;

public abstract class SettingsFragmentBase<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding> extends ViewBindingFragment<T, VM, VB> implements GeneratedComponentManager {
  /**
   * Created on the first attach or getContext call and reused after that; nothing in this class
   * resets it, so it stays tied to the first host.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile, so the unlocked null check in componentManager never sees a half-built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Makes inject a one-shot even though onAttach can run more than once over the fragment's life.
   */
  private boolean injected = false;

  private void initContext() {
    // Only the first call wraps; later calls keep the old wrapper even if the base context has
    // changed, which is why onAttach(Activity) checks the host.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // While detached there is no base context, so this returns null instead of wrapping null.
    if (super.getContext() == null) {
      return null;
    } else {
      initContext();
      return componentContext;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory as the delegate, so both Hilt ViewModels and ordinary
    // ViewModels can be requested from this fragment.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the generated ComponentManager.
   */
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once a manager exists, and the inner
    // check stops two racing threads from each creating one.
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
   * Creates the FragmentComponentManager. Override this method if you want an alternative implementation.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initContext, so it is non-null only on a repeat attach; a repeat attach to a
    // different activity makes findActivity return the old one, and checkState throws
    // IllegalStateException.
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The wrapper must exist before inject, because injection resolves the component through this
    // fragment.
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
    // Inflated views also get a context that carries this fragment's component, not just callers
    // of getContext.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  // Injects the fragment only once, on the first attach.
  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a failing injection is not retried on a later attach;
      // a component that does not implement SettingsFragmentComponent fails the cast with
      // ClassCastException.
      injected = true;
      ((SettingsFragmentComponent) generatedComponent()).injectSettingsFragment(
          (SettingsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    // The first call here creates the component manager through componentManager.
    return componentManager().generatedComponent();
  }
}

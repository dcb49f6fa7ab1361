/*
 * Connects the cart fragment to a Hilt fragment component. Attaching wraps the host context with
 * FragmentComponentManager, then injects through CartFragmentComponent once. The wrapped context
 * is what getContext returns and what the layout inflater uses, so code in this fragment resolves
 * its component. The component manager is created lazily with double-checked locking, and the
 * default ViewModel factory delegates to the superclass factory through DefaultViewModelFactories.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart;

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

public abstract class CartFragmentBase<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding> extends ViewBindingFragment<T, VM, VB> implements GeneratedComponentManager {
  /**
   * Set once, by the first initContext call; nothing in this class resets it afterwards.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile, so the unlocked null check in componentManager is reliable across threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * One-shot flag for inject, since either onAttach overload may run more than once.
   */
  private boolean injected = false;

  private void initContext() {
    // A wrapper that already exists is kept as it is; onAttach(Activity) guards against it
    // pointing at a different activity.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Returns null while detached, when there is no base context, even if a wrapper exists.
    if (super.getContext() == null) {
      return null;
    } else {
      initContext();
      return componentContext;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt ViewModels and plain ViewModels both resolve through this factory, with the superclass
    // factory as the fallback delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the generated ComponentManager.
   */
  public final FragmentComponentManager componentManager() {
    // The first check avoids locking after creation; the second, inside the lock, stops two
    // threads from creating two managers.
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
    // Non-null only on a repeat attach; attaching to another activity then fails checkState with
    // IllegalStateException.
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The wrapper must exist before inject, because injection reaches the component through this
    // fragment.
    initContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Unlike the Activity overload, this overload does not check whether the host has changed.
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps the inflater's context, so views inflated here get a context that carries this
    // fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  // Injects the fragment only once, on the first attach.
  protected void inject() {
    if (!injected) {
      // The flag is set before the component call, so a failed injection is never retried; a
      // component without CartFragmentComponent fails the cast with ClassCastException.
      injected = true;
      ((CartFragmentComponent) generatedComponent()).injectCartFragment(
          (CartFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    // The first call creates the manager through componentManager.
    return componentManager().generatedComponent();
  }
}

/*
 * Gives a view-binding fragment its Hilt wiring. It creates one FragmentComponentManager lazily
 * under double-checked locking. It also wraps both the fragment's context and its layout inflater
 * in Hilt's context wrapper. On attach, it injects the fragment once through the generated
 * component, cast to CreateOrderFragmentInjector. ViewModels are obtained through Hilt's fragment
 * factory, with the superclass factory passed in as the fallback.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Fragment base that provides the Hilt component and injects {@link CreateOrderFragment} on attach.
 */
public abstract class HiltViewBindingFragment<T extends app.viewstate.ViewState, VM extends ro.galnevo.zonizbeacon.base.RxAwareStateViewModel<T>, VB extends androidx.viewbinding.ViewBinding> extends ro.galnevo.zonizbeacon.presentation.ViewBindingFragment<T, VM, VB> implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Marked volatile so that the unlocked null check in componentManager() sees a manager that is
   * fully built.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper componentContext;

  /**
   * Guards against injecting twice. AndroidX's onAttach(Context) also calls the deprecated
   * onAttach(Activity) when there is a host activity, so both overloads reach inject().
   */
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // The first check avoids taking the lock once the manager exists; the second check, inside the
    // lock, stops two threads from each creating one.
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
    return new FragmentComponentManager(this);
  }

  private void initializeComponentContext() {
    // The wrapper is built only once and then reused for the rest of this fragment instance's
    // life.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Before attach there is no base context, so null is returned instead of wrapping nothing.
    if (super.getContext() == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed as the delegate for ViewModels that Hilt itself does not
    // provide.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Throws IllegalStateException if a wrapper already exists for a different activity, which is
    // what happens when a retained fragment is re-attached to a new activity.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null  || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
    // Views inflated through this inflater get a context that can reach the fragment's Hilt
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  protected void inject() {
    if (!injected) {
      // The object generatedComponent() returns must implement CreateOrderFragmentInjector, or this
      // cast throws during attach.
      injected = true;
      ((ro.galnevo.zonizbeacon.presentation.shop.createorder.CreateOrderFragmentInjector) generatedComponent()).injectMembers((ro.galnevo.zonizbeacon.presentation.shop.createorder.CreateOrderFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}

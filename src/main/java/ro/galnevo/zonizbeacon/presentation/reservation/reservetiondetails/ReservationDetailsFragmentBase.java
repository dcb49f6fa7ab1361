/*
 * Adds Hilt injection to the reservation details fragment. Both onAttach overloads wrap the host
 * context once and call inject(). inject() takes the component from the lazily built
 * FragmentComponentManager, casts it to ReservationDetailsFragmentInjector and passes the fragment
 * to it. getContext and onGetLayoutInflater return contexts tied to this fragment, and the
 * ViewModel factory is routed through Hilt. The wrapper and the injected flag are never cleared,
 * so a reattach through the Activity overload must target the same activity.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.viewstate.ViewState;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

/** Hilt base class for ReservationDetailsFragment. */
public abstract class ReservationDetailsFragmentBase<
        T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding>
    extends ViewBindingFragment<T, VM, VB> implements GeneratedComponentManager {
  /**
   * Built lazily from the framework context and reused afterwards; onAttach(Activity) compares its
   * activity with the one being attached.
   */
  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Lets inject() run its body only once, however many times onAttach is called.
   */
  private boolean injected = false;

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Wraps super.getContext(); calling the overridden getContext here would recurse back into
      // this method.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /**
   * Returns null while detached, even after an earlier attach. Else the same wrapper is returned.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on a first attach, because the wrapper is null; on a reattach it throws an
    // IllegalStateException unless the wrapper resolves to the same activity object.
    Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    ensureContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // No activity check is made here, so an existing wrapper from an earlier attach is reused
    // unchanged.
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Builds a fresh wrapper on every call around the superclass inflater's context, bound to this
    // fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the outer check avoids the lock once the manager exists, and the
    // inner check prevents a second creation under contention.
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

  protected void inject() {
    if (injected) {
      return;
    }
    // Marked before the injector call, so a throwing injection leaves the flag set and is not
    // attempted again.
    injected = true;
    ((ReservationDetailsFragmentInjector) generatedComponent())
        .injectFragment((ReservationDetailsFragment) UnsafeCasts.unsafeCast(this));
  }
}

/*
 * Base fragment that creates its dependency component on demand and injects itself once when
 * attached, casting itself to CalendarFragment for CalendarInjector. Each onAttach overload wraps
 * the host context through initContext before calling injectIfNeeded. getContext and
 * onGetLayoutInflater return contexts wrapped with this fragment. The cached wrapper and the
 * injected flag stay set across detach, so a reattach reuses them.
 */
package ro.galnevo.zonizbeacon.presentation.calendar;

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

public abstract class HiltCalendarFragmentBase<T extends app.viewstate.ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding> extends ViewBindingFragment<T, VM, VB> implements GeneratedComponentManager {
  private final Object componentLock = new Object();

  /**
   * Volatile so the double-checked lock in componentManager publishes one manager to every thread.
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
      // Marked before injecting, so the other onAttach overload and any reattach skip a second
      // injection.
      injected = true;
      CalendarInjector injector = (CalendarInjector) generatedComponent();
      injector.inject(((CalendarFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null while detached, even after the first attach.
    if (super.getContext() == null) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  private void initContext() {
    if (contextWrapper == null) {
      // Created once from the first attached context and kept afterwards, even across later
      // attaches.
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
    // Fails with IllegalStateException when a wrapper already exists for a different activity, as
    // when this instance is reattached to a new host.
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
    // Wraps a new context around the inflater on each call, apart from the cached contextWrapper.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}

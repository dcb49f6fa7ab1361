/*
 * Adds field injection and component wiring to a ScheduleFragment. Both onAttach overloads build a
 * context wrapper once through FragmentComponentManager and then call inject. inject casts the
 * lazily created component to ScheduleFragmentInjector and passes it this fragment. Layout
 * inflaters and the default view-model factory also go through Hilt helpers, so views and view
 * models made for the fragment use the same component. componentManager is created once under a
 * lock and is shared by generatedComponent and inject.
 */
package ro.galnevo.zonizbeacon.presentation.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

/**
 * Base of the schedule fragment that wraps its context and injects it through the fragment component.
 */
public abstract class ScheduleFragmentBase<T extends app.viewstate.ViewState, VM extends RxAwareStateViewModel<T>, VB extends androidx.viewbinding.ViewBinding> extends ViewBindingFragment<T, VM, VB> implements GeneratedComponentManager {
  /**
   * volatile so that a manager assigned inside the lock is fully visible to threads that read it
   * in componentManager's first, unlocked null check.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Private lock object that guards only the one-time creation of componentManager.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call inject, so this flag keeps field injection to at most one run per
   * fragment instance.
   */
  private boolean injected = false;

  /**
   * Built once and then reused. It is never reset here, so a later attach keeps the first wrapper.
   */
  private ContextWrapper contextWrapper;

  private void initializeContextWrapper() {
    // Creates the wrapper only on the first call. Later calls keep the original wrapper even if
    // the base context has changed, which onAttach(Activity) checks for.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Returns null when there is no base context, even if a wrapper exists.
    if (super.getContext() == null) {
      return null;
    }
    // Built lazily here so the first non-null base context seen by either getContext or onAttach
    // is the one that gets wrapped.
    initializeContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory wraps the framework's default factory, which is passed in as the
    // delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    // super runs first so the fragment is attached before the wrapper and injection need its
    // context.
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A wrapper left from an earlier attach must resolve to this same activity. If a retained
    // fragment is reattached to a new activity, checkState throws an IllegalStateException with
    // this message.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The wrapper must exist before inject, because injection goes through generatedComponent.
    initializeContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // This Context overload has no same-activity check. It only builds the wrapper if it is
    // missing and then injects.
    super.onAttach(context);
    initializeContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Unlike contextWrapper, a new wrapper around the inflater from super is created on each call.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // The first null check avoids taking the lock once the manager is set. The second check,
    // inside the lock, stops two threads that both passed the first check from each creating a
    // manager.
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
   * An overridable hook. componentManager calls it at most once per instance, so an override
   * supplies the only manager the fragment uses.
   */
  protected FragmentComponentManager createComponentManager(
  ) {
    return new FragmentComponentManager(this);
  }

  /**
   * The object returned by generatedComponent() must implement ScheduleFragmentInjector, or the
   * cast throws ClassCastException. The flag is set before injecting, so a failed injection is not
   * retried.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ScheduleFragmentInjector) generatedComponent()).inject((ScheduleFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}

/*
 * Adds Hilt injection to the reservation activity. The constructor registers a context-available
 * listener, and that listener calls injectActivity. injectActivity gets the component from the
 * lazily built ActivityComponentManager, casts it to ReservationActivityInjector and passes this
 * activity to it. The injected flag limits this to one injection per instance, and the ViewModel
 * factory is routed through Hilt.
 */
package ro.galnevo.zonizbeacon.presentation.reservation;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.viewstate.ViewBindingActivity;
import app.viewstate.ViewState;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;

/** Hilt base class for ReservationActivity. */
public abstract class ReservationActivityBase<
        T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding>
    extends ViewBindingActivity<T, VM, VB> implements GeneratedComponentManager {
  /**
   * Stays null until componentManager() first runs; volatile so a thread that skips the lock still
   * sees a fully published reference.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  ReservationActivityBase() {
    // Registering in the constructor means the listener is in place before the activity receives
    // its context, so injection runs as soon as the context is available.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectActivity();
          }
        });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the unlocked check serves the usual case, and the check inside the
    // lock stops two threads from both creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    // A repeated context-available callback returns here, so fields are injected at most once per
    // activity instance.
    if (injected) {
      return;
    }
    // The flag is set before the injector call, so if that call throws, a later callback does not
    // retry it.
    injected = true;
    ((ReservationActivityInjector) generatedComponent())
        .injectActivity((ReservationActivity) UnsafeCasts.unsafeCast(this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the framework default factory to Hilt, which returns the factory this activity
    // actually uses for its view models.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}

/*
 * Adds Hilt injection to the registration activity, a ViewBindingActivity typed by state T, view
 * model VM and binding VB. Its constructor registers a context-available listener, and that
 * listener injects the concrete RegisterActivity through the component of a lazily built
 * ActivityComponentManager. View models come from the Hilt activity factory.
 */
package ro.galnevo.zonizbeacon.presentation.login;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.viewstate.ViewBindingActivity;
import app.viewstate.ViewState;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;

public abstract class RegisterActivityBase<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends androidx.viewbinding.ViewBinding>
    extends ViewBindingActivity<T, VM, VB> implements dagger.hilt.internal.GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  RegisterActivityBase() {
    // Injection waits for this listener because the constructor runs before the activity has a
    // context.
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    // A volatile field plus double-checked locking creates the manager once, even if several
    // threads call this.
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

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set first, so later listener calls skip injection. The cast needs a component
      // implementing RegisterActivityInjector.
      injected = true;
      ((RegisterActivityInjector) generatedComponent()).injectRegisterActivity((RegisterActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

/*
 * Makes MainActivity injectable through Hilt. The constructor registers a listener, and once the
 * activity has a context that listener runs injectActivity. injectActivity asks the lazily built
 * component manager for its component, casts it to MainActivityInjector and passes this activity
 * as a MainActivity. The same manager also serves the view model factory override, and the
 * injected flag limits injection to one pass.
 */
package ro.galnevo.zonizbeacon.presentation.main;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;

import app.viewstate.ViewBindingActivity;
import app.viewstate.ViewState;

public abstract class HiltMainActivityBase<T extends ViewState,
                                           VM extends RxAwareStateViewModel<T>,
                                           VB extends ViewBinding> extends ViewBindingActivity<T, VM, VB> implements GeneratedComponentManager {
  // Generated Component holder state.
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  // Whether the activity has already been injected.
  private boolean injected = false;

  /**
   * The constructor is package-private, so only classes in this package can extend this base. The
   * listener is registered here so it is already in place before the activity first receives a
   * context.
   */
  HiltMainActivityBase() {
    super();
    addInjectionCallback();
  }

  // Injects the activity once a context is available to it.
  private void addInjectionCallback() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    // This is double-checked locking. The volatile read skips the lock once the manager exists,
    // and the second check under the lock stops two racing threads from each building a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
    if (!injected) {
      // The flag is set before injecting, so a repeated callback does nothing. The cast assumes
      // the concrete instance is a MainActivity.
      injected = true;
      ((MainActivityInjector)generatedComponent()).injectMainActivity(((MainActivity)UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the default factory, so view models registered with the
    // component are built through it.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

package ro.galnevo.zonizbeacon.presentation.login;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.viewstate.ViewBindingActivity;
import app.viewstate.ViewState;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;

/**
 * Subclasses must be RegisterActivity, because injectIfNeeded casts this to that type.
 */
public abstract class RegisterActivityBase<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends g1.a_2>
    extends ViewBindingActivity<T, VM, VB> implements rb.b_2 {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  RegisterActivityBase() {
    addContextListener();
  }

  private void addContextListener() {
    q(new b.b_2() {
      @Override
      public void a(Context context) {
        // However often this callback fires, the injected flag limits injection to one run.
        injectIfNeeded();
      }
    });
  }

  @Override
  public final Object d() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking. The volatile field lets other threads see only a fully built
    // manager.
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
      // The flag is set before injecting, so a failing injection is never retried.
      injected = true;
      ((RegisterActivityInjector) d()).injectRegisterActivity((RegisterActivity) rb.d_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return pb.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}

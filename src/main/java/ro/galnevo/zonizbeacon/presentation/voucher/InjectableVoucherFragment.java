package ro.galnevo.zonizbeacon.presentation.voucher;

import android.content.Context;

import g1.a_2;

import app.viewstate.ViewBindingActivity;
import app.viewstate.ViewState;

import rb.b_2;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;

/**
 * Lazily builds its component and injects the activity at most once per instance.
 */
public abstract class InjectableVoucherFragment<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends a_2> extends ViewBindingActivity<T, VM, VB> implements b_2 {
  /**
   * volatile lets the double-checked read in getComponentManager see a fully built manager without
   * taking the lock.
   */
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Injection waits for the callback registered here instead of running inside the constructor.
   */
  InjectableVoucherFragment() {
    registerInjectListener();
  }

  private void registerInjectListener() {
    q(new b.b_2() {
      @Override
      public void a(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public final Object d() {
    return getComponentManager().d();
  }

  public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  protected void injectIfNeeded() {
    if (injected) {
      return;
    }
    // The flag is set before injecting, so a repeated callback returns early, even after a failed
    // inject.
    injected = true;
    ((VoucherActivityInjector) d()).inject((VoucherActivity) rb.d_2.a(this));
  }

  @Override
  public androidx.lifecycle.c0_2.b_2 s() {
    return pb.a_2.a(this, super.s());
  }
}

package ro.galnevo.zonizbeacon.presentation.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.c0_2;

import dagger.hilt.android.internal.managers.f_2;

import rb.b_2;
import rb.c_2;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

/**
 * Base of the schedule fragment that wraps its context and injects it through the fragment component.
 */
public abstract class ScheduleFragmentBase<T extends kf.h_2, VM extends RxAwareStateViewModel<T>, VB extends g1.a_2> extends ViewBindingFragment<T, VM, VB> implements b_2 {
  /**
   * Volatile so the double-checked locking in componentManager() hands other threads a fully built
   * instance.
   */
  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both attach callbacks call inject(), and this flag makes the second call do nothing.
   */
  private boolean injected = false;

  private ContextWrapper contextWrapper;

  private void initializeContextWrapper() {
    // Built once. Later calls keep the first wrapper even if the base context changes.
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.A(), this);
    }
  }

  @Override
  public Context A() {
    // Returns null only when there is neither a base context nor a wrapper. Once a wrapper exists,
    // it is returned even if the base context is null.
    if (super.A() == null && contextWrapper == null) {
      return null;
    }
    initializeContextWrapper();
    return contextWrapper;
  }

  @Override
  public c0_2.b_2 B() {
    return pb.a_2.b(
        this, super.B());
  }

  @Override
  public void C0(Activity activity) {
    super.C0(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // This passes on the first attach, when there is no wrapper yet, or when the wrapper maps back
    // to this same activity. A retained fragment reattached elsewhere fails here.
    c_2.c(contextWrapper == null || f_2.e(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Runs after the check, so the check sees the wrapper from any earlier attach.
    initializeContextWrapper();
    inject();
  }

  @Override
  public void D0(Context context) {
    super.D0(context);
    initializeContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater P0(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.P0(savedInstanceState);
    return LayoutInflater.from(f_2.c(localInflater, this));
  }

  @Override
  public final Object d() {
    return componentManager().d();
  }

  public final f_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two managers.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * componentManager() calls this at most once per fragment instance.
   */
  protected f_2 createComponentManager(
  ) {
    return new f_2(this);
  }

  /**
   * The object returned by d() must implement ScheduleFragmentInjector, or the cast throws
   * ClassCastException. The flag is set before injecting, so a failed injection is not retried.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ScheduleFragmentInjector) d()).inject((ScheduleFragment) rb.d_2.a(this));
    }
  }
}

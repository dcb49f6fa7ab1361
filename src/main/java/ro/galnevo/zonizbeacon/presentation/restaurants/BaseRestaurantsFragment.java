package ro.galnevo.zonizbeacon.presentation.restaurants;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.c0_2;

import dagger.hilt.android.internal.managers.f_2;

import app.viewstate.ViewState;

import rb.b_2;
import rb.c_2;
import rb.d_2;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

/**
 * Base for RestaurantsListFragment. It supplies a wrapped context, an inflater and a component
 * manager, and injects on attach.
 */
public abstract class BaseRestaurantsFragment<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends g1.a_2>
    extends ViewBindingFragment<T, VM, VB>
    implements b_2 {

  private ContextWrapper contextWrapper;

  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /**
   * Built once from whatever super.A() returns at that moment. Later calls keep the same wrapper.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.A(), this);
    }
  }

  /**
   * Returns the context. Will return {@code null} if the {@link BaseRestaurantsFragment} has
   * not been attached to a parent.
   */
  @Override
  public Context A() {
    // Once the wrapper exists, it is returned even if super.A() is null again.
    if (super.A() == null && contextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public c0_2.b_2 B() {
    return pb.a_2.b(this, super.B());
  }

  @Override
  public void C0(Activity activity) {
    super.C0(activity);
    ContextWrapper wrapper = contextWrapper;
    // This check must run before ensureContextWrapper. A null wrapper means a first attach and
    // passes. Otherwise the wrapper's context from f_2.e must be this same activity.
    c_2.c(
        wrapper == null || f_2.e(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContextWrapper();
    inject();
  }

  /**
   * The Context path of attach. inject() is guarded, so reaching it from both attach paths injects
   * only once.
   */
  @Override
  public void D0(Context context) {
    super.D0(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater P0(Bundle savedInstanceState) {
    // The inflater is built from f_2.c's result rather than from the plain super.P0 inflater.
    return LayoutInflater.from(f_2.c(super.P0(savedInstanceState), this));
  }

  @Override
  public final Object d() {
    return getComponentManager().d();
  }

  /**
   * Double-checked with a volatile field, so at most one manager is created.
   */
  public final f_2 getComponentManager() {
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
   * Creates a new component manager {@link f_2}.
   */
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  // Injects this fragment only once through the generated component.
  protected void inject() {
    // One-time guard. The casts throw ClassCastException if d() is not a
    // RestaurantsListFragmentInjector or this is not a RestaurantsListFragment.
    if (!injected) {
      injected = true;
      ((RestaurantsListFragmentInjector) d()).inject((RestaurantsListFragment) d_2.a(this));
    }
  }
}

package ro.galnevo.zonizbeacon.presentation.shop.createorder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Fragment base that provides the Hilt component and injects {@link CreateOrderFragment} on attach.
 */
public abstract class HiltViewBindingFragment<T extends kf.h_2, VM extends ro.galnevo.zonizbeacon.base.RxAwareStateViewModel<T>, VB extends g1.a_2> extends ro.galnevo.zonizbeacon.presentation.ViewBindingFragment<T, VM, VB> implements rb.b_2 {
  /**
   * Volatile, so the double-checked creation below publishes a fully built manager to other
   * threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper componentContext;

  private boolean injected = false;

  @Override
  public final Object d() {
    return componentManager().d();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked again under the lock, so two threads cannot both create a manager.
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

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Before attach there is no base context to wrap, so null is returned instead of a wrapper.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return pb.a_2.b(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A second attach must target the same activity, because the wrapper was built for the first
    // one.
    rb.c_2.c(wrapper == null  || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Both onAttach overloads can run for one attach; the injected flag limits injection to a
    // single pass.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Views inflated here see the component context rather than the bare one.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  protected void inject() {
    if (!injected) {
      // The object d() returns must implement CreateOrderFragmentInjector, or this cast throws
      // during attach.
      injected = true;
      ((ro.galnevo.zonizbeacon.presentation.shop.createorder.CreateOrderFragmentInjector) d()).injectMembers((ro.galnevo.zonizbeacon.presentation.shop.createorder.CreateOrderFragment) rb.d_2.a(this));
    }
  }
}

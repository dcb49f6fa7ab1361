/*
 * Connects PaymentOptionsFragment to Hilt's fragment component. When attached it wraps the host
 * context once and lazily creates a single FragmentComponentManager. It then injects the fragment
 * one time via PaymentOptionsFragment_GeneratedInjector. That wrapped context is returned by
 * getContext and also used for layout inflation, so lookups and views go through the component.
 * The ViewModel factory puts Hilt's lookup in front of the superclass default, and injection
 * depends on an onAttach overload having run first.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.viewstate.ViewState;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

public abstract class Hilt_PaymentOptionsFragment<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends androidx.viewbinding.ViewBinding> extends ViewBindingFragment<T, VM, VB> implements GeneratedComponentManager {
  /**
   * Built the first time it is needed and never cleared. It therefore still points at the first
   * host when onAttach(Activity) checks a later attach.
   */
  private ContextWrapper baseContext;

  /**
   * volatile so other threads never see a half-built manager through the double-checked lock
   * below.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stays true after detach, so a reattached instance is not injected again.
   */
  private boolean injected;

  private void initializeComponentContext() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // With no host context, null is returned instead of wrapping null.
    if (super.getContext() == null) {
      return null;
    }
    initializeComponentContext();
    return baseContext;
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = baseContext;
    // Throws IllegalStateException if the fragment was already attached to a different activity,
    // since baseContext still wraps that one.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! "
      + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectIfNeeded();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    // Inflates through a wrapper around this fragment, so inflated views can reach its component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // The unlocked check keeps the fast path lock-free after creation; the locked check keeps
    // creation to a single manager under races.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  protected void injectIfNeeded() {
    if (!injected) {
      // Setting the flag first turns a repeat call into a no-op. Such a repeat can come from
      // AndroidX invoking onAttach(Activity) inside onAttach(Context). The casts need a component
      // implementing PaymentOptionsFragment_GeneratedInjector and an instance that is a
      // PaymentOptionsFragment, or ClassCastException is thrown.
      injected = true;
      ((PaymentOptionsFragment_GeneratedInjector) generatedComponent()).injectFragment((PaymentOptionsFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}

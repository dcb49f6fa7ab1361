/*
 * Base fragment that connects a ViewBindingFragment to Hilt by wrapping its context, layout
 * inflater and default ViewModel factory with Hilt's fragment helpers, then injecting itself once
 * on attach. The component comes from a FragmentComponentManager that is built lazily under a lock
 * and shared by generatedComponent and injectOnce. Each onAttach builds the context wrapper before
 * injecting, so the wrapper is in place when injection runs. injectOnce casts the component to
 * OrderConfirmFragmentInjector and this fragment to OrderConfirmFragment, so any other subclass
 * fails with ClassCastException.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

public abstract class HiltViewBindingFragment<T extends app.viewstate.ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding>
        extends ViewBindingFragment<T, VM, VB> implements GeneratedComponentManager {

    private ContextWrapper contextWrapper;
    /**
     * volatile so that the unlocked first null check in getComponentManager sees a fully built
     * manager published by another thread.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Guards creation in getComponentManager so that at most one manager is made.
     */
    private final Object componentLock = new Object();
    /**
     * Set before the inject call, so a repeated onAttach does not inject again. It also stays true
     * if inject throws.
     */
    private boolean injected = false;

    /**
     * Built at most once from super.getContext(). Later calls keep the first wrapper even if
     * super's context changes.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    /**
     * Returns null while super has no context, even once the wrapper is built.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    /**
     * Returns Hilt's fragment factory built around super's default factory, so ViewModels asked
     * for without an explicit factory go through Hilt.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // This runs before ensureContextWrapper, so only a wrapper left from an earlier attach can
        // be non-null here. If that wrapper belongs to another activity, checkState throws
        // IllegalStateException.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        // Unlike the Activity overload, this one has no same-activity check; it builds the wrapper
        // if it is missing and injects once.
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper is built on each call, unlike getContext, which reuses its single cached
        // wrapper.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(original, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: once the manager is set, the fast path skips the lock. The
        // second check inside the lock stops two threads that both saw null from each making a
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

    /**
     * Creates the component manager used by {@link #getComponentManager()}.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            // The flag is set before the component is fetched, so a re-entrant call during
            // injection returns at once.
            injected = true;
            ((OrderConfirmFragmentInjector) generatedComponent())
                    .inject((OrderConfirmFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}

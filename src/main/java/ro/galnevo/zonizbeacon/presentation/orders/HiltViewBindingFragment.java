package ro.galnevo.zonizbeacon.presentation.orders;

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

import app.viewstate.ViewState;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

/**
 * Wraps the attached context and injects the fragment only once; subclasses reach injection
 * through injectIfNeeded.
 */
public abstract class HiltViewBindingFragment<T extends ViewState, VM extends RxAwareStateViewModel<T>,
        VB extends ViewBinding> extends ViewBindingFragment<T, VM, VB> implements GeneratedComponentManager {

    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public Context getContext() {
        // Returns null while detached, even if an earlier wrapper exists.
        if (super.getContext() == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Created once per fragment; later calls keep the first wrapper.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Wraps the context and injects the fragment. Attaching to a different activity than the one the
     * context wrapper was created for is rejected.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check runs before ensureContextWrapper, so on the first attach the wrapper is still
        // null and the condition holds.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    /** Wraps the context and injects the fragment. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    /**
     * Generated component for this fragment, used to inject it from {@link #injectIfNeeded()}.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /** Lazily creates the component manager for this fragment. */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets other threads see a fully built manager
        // without taking the lock.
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
     * Creates the component manager returned from {@link #componentManager()}.
     */
    protected FragmentComponentManager createComponentManager() {
        // Called at most once per fragment, while holding componentLock.
        return new FragmentComponentManager(this);
    }

    /** Injects the member variables in the given Fragment, if they have not been injected yet. */
    protected void injectIfNeeded() {
        // The casts require the component to implement OrdersFragmentInjector and the fragment to
        // be an OrdersFragment; otherwise they throw ClassCastException.
        if (!injected) {
            // Set before injecting, so a second attach callback does not inject again.
            injected = true;
            ((OrdersFragmentInjector) generatedComponent()).inject((OrdersFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}

/*
 * Base class for the home expo fragment that ties it to Hilt. It wraps the fragment's context and
 * inflater so lookups resolve to the fragment's component, and it builds one
 * FragmentComponentManager on first use. On the first attach it injects the concrete
 * HomeExpoFragment through HomeExpoFragmentInjector, and view models come from Hilt's factory.
 * Each attach runs in order: the context wrapper is created, then injectIfNeeded pulls the
 * component from componentManager() and injects once.
 */
package ro.galnevo.zonizbeacon.presentation.expo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.viewstate.ViewState;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

/**
 * The cast in injectIfNeeded requires the runtime class to be HomeExpoFragment.
 */
public abstract class HiltHomeExpoFragment<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding>
    extends ViewBindingFragment<T, VM, VB>
    implements GeneratedComponentManager {

    /**
     * The wrapper is created lazily and is kept for as long as this fragment object exists.
     */
    private ContextWrapper componentContext;

    /**
     * The field is volatile so the unlocked read in componentManager() never sees a half-built
     * manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;

    private final Object componentLock = new Object();

    /**
     * This guard limits injection to the first attach.
     */
    private boolean injected = false;

    @Override
    public Context getContext() {
        if (super.getContext() == null) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper from an earlier attach must point at the same activity, otherwise the check
        // throws IllegalStateException.
        ContextWrapper contextWrapper = componentContext;
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be"
                + " retained.");
        // The wrapper is built before injection because injecting needs the fragment's component.
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Views inflated through this inflater resolve dependencies from this fragment's
        // component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while the cache is empty, and the inner
        // check stops a second manager from being built.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        // The flag is set before inject, so a failed inject is not attempted again on a later
        // attach.
        if (!injected) {
            injected = true;
            ((HomeExpoFragmentInjector) generatedComponent()).inject((HomeExpoFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}

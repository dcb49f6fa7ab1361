/*
 * Adds Hilt injection to the account fragment. The context and layout inflater are wrapped with
 * FragmentComponentManager, one component manager is created lazily, and on attach the component
 * is cast to AccountFragmentInjector to inject the AccountFragment subclass. Each onAttach
 * overload creates the shared contextWrapper before injecting. getContext hands back that wrapper
 * instead of the base context.
 */
package ro.galnevo.zonizbeacon.presentation.account;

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

/**
 * injectIfNeeded casts this to AccountFragment, so that must be the concrete subclass.
 */
public abstract class BaseAccountFragment<T extends app.viewstate.ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding> extends ViewBindingFragment<T, VM, VB> implements GeneratedComponentManager {

    /**
     * Created once from the base context, then reused by getContext and the onAttach(Activity)
     * check.
     */
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Flipped before injecting, so a later attach does not inject members a second time.
     */
    private boolean injected = false;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // With no base context yet, null is returned instead of building a wrapper around null.
        if (super.getContext() == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models come from Hilt's fragment factory, which falls back to the superclass
        // default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A first attach passes because no wrapper exists yet; a later attach must find the same
        // activity behind the existing wrapper, or IllegalStateException is thrown with this
        // message.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wrapping happens on every call, so views inflated here get the fragment's wrapped
        // context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Double-checked locking: the volatile field avoids locking after creation, and
                // this inner check prevents two managers under a race.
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

    // Members are injected only once, on the first attach.
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((AccountFragmentInjector) generatedComponent()).inject((AccountFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}

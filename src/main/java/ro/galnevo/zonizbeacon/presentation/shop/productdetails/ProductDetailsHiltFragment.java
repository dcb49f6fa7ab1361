package ro.galnevo.zonizbeacon.presentation.shop.productdetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

/**
 * Base for ProductDetailsFragment. Each instance keeps one context wrapper and one component
 * manager, and it is injected at most once.
 */
public abstract class ProductDetailsHiltFragment<T extends app.viewstate.ViewState, VM extends RxAwareStateViewModel<T>, VB extends androidx.viewbinding.ViewBinding> extends ViewBindingFragment<T, VM, VB> implements dagger.hilt.internal.GeneratedComponentManager {
    private ContextWrapper contextWrapper;

    private volatile FragmentComponentManager cachedComponentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // This returns null while super has no context, even after an earlier wrap.
        if (super.getContext() == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before ensureContextWrapper, so the check sees the wrapper from an earlier attach.
        // On the first attach it is null and the condition holds.
        ContextWrapper wrappedActivity = contextWrapper;
        dagger.hilt.internal.Preconditions.checkState(
                wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        // The wrapper is built before injectOnce runs.
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    // Wraps the inflater's context so that inflated views see the fragment's component.
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    /**
     * Returns the generated component.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Creates a new component manager that resolves the component in
     * {@link FragmentComponentManager#generatedComponent()}.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the {@link FragmentComponentManager} for this fragment, creating it on first use.
     */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. Volatile makes the unlocked read see a fully built manager, and
        // the second check under the lock limits createComponentManager to one call.
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /**
     * This method is called when the Fragment is attached.
     * <p>
     * It may be called multiple times; the fragment is injected only once.
     */
    protected void injectOnce() {
        if (!injected) {
            // Set before injecting, so a repeated attach never injects twice and a failed
            // injection is not retried.
            injected = true;
            ((ProductDetailsFragmentInjector) generatedComponent()).injectProductDetailsFragment((ProductDetailsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}

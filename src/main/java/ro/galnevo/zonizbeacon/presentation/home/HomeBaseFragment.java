package ro.galnevo.zonizbeacon.presentation.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.viewstate.ViewState;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

/**
 * A {@link ViewBindingFragment} that injects {@link HomeFragment} through its component.
 *
 * @param <T>  The state type emitted by the ViewModel.
 * @param <VM> The ViewModel producing the state.
 * @param <VB> A view binding for the fragment layout.
 */
public abstract class HomeBaseFragment<
        T extends ViewState,
        VM extends RxAwareStateViewModel<T>,
        VB extends ViewBinding>
        extends ViewBindingFragment<T, VM, VB>
        implements GeneratedComponentManager {
    /**
     * Guards the lazy creation of the component manager.
     */
    private final Object componentManagerLock = new Object();
    /**
     * Created lazily; access only through {@link #componentManager()}.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Shared by both attach callbacks, so injection runs once even when both are called.
     */
    private boolean injected = false;
    /**
     * Lazy initialized
     */
    private ContextWrapper contextWrapper;

    /**
     * Created once and kept; a later call never replaces an existing wrapper.
     */
    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null while there is no base context, even if a wrapper exists.
        if (super.getContext() == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Fails when a wrapper already exists for a different activity; the first attach, or a
        // repeat with the same activity, passes.
        Preconditions.checkState(wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // The wrapper is created before injection, the same order as in onAttach(Context).
        initContextWrapper();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initContextWrapper();
        injectFragment();
    }

    /**
     * Returns an inflater bound to the wrapped fragment context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking, as in GuidedToursBaseActivity: one manager per fragment, even
        // with concurrent callers.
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
     * Creates a new component manager {@link  FragmentComponentManager}.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects the fragment's dependencies; runs only once.
     */
    protected void injectFragment() {
        // Throws ClassCastException if the component does not implement HomeFragmentInjector or
        // this instance is not a HomeFragment.
        if (!injected) {
            injected = true;
            ((HomeFragmentInjector) generatedComponent()).inject((HomeFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}

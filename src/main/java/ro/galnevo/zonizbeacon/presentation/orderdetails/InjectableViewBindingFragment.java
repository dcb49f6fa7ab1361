package ro.galnevo.zonizbeacon.presentation.orderdetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.viewstate.ViewState;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

/**
 * Base class for OrderDetailsFragment. Whichever attach callback arrives first builds the context
 * wrapper and runs injection.
 */
public abstract class InjectableViewBindingFragment<
        T extends ViewState,
        VM extends RxAwareStateViewModel<T>,
        VB extends androidx.viewbinding.ViewBinding>
        extends ViewBindingFragment<T, VM, VB>
        implements GeneratedComponentManager {

    private ContextWrapper contextWrapper;
    /**
     * Ensures injection runs at most once per instance, even when both attach callbacks fire.
     */
    private boolean injected = false;

    // Lazily initialized by getComponentManager()
    private volatile FragmentComponentManager componentManager;

    /**
     * Guards the first creation of componentManager. That field is volatile, so a manager built
     * under this lock is fully visible to threads that read it without locking.
     */
    private final Object componentLock = new Object();

    @Override
    public void onAttach(Activity activity) {
        // The check below runs before initContextOnce. On the first attach contextWrapper is still
        // null and the check passes; on a later attach,
        // FragmentComponentManager.findActivity(contextWrapper) must return this same activity.
        super.onAttach(activity);

        // The fragment must not be attached again to a different activity
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Make sure [contextWrapper] exists
        initContextOnce();
        // Both attach callbacks reach this point, and the injected flag stops the second one from
        // injecting again.
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Make sure [contextWrapper] exists
        initContextOnce();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    private void initContextOnce() {
        // Built once from super.getContext(). Later calls keep this first wrapper even if
        // super.getContext() changes.
        if(contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    /**
     * Gets the Context for the Hilt view.
     * @return The associated Context.
     */
    @Override
    public Context getContext() {
        // Returns null while there is no host context, even if the wrapper was built earlier.
        if(super.getContext() == null) {
            return null;
        }
        initContextOnce();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Gets the component manager, creating it on first use.
     *
     * @return the component manager of this fragment.
     */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking. The unlocked read skips the lock once the manager is set; the
        // second read under the lock stops two threads from each creating one.
        if(componentManager == null) {
            synchronized (componentLock) {
                if(componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Returns a new instance of the component manager.
     * @return the {@link FragmentComponentManager}.
     */
    protected FragmentComponentManager createComponentManager() {
        // Called at most once per instance, from getComponentManager while holding componentLock.
        return new FragmentComponentManager(this);
    }

    /**
     * Injects [OrderDetailsFragment](OrderDetailsFragment.java) once.
     */
    protected void injectOnce() {
        // generatedComponent() must return an OrderDetailsFragmentInjector and
        // UnsafeCasts.unsafeCast(this) an OrderDetailsFragment, or the casts throw
        // ClassCastException.
        if(!this.injected) {
            // The flag is set before inject is called, so a reentrant call does not inject twice,
            // and a failed inject is never retried.
            this.injected = true;
            ((OrderDetailsFragmentInjector) generatedComponent()).inject((OrderDetailsFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}

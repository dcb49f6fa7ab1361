/*
 * Makes a view-binding fragment get its dependencies from Hilt: on attach it wraps the host
 * context once, then asks the fragment component for an OnBoardingFragmentInjector and injects
 * itself. The component comes from a FragmentComponentManager created lazily behind componentLock.
 * getContext, the layout inflater and the default ViewModel factory all route through Hilt's
 * fragment helpers. The wrapper and the injected flag last for the fragment's lifetime, so an
 * instance attaches to one activity only.
 */
package ro.galnevo.zonizbeacon.presentation.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

import app.viewstate.ViewState;

public abstract class HiltOnBoardingFragment<T extends ViewState, VM extends RxAwareStateViewModel<T>,
        VB extends androidx.viewbinding.ViewBinding> extends ViewBindingFragment<T, VM, VB>
        implements GeneratedComponentManager {

    // ContextWrapper for this Fragment, lazily created from the Activity's context
    private ContextWrapper componentContext;
    /**
     * Volatile so that a thread reading it outside componentLock sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    // Whether the members of this Fragment have already been injected.
    private boolean injected = false;

    /**
     * Wraps super.getContext() only once; later calls reuse the wrapper, so the activity found
     * through it stays the one first attached.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(
                    super.getContext(),
                    this
            );
        }
    }

    @Override
    public Context getContext() {
        // While detached, returns null instead of wrapping a null context.
        if (super.getContext() == null) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels requested without an explicit factory go through Hilt's fragment factory,
        // which is handed super's factory as its fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivityContext = componentContext;
        // Passes on the first attach, when no wrapper exists yet, or when the wrapper already
        // holds this activity; a different activity fails here because the wrapper is never
        // rebuilt.
        Preconditions.checkState(
                wrappedActivityContext == null
                        || FragmentComponentManager.findActivity(wrappedActivityContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        // Both onAttach(Activity) and onAttach(Context) reach here; the injected flag limits
        // injection to the first of them.
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // A new wrapper is built around super's inflater on every call, unlike getContext, which
        // reuses componentContext.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(
                        super.onGetLayoutInflater(savedInstanceState),
                        this
                )
        );
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        // The first check skips the lock once the manager exists; the second, inside the lock,
        // stops two threads that both saw null from creating two managers.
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
     * Protected so a subclass can supply its own manager; componentManager calls it at most once
     * per fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so if injectFragment throws, a later attach does
            // not retry it.
            injected = true;
            ((OnBoardingFragmentInjector) generatedComponent()).injectFragment(
                    (OnBoardingFragment) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}

package ro.galnevo.zonizbeacon.presentation.guidedtours;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.viewstate.ViewBindingActivity;
import app.viewstate.ViewState;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;

/**
 * A {@link ViewBindingActivity} that injects {@link GuidedToursActivity} through its component.
 *
 * @param <T>  The state type emitted by the ViewModel.
 * @param <VM> The ViewModel producing the state.
 * @param <VB> A view binding for the Activity layout.
 */
public abstract class GuidedToursBaseActivity<
        T extends ViewState,
        VM extends RxAwareStateViewModel<T>,
        VB extends ViewBinding>
        extends ViewBindingActivity<T, VM, VB>
        implements GeneratedComponentManager {
    /**
     * Guards the lazy creation of the component manager.
     */
    private final Object componentManagerLock = new Object();
    /**
     * Created lazily; access only through {@link #componentManager()}.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Set before the inject call, so a repeated context callback or a direct call does nothing.
     */
    private boolean injected = false;

    GuidedToursBaseActivity() {
        // Registered in the constructor, before any lifecycle callback can fire.
        registerInjectCallback();
    }

    /**
     * Injects the activity as soon as its context becomes available.
     */
    private void registerInjectCallback() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                GuidedToursBaseActivity.this.injectActivity();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field publishes the finished manager to other
        // threads, and the second null test stops two threads from each creating one.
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
     * Creates a new component manager for this activity.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * Injects the activity's dependencies; runs only once.
     */
    protected void injectActivity() {
        // Throws ClassCastException if the component does not implement GuidedToursInjector or
        // this instance is not a GuidedToursActivity.
        if (!injected) {
            injected = true;
            ((GuidedToursInjector) generatedComponent()).inject((GuidedToursActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

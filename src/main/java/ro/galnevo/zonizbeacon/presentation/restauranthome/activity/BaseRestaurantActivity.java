package ro.galnevo.zonizbeacon.presentation.restauranthome.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.viewstate.ViewBindingActivity;
import app.viewstate.ViewState;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;

/**
 * Base for RestaurantActivity. It owns the lazily built component manager and triggers injection
 * once a context exists.
 */
public abstract class BaseRestaurantActivity<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends androidx.viewbinding.ViewBinding>
        extends ViewBindingActivity<T, VM, VB>
        implements dagger.hilt.internal.GeneratedComponentManager {


    /**
     * Volatile, so a manager published by one thread is seen fully built by other threads in the
     * double-checked read below.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it. The callback is
     * registered here, before any context is available.
     */
    BaseRestaurantActivity() {
        setupInjection();
    }

    private void setupInjection() {
        // Injects as soon as a context is available.
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked: the lock is taken only while the field is still null, and at most one
     * manager is created.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Injects this activity only once through the generated component.
    protected void inject() {
        // The flag stops later context callbacks from injecting twice. The casts throw
        // ClassCastException if generatedComponent() or this is not of the expected type.
        if (!injected) {
            injected = true;
            ((RestaurantActivityInjector) generatedComponent()).inject((RestaurantActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * super.getDefaultViewModelProviderFactory() is passed in, so the inherited default still takes
     * part.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }
}

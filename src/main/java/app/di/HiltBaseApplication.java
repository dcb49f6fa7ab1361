/*
 * Application base class that lazily builds the app's dependency component through Hilt's
 * ApplicationComponentManager. It injects the application object before the rest of start-up runs.
 * generatedComponent() is the only way callers reach the component, and onCreate is the first
 * place it is used.
 */
package app.di;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import ro.galnevo.zonizbeacon.ZonizApplication;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentManager {

    /**
     * The supplier runs only when the manager first needs a component; the manager keeps the
     * result, so one component exists per application instance.
     */
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override public Object get() {
                    // The module is given this application so component bindings can reach the
                    // application Context.
                    return DaggerZonizAppComponent.builder()
                            .applicationContextModule(new ApplicationContextModule(HiltBaseApplication.this))
                            .build();
                }
            });

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * The casts require the built component to implement ApplicationInjector and this object to be
     * a ZonizApplication at runtime, otherwise ClassCastException. Injection runs before
     * super.onCreate(), so fields are set first.
     */
    @Override
    public void onCreate() {
        ((ApplicationInjector) generatedComponent())
                .injectApplication((ZonizApplication) UnsafeCasts.unsafeCast(this));
        super.onCreate();
    }
}

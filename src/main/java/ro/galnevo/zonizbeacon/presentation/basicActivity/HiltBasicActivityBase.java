/*
 * Base activity that builds a dependency component on first use and injects itself once, as soon
 * as its context becomes available. The constructor registers a context listener that calls
 * injectIfNeeded. That method gets the component through componentManager, casts it to
 * BasicActivityInjector and passes itself in as a ZonizBasicActivity. The lazily created component
 * manager and the injected flag are the state these calls share.
 */
package ro.galnevo.zonizbeacon.presentation.basicActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBasicActivityBase extends AppCompatActivity implements GeneratedComponentManager {
  private final Object componentLock = new Object();
  
  /**
   * Volatile so the double-checked creation in componentManager publishes one instance to every
   * thread.
   */
  private volatile ActivityComponentManager componentManager;
  
  private boolean injected;
  
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
  
  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so a later call returns at once even if the first inject throws.
      injected = true;
      BasicActivityInjector injector = (BasicActivityInjector) generatedComponent();
      injector.inject(((ZonizBasicActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Injects the activity as soon as a context is available.
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        HiltBasicActivityBase.this.injectIfNeeded();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  /**
   * Package-private, so only subclasses in this package can extend it.
   */
  HiltBasicActivityBase() {
    registerContextListener();
  }
}

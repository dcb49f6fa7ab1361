/*
 * Makes CampaignCategoryActivity injectable through Hilt. A listener added in the constructor
 * fires when the activity gets its context and calls injectActivity. injectActivity takes the
 * component from a lazily created manager, casts it to CampaignCategoryActivityInjector and
 * injects this activity. The same manager backs the view model factory override, and the injected
 * flag limits injection to one run.
 */
package ro.galnevo.zonizbeacon.presentation.new_campaigncategory;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;

import app.viewstate.ViewBindingActivity;
import app.viewstate.ViewState;

public abstract class CampaignCategoryActivityBase<T extends ViewState,
                                                   VM extends RxAwareStateViewModel<T>,
                                                   VB extends ViewBinding> extends ViewBindingActivity<T, VM, VB> implements GeneratedComponentManager {
  // Generated Component holder state.
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  // Whether the activity has already been injected.
  private boolean injected = false;

  /**
   * With a package-private constructor, subclasses must live in this package. Registering the
   * listener here means it exists before a context is delivered.
   */
  CampaignCategoryActivityBase() {
    super();
    addInjectionCallback();
  }

  // Injects the activity once a context is available to it.
  private void addInjectionCallback() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: once the manager is set, the volatile read avoids locking, and the
    // inner check stops concurrent first calls from creating two managers.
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

  protected void injectActivity() {
    if (!injected) {
      // The flag is set before the call, so a repeated context callback is ignored. The cast
      // assumes the instance is a CampaignCategoryActivity.
      injected = true;
      ((CampaignCategoryActivityInjector)generatedComponent()).injectCampaignCategoryActivity(((CampaignCategoryActivity)UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory is wrapped with Hilt's activity factory, so component-registered view
    // models are created through it.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

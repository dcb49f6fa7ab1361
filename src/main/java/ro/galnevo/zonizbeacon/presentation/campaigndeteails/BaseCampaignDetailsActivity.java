/*
 * Base class that wires Hilt into the campaign details activity: it owns the activity's component
 * manager and injects members into the concrete CampaignDetailsActivity at most once. The
 * constructor registers a context-available listener, so injection runs when ComponentActivity
 * dispatches that event during onCreate, before subclass code that follows super.onCreate. The
 * default view-model factory is the superclass default passed through Hilt's activity factory.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import app.viewstate.ViewBindingActivity;
import app.viewstate.ViewState;

import dagger.hilt.internal.GeneratedComponentManager;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;

public abstract class BaseCampaignDetailsActivity<T extends ViewState, VM extends RxAwareStateViewModel<T>,VB extends ViewBinding> extends
        ViewBindingActivity<T, VM,VB> implements GeneratedComponentManager {
 
	
	
	private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
	private final Object componentLock = new Object();
	private boolean injected = false;
	  /**
	   * Package-private, so only classes in this package can extend it; registering here puts the
	   * listener in place before onCreate.
	   */
	  BaseCampaignDetailsActivity() {
		    super();
		    registerOnContextAvailableListener();
		  }
	  private void registerOnContextAvailableListener() {
		    addOnContextAvailableListener(
		        new androidx.activity.contextaware.OnContextAvailableListener() {
		          @Override
		          public void onContextAvailable(Context context) {
		            injectIfNecessary();
		          }
		        });
	 }
	 
	 
	 @Override
	 public final Object generatedComponent() {
		    return getComponentManager().generatedComponent();
	  }
	  
	 public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
		    // Checked outside and again inside the lock on the volatile field, so racing threads
		    // still build only one manager.
		    if (componentManager == null) {
		      synchronized (componentLock) {
		        if (componentManager == null) {
		          componentManager = createComponentManager();
		        }
		      }
		    }
		    return componentManager;
	    }
	 protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
		    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
		  }
	 protected void injectIfNecessary() {
		    // Setting the flag before inject makes later context events and re-entrant calls
		    // no-ops.
		    if (!injected) {
		      injected = true;
		      ((CampaignDetailsActivityComponent) generatedComponent()).inject((CampaignDetailsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
		    }
	 }

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
	return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,	super.getDefaultViewModelProviderFactory());
		}
}

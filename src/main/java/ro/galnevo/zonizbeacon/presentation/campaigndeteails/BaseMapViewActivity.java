/*
 * Base activity, extending AppCompatActivity directly, that owns a Hilt activity component manager
 * and injects members into the concrete MapViewActivity once, from a context-available listener
 * registered in the constructor. Because of the cast in injectIfNecessary, the subclass must be
 * MapViewActivity, and the default view-model factory goes through Hilt's activity factory.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseMapViewActivity extends androidx.appcompat.app.AppCompatActivity implements GeneratedComponentManager {
 
	
	
	private volatile ActivityComponentManager componentManager;
	private final Object componentLock = new Object();
	private boolean injected = false;
	  /**
	   * Package-private constructor; the listener must be registered here, before onCreate
	   * dispatches context availability.
	   */
	  BaseMapViewActivity() {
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
	  
	 public final ActivityComponentManager getComponentManager() {
		    // Checked outside and inside the lock, so racing threads build one manager.
		    if (componentManager == null) {
		      synchronized (componentLock) {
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
	
	 protected void injectIfNecessary() {
		    // The flag is set first, so repeated context events inject only once.
		    if (!injected) {
		    	injected = true;
		      ((MapViewActivityComponent) generatedComponent()).inject((MapViewActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
		    }
	 }

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
	return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,	super.getDefaultViewModelProviderFactory());
		}
}

package ro.galnevo.zonizbeacon.presentation.campaigndeteails;

import android.content.Context;

import androidx.lifecycle.c0_2;

import dagger.hilt.android.internal.managers.a_2;

import rb.b_2;

public abstract class BaseMapViewActivity extends androidx.appcompat.app.c_2 implements b_2 {
 
	
	
	private volatile a_2 componentManager;
	private final Object componentLock = new Object();
	private boolean injected = false;
	  BaseMapViewActivity() {
		    super();
		    // Runs in the constructor so the callback is in place from the start; the callback
		    // only triggers injection.
		    registerOnContextAvailableListener();
		  }
	  private void registerOnContextAvailableListener() {
		    q(
		        new b.b_2() {
		          @Override
		          public void a(Context context) {
		            injectIfNecessary();
		          }
		        });
	 }
	 
	 
	 @Override
	 public final Object d() {
		    return getComponentManager().d();
	  }
	  
	 public final a_2 getComponentManager() {
		    // Same double-checked locking: at most one manager, built on first use.
		    if (componentManager == null) {
		      synchronized (componentLock) {
		        if (componentManager == null) {
		          componentManager = createComponentManager();
		        }
		      }
		    }
		    return componentManager;
	    }
	 protected a_2 createComponentManager() {
		    return new a_2(this);
	}
	
	 protected void injectIfNecessary() {
		    // Flag is set first; repeated callbacks never inject twice.
		    if (!injected) {
		    	injected = true;
		      ((MapViewActivityComponent) d()).inject((MapViewActivity) rb.d_2.a(this));
		    }
	 }

	@Override
	public c0_2.b_2 s() {
	return pb.a_2.a(this,	super.s());
		}
}

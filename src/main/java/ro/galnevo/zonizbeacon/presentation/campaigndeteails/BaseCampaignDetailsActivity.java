package ro.galnevo.zonizbeacon.presentation.campaigndeteails;

import android.content.Context;

import androidx.lifecycle.c0_2;

import g1.a_2;

import app.viewstate.ViewBindingActivity;
import app.viewstate.ViewState;

import rb.b_2;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;

public abstract class BaseCampaignDetailsActivity<T extends ViewState, VM extends RxAwareStateViewModel<T>,VB extends a_2> extends
        ViewBindingActivity<T, VM,VB> implements b_2 {
 
	
	
	private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
	private final Object componentLock = new Object();
	private boolean injected = false;
	  BaseCampaignDetailsActivity() {
		    super();
		    // Runs in the constructor so the callback is in place from the start; the callback
		    // ignores the context and only triggers injection.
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
	  
	 public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
		    // Double-checked locking: created at most once, on first use, and the volatile field
		    // lets the unlocked read see it fully built.
		    if (componentManager == null) {
		      synchronized (componentLock) {
		        if (componentManager == null) {
		          componentManager = createComponentManager();
		        }
		      }
		    }
		    return componentManager;
	    }
	 protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
		    return new dagger.hilt.android.internal.managers.a_2(this);
		  }
	 protected void injectIfNecessary() {
		    // Flag is set first, so later callbacks do not inject again.
		    if (!injected) {
		      injected = true;
		      ((CampaignDetailsActivityComponent) d()).inject((CampaignDetailsActivity) rb.d_2.a(this));
		    }
	 }

	@Override
	public c0_2.b_2 s() {
	return pb.a_2.a(this,	super.s());
		}
}

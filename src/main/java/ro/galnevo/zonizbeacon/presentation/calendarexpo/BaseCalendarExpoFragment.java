package ro.galnevo.zonizbeacon.presentation.calendarexpo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.c0_2;

import dagger.hilt.android.internal.managers.f_2;

import g1.a_2;

import app.viewstate.ViewState;

import rb.b_2;
import rb.c_2;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

public abstract class BaseCalendarExpoFragment<T extends ViewState,VM extends RxAwareStateViewModel<T>,VB extends a_2> extends ViewBindingFragment<T, VM,VB> implements b_2 {

	
	// ====================== Fields ===============================
	
	
	private boolean injected = false;
	private ContextWrapper contextWrapper;
	  // Created lazily on first use.
	  private volatile f_2 componentManager;
	  private final Object componentLock = new Object();
	// ====================== Methods ==============================

	  private void initContextWrapper() {
	    // Wrapper is built once; later calls reuse it.
	    if (contextWrapper == null) {
	      contextWrapper = f_2.b(super.A(), this);
	    }
	  }

	 
	  @Override
	  public Context A() {
	    // Before attach there is neither a base context nor a wrapper, so null is returned instead
	    // of building a wrapper.
	    if (super.A() == null && contextWrapper == null) {
	      return null;
	    }
	    initContextWrapper();
	    return contextWrapper;
	  }
	  @Override
	  public c0_2.b_2 B() {
	    return pb.a_2.b(
	        this,
	        super.B());
	  }
	  
	  @Override
	  public void C0(Activity activity) {
	    super.C0(activity);

	    // contextWrapper should either be null, or associated with the same activity.
	    c_2.c(
	        contextWrapper == null || f_2.e(contextWrapper) == activity,
	        "onAttach called multiple times with different Context! Hilt Fragments"
	            + " should not be retained.");
	    // Both attach overloads wrap and then inject; the injected flag makes whichever runs
	    // second a no-op.
	    initContextWrapper();
	    injectIfNecessary();
	  }
	  @Override
	  public void D0(Context context) {
	    super.D0(context);
	    initContextWrapper();
	    injectIfNecessary();
	  }
	  @Override
	  public LayoutInflater P0(Bundle savedInstanceState) {
	    return LayoutInflater.from(f_2.c(super.P0(savedInstanceState), this));
	  }
	  
	  
	  @Override
	  public final Object d() {
		    return getComponentManager().d();
	  }
	 
	  public final f_2 getComponentManager() {
		    // Double-checked locking: the volatile field makes the unlocked read see a fully built
		    // manager, and the lock ensures only one is ever created.
		    if (componentManager == null) {
		      synchronized (componentLock) {
		        if (componentManager == null) {
		          componentManager = createComponentManager();
		        }
		      }
		    }
		    return componentManager;
	  }

	  protected f_2 createComponentManager() {
		    return new f_2(this);
		  
	  

	  }
	  protected void injectIfNecessary() {
		    // Flag is set before injecting so repeated attach calls never inject twice; nothing
		    // here resets it.
		    if (!injected) {
		      injected = true;
		      ((CalendarExpoFragmentComponent) d()).inject((CalendarExpoFragment) rb.d_2.a(this));
		    }
	  }
}

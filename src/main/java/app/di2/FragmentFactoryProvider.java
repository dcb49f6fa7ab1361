/*
 * Setting the factory before super.onCreate matters because fragments restored from saved state
 * are rebuilt during that call.
 */
package app.di2;

import androidx.fragment.app.FragmentFactory;

/**
 * Activity-level entry point to the factory that builds fragments with constructor arguments.
 * Activities install it on their fragment manager before super.onCreate.
 */
public interface FragmentFactoryProvider {
    FragmentFactory getFragmentFactory();
}

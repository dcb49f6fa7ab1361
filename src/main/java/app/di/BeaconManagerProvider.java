/*
 * Static provider that asks the module for the AltBeacon BeaconManager for the given Context; a
 * null result throws NullPointerException.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;

import org.altbeacon.beacon.BeaconManager;

import dagger.internal.Factory;

public final class BeaconManagerProvider {
  public static BeaconManager provideBeaconManager(Context
      context) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideBeaconManager(context));
  }
}

/*
 * Static provider that passes the context, the Rx schedulers and a LocationRepository to the
 * module's provideLocationRepository and returns the result typed as DeviceStatusRepository.
 */
package app.di;

import android.content.Context;

import app.rx.AppRxSchedulers;

import dagger.internal.Preconditions;

import com.galnevo.zoniz.repository.DeviceStatusRepository;
import com.galnevo.zoniz.repository.LocationRepository;

import dagger.internal.Factory;

public final class RepositoryProvider {
  public static DeviceStatusRepository provideRepository(Context context,
      AppRxSchedulers apiClient, LocationRepository deviceStatusRepository) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException here, not at
    // a later use.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideLocationRepository(context, apiClient, deviceStatusRepository));
  }
}

/*
 * Static provider that returns the app's Rx schedulers from the module, throwing
 * NullPointerException if the module returns null.
 */
package app.di;

import app.rx.AppRxSchedulers;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ApiClientProvider {
  public static AppRxSchedulers provideSchedulers() {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideSchedulers());
  }
}

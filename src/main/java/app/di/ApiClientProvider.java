package app.di;

import app.rx.AppRxSchedulers;

import checks.Preconditions;

import providers.Factory;

public final class ApiClientProvider
    implements Factory {
  /**
   * Takes no dependencies; the schedulers come from the module alone.
   */
  public static AppRxSchedulers provideApiClient() {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideSchedulers());
  }
}

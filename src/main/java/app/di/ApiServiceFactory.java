/*
 * Static provider that builds BackendApi from the HTTP client, Moshi and a base URL through the
 * module; a null result throws NullPointerException.
 */
package app.di;

import app.network.BackendApi;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

public final class ApiServiceFactory {
  public static BackendApi provideApiService(OkHttpClient client, Moshi moshi,
      String baseUrl) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideZonizService(client, moshi, baseUrl));
  }
}

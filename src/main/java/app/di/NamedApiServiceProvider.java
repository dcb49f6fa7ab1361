/*
 * Static provider that builds ObtebexApi from the HTTP client, Moshi and a base URL through the
 * module; a null result throws NullPointerException.
 */
package app.di;

import app.network.ObtebexApi;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

public final class NamedApiServiceProvider {
  public static ObtebexApi provideObtebexApi(OkHttpClient client,
      Moshi moshi, String baseUrl) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideObtebexService(client, moshi, baseUrl));
  }
}

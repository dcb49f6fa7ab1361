/*
 * Static provider that builds TranslationApi from the HTTP client and Moshi alone, with no base
 * URL argument; a null result throws NullPointerException.
 */
package app.di;

import app.network.TranslationApi;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

public final class HttpApiServiceProvider {
  public static TranslationApi provideTranslationApi(OkHttpClient client,
      Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideTranslationService(client, moshi));
  }
}

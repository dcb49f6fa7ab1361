/*
 * Lets code that is not injected fetch the component's single HTTP client through this interface.
 */
package app.di2;

import okhttp3.OkHttpClient;

/**
 * Entry point to the application component's one OkHttpClient; GlideAppModule loads images
 * through it.
 */
public interface ClientProvider {
    OkHttpClient okHttpClient();
}

package ro.galnevo.zonizbeacon.di

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import java.io.InputStream
import com.bumptech.glide.load.model.GlideUrl
import app.di2.ClientProvider

/**
 * Configures Glide to fetch GlideUrl images as streams through an OkHttp client taken from the
 * Hilt ClientProvider entry point, so image requests share that client's setup.
 */
class GlideAppModule : com.bumptech.glide.module.AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        // load images through the OkHttp client supplied by ClientProvider
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(dagger.hilt.android.EntryPointAccessors.fromApplication(context, ClientProvider::class.java).okHttpClient())
        )
    }

    /**
     * Returning false stops Glide from scanning the manifest for additional module declarations.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}

package ro.galnevo.zonizbeacon.di

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import java.io.InputStream
import o2.g_2
import app.di2.ClientProvider

class GlideAppModule : x2.a_2() {
    override fun a(context: Context, glide: Glide, registry: Registry) {
        // The base-class setup runs before the registration below.
        super.a(context, glide, registry)
        // load images through the OkHttp client supplied by ClientProvider
        registry.r(
            g_2::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(lb.b_2.b(context, ClientProvider::class.java).okHttpClient())
        )
    }

    override fun c(): Boolean {
        return false
    }
}

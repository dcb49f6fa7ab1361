/*
 * Each data test starts a stub server on a free port and builds the app's Retrofit service against
 * its address, with optional interceptors. It then logs in with the fixed account. The
 * interceptors let a test break or count chosen calls, and waitUntil polls for results that other
 * threads produce.
 */
package com.galnevo.zoniz

import android.content.Context
import androidx.room.Room
import app.di.DataModule
import app.network.BackendApi
import app.rx.AppRxSchedulers
import com.galnevo.zoniz.dao.ZonizDatabase
import com.galnevo.zoniz.data.LoginBody
import com.galnevo.zoniz.data.LoginData
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import stubserver.BackendStub
import java.io.IOException
import java.nio.file.Path
import java.util.concurrent.atomic.AtomicInteger

/** What the data-layer tests share: the backend stand-in, the app's Retrofit client, a database. */
object DataTestSupport {
    const val EMAIL = "test@example.com"
    const val PASSWORD = "secret12"

    /**
     * Port 0 lets the system choose a free port, and the seed path is resolved from the working
     * directory.
     */
    fun startBackend(): BackendStub = BackendStub.start(0, Path.of("stubs/server/seed.json"))

    /** Runs every step on the calling thread; Room's own streams still use Room's executors. */
    fun schedulers() = AppRxSchedulers(Schedulers.trampoline(), Schedulers.trampoline(),
        Schedulers.trampoline(), Schedulers.trampoline())

    /** The backend service built the way the app builds it (DataModule). */
    fun backend(baseUrl: String, vararg interceptors: Interceptor): BackendApi {
        // Interceptors run in the order given, before the request leaves the client.
        val client = OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build()
        return DataModule.provideZonizService(client, DataModule.provideMoshi(), baseUrl)
    }

    fun login(api: BackendApi): LoginData = api.login(LoginBody(EMAIL, PASSWORD)).blockingGet()

    fun database(context: Context): ZonizDatabase =
        Room.inMemoryDatabaseBuilder(context, ZonizDatabase::class.java).allowMainThreadQueries().build()

    /** Waits for a condition that another thread makes true. */
    fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        // The condition is checked before the clock, so a condition that is already true passes
        // even after the deadline.
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /**
     * Lets the first request whose path ends with [pathEnd] reach the server, then loses the
     * answer as a broken connection would: the server did the work, the app sees a network error.
     */
    class LoseFirstAnswer(private val pathEnd: String) : Interceptor {
        val lost = AtomicInteger()
        val calls = AtomicInteger()

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // Proceeds before deciding, so the server has already handled the request when its
            // answer is dropped.
            val response = chain.proceed(request)
            if (request.url().encodedPath().endsWith(pathEnd)) {
                calls.incrementAndGet()
                // compareAndSet lets only the first matching call win, even across threads, and
                // later calls pass through.
                if (lost.compareAndSet(0, 1)) {
                    // Closes the unread body to release the connection before throwing the error.
                    response.close()
                    throw IOException("connection reset")
                }
            }
            return response
        }
    }

    /** Counts the requests whose path ends with [pathEnd]. */
    class CountCalls(private val pathEnd: String) : Interceptor {
        val calls = AtomicInteger()

        override fun intercept(chain: Interceptor.Chain): Response {
            // The request is counted before proceeding, so one that then fails is still counted.
            if (chain.request().url().encodedPath().endsWith(pathEnd)) calls.incrementAndGet()
            return chain.proceed(chain.request())
        }
    }
}

/*
 * Sets up the app process: it initialises libraries, turns analytics collection on or off,
 * installs a global RxJava error handler and gives WorkManager a worker factory. The Rx handler
 * records undeliverable and missing-onError exceptions to Crashlytics rather than crashing, and
 * passes any other error to the current thread's uncaught-exception handler.
 */
package ro.galnevo.zonizbeacon

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.work.Configuration
import app.di.HiltBaseApplication
import app.init.LibraryInitializer
import logging.Logger
import app.startup.StartupHandler
import app.work.InjectingWorkerFactory
import com.galnevo.zoniz.repository.BeaconRepository
import com.galnevo.zoniz.repository.ZonizRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import javax.inject.Inject
import ro.galnevo.zonizbeacon.manager.NotificationHelper
import ro.galnevo.zonizbeacon.util.CrashlyticsLogger

class ZonizApplication : HiltBaseApplication(), Configuration.Provider {

    @Inject
    lateinit var zonizRepository: ZonizRepository

    @Inject
    lateinit var dependencyInjector: BeaconRepository

    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var workerFactory: InjectingWorkerFactory

    @SuppressLint("CheckResult")
    override fun onCreate() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Runs before super.onCreate(), so the library setup is done before the superclass's own
        // onCreate work starts.
        LibraryInitializer.initialize(this)
        super.onCreate()

        StartupHandler(this)

        // analytics collection is turned off when running inside Firebase Test Lab
        val testLabSetting = Settings.System.getString(contentResolver, "firebase.test.lab")
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled("true" != testLabSetting)

        // Once set, RxJava sends here the errors it cannot deliver to a subscriber, in place of
        // its default handling.
        RxJavaPlugins.setErrorHandler { e -> handleRxError(e) }
    }

    /**
     * Each report carries the exception text plus a details string built as prefix_message_cause,
     * with an empty cause part when there is none; if the thread has no uncaught-exception
     * handler, other errors are dropped unrecorded.
     */
    private fun handleRxError(e: Throwable) {
        Logger.debug("rxjava exception delivered $e")
        when {
            e is UndeliverableException -> {
                CrashlyticsLogger.recordExceptionWithDetails(FirebaseCrashlytics.getInstance(), e, mapOf(
                        "message" to e.toString(),
                        "details" to "undeliverable_${e.message}_${e.cause?.toString() ?: ""}"
                ))
            }
            e is OnErrorNotImplementedException -> {
                CrashlyticsLogger.recordExceptionWithDetails(FirebaseCrashlytics.getInstance(), e, mapOf(
                        "message" to e.toString(),
                        "details" to "not implemented onError_${e.message}_${e.cause?.toString() ?: ""}"
                ))
            }
            else -> Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * WorkManager's default factory builds workers only through a (Context, WorkerParameters)
     * constructor, so workers such as CampaignSyncWorkManager that also take repositories depend
     * on workerFactory; only INFO and above is logged.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
                .setMinimumLoggingLevel(Log.INFO)
                .setWorkerFactory(workerFactory)
                .build()
    }

    /**
     * MultiDex.install runs here so that secondary dex files are available before their classes
     * are loaded.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }
}

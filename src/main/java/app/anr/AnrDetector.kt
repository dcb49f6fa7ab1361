/*
 * Polls every 500 ms on one background thread for whether this app's own process is in the
 * NOT_RESPONDING error state. When it is, it captures the main thread's stack and saves it as an
 * instrument report, but only if that stack differs from the last one saved and InstrumentUtility
 * judges the main thread SDK related. startMonitoring schedules monitorTask, which gets the
 * ActivityManager from the SDK application context and passes it to checkAnr. lastBlockedThread
 * carries the last saved stack from one poll to the next.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.InstrumentUtility
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object AnrDetector {

    /**
     * Only error-state entries with this uid are treated as this app's ANR.
     */
    private val appUid = Process.myUid()
    /**
     * A single thread runs polls one at a time, so scheduled checks never overlap.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor()

    /**
     * Holds the stack of the last saved report, so a stack seen again on later polls is saved once
     * only.
     */
    private var lastBlockedThread: String? = ""

    private val monitorTask = object : Runnable {
        override fun run() {
            if (CrashShieldHandler.isObjectCrashing(this)) return
            try {
                // Ordinary exceptions from one poll are dropped and the next tick retries; other
                // throwables go to CrashShieldHandler.
                val activityManager = FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                checkAnr(activityManager)
            } catch (e: Exception) {
            } catch (t: Throwable) {
                CrashShieldHandler.handleThrowable(t, this)
            }
        }
    }

    @JvmStatic
    fun startMonitoring() {
        if (CrashShieldHandler.isObjectCrashing(AnrDetector::class.java)) return
        try {
            // The first poll runs at once and then every 500 ms. The catches inside monitorTask
            // matter here, because an exception escaping a fixed-rate task cancels all its later
            // runs.
            scheduler.scheduleAtFixedRate(monitorTask, 0, 500, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrDetector::class.java)
        }
    }

    @JvmStatic
    fun checkAnr(activityManager: ActivityManager?) {
        if (CrashShieldHandler.isObjectCrashing(AnrDetector::class.java)) return
        try {
            if (activityManager == null) return
            // A null list means no process is in an error state, so there is nothing to check.
            val processes = activityManager.processesInErrorState ?: return
            for (process in processes) {
                if (process.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING || process.uid != appUid) continue
                val mainThread = Looper.getMainLooper().thread
                val currentStack = InstrumentUtility.getStackTrace(mainThread)
                // This compares strings by value: a main thread still blocked on the same stack is
                // not saved twice.
                if (currentStack != lastBlockedThread && InstrumentUtility.isSDKRelatedThread(mainThread)) {
                    lastBlockedThread = currentStack
                    InstrumentData.Builder.build(process.shortMsg, currentStack).save()
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrDetector::class.java)
        }
    }

}

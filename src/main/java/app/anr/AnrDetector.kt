package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import com.facebook.e_2
import com.facebook.internal.instrument.InstrumentData
import crashshield.CrashShield
import bradara.AnrReportUtils
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object AnrDetector {

    private val appUid = Process.myUid()
    private val scheduler = Executors.newSingleThreadScheduledExecutor()

    /**
     * Stack of the last reported hang, so one ANR spanning several polls is reported once.
     */
    private var lastBlockedThread = ""

    private val monitorTask = object : Runnable {
        override fun run() {
            if (CrashShield.isObjectCrashing(this)) return
            try {
                // Ordinary exceptions from one poll are dropped and the next tick retries; other
                // throwables go to CrashShield.
                val activityManager = e_2.e().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                checkAnr(activityManager)
            } catch (e: Exception) {
            } catch (t: Throwable) {
                CrashShield.handleThrowable(t, this)
            }
        }
    }

    @JvmStatic
    fun startMonitoring() {
        if (CrashShield.isObjectCrashing(AnrDetector::class.java)) return
        try {
            // Runs immediately, then every 500 ms on one thread, so scheduled checks never overlap
            // on lastBlockedThread.
            scheduler.scheduleAtFixedRate(monitorTask, 0, 500, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrDetector::class.java)
        }
    }

    @JvmStatic
    fun checkAnr(activityManager: ActivityManager?) {
        if (CrashShield.isObjectCrashing(AnrDetector::class.java)) return
        try {
            if (activityManager == null) return
            val processes = activityManager.processesInErrorState ?: return
            for (process in processes) {
                // Only this app's own processes in the NOT_RESPONDING state count.
                if (process.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING || process.uid != appUid) continue
                val mainThread = Looper.getMainLooper().thread
                val currentStack = AnrReportUtils.stackTraceOf(mainThread)
                // A report needs a stack that differs from the last one and a main thread that is
                // still blocked.
                if (currentStack != lastBlockedThread && AnrReportUtils.isBlocked(mainThread)) {
                    lastBlockedThread = currentStack
                    InstrumentData.a_2.a(process.shortMsg, currentStack).g()
                }
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrDetector::class.java)
        }
    }

}

/*
 * Uploads stored ANR reports once per process and then starts ANR polling through AnrDetector.
 * start runs at most once: it sends reports only when auto-logging of app events is enabled, then
 * starts monitoring. sendReports loads the report files, keeps the valid ones, sorts them and
 * sends up to five as a JSON array under "anr_reports". The response callback decides whether the
 * loaded reports are cleared.
 */
package app.anr

import com.facebook.GraphRequest
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.InstrumentUtility
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException

object AnrReporter {

    /**
     * getAndSet(true) is true for every call after the first, so those calls return at once.
     */
    private val reportSent = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun start() {
        if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) return
        try {
            // The flag is set before any work. If sending or monitoring then throws, later calls
            // still return and do not retry.
            if (reportSent.getAndSet(true)) {
                return
            }
            // Stored reports are uploaded only when FacebookSdk.getAutoLogAppEventsEnabled() is true; monitoring starts either way.
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                sendReports()
            }
            AnrDetector.startMonitoring()
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrReporter::class.java)
        }
    }

    @JvmStatic
    fun sendReports() {
        if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) return
        try {
            // When data processing is restricted, nothing is loaded or sent, and stored files stay
            // untouched.
            if (com.facebook.internal.Utility.isDataProcessingRestricted) return
            val reports = InstrumentUtility.listAnrReportFiles().map { InstrumentData.Builder.load(it) }
            // Only valid reports are kept, ordered by InstrumentData.compareTo through
            // ReportComparator.
            val recentReports = reports.filter { it.isValid }.sortedWith(ReportComparator)
            // At most five reports are sent per upload
            val reportArray = JSONArray().apply {
                (0 until minOf(recentReports.size, 5)).forEach {
                    put(recentReports[it])
                }
            }
            InstrumentUtility.sendReports("anr_reports", reportArray, GraphRequest.Callback { response ->
                try {
                    // The sent reports are cleared only on a response without error whose success
                    // is true; otherwise they remain stored.
                    if (response.error == null) {
                        // A null JSON body makes success null, so nothing is cleared. A missing or
                        // non-boolean "success" key throws JSONException, which the catch below
                        // ignores.
                        val success = response.getJSONObject()?.getBoolean("success")
                        if (success == true) recentReports.forEach { it.clear() }
                    }
                } catch (e: JSONException) {
                }
            })
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrReporter::class.java)
        }
    }

    /**
     * Delegates to InstrumentData.compareTo, so the upload order is whatever that method defines.
     */
    private object ReportComparator : Comparator<InstrumentData> {
        override fun compare(data1: InstrumentData, data2: InstrumentData): Int {
            return data1.compareTo(data2)
        }
    }

}

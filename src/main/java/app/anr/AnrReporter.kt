package app.anr

import com.facebook.GraphRequest
import com.facebook.e_2
import com.facebook.internal.instrument.InstrumentData
import crashshield.CrashShield
import bradara.AnrReportUtils
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException

object AnrReporter {

    private val reportSent = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun start() {
        if (CrashShield.isObjectCrashing(AnrReporter::class.java)) return
        try {
            // The flag is set before any work, so start runs once per process, even if a later
            // step throws.
            if (reportSent.getAndSet(true)) {
                return
            }
            // Stored reports are uploaded only when e_2.i() is true; monitoring starts either way.
            if (e_2.i()) {
                sendReports()
            }
            AnrDetector.startMonitoring()
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrReporter::class.java)
        }
    }

    @JvmStatic
    fun sendReports() {
        if (CrashShield.isObjectCrashing(AnrReporter::class.java)) return
        try {
            if (com.facebook.internal.e_2.P()) return
            val reports = AnrReportUtils.listAnrFiles().map { InstrumentData.a_2.d(it) }
            // Only reports passing f() are kept, ordered by InstrumentData.b through
            // ReportComparator.
            val recentReports = reports.filter { it.f() }.sortedWith(ReportComparator)
            // At most five reports are sent per upload
            val reportArray = JSONArray().apply {
                (0 until minOf(recentReports.size, 5)).forEach {
                    put(recentReports[it])
                }
            }
            AnrReportUtils.uploadAnrReports("anr_reports", reportArray, GraphRequest.b_2 { response ->
                try {
                    // a() runs only on a response without error whose success is true; otherwise
                    // reports remain stored.
                    if (response.b() == null) {
                        val success = response.d()?.getBoolean("success")
                        if (success == true) recentReports.forEach { it.a() }
                    }
                } catch (e: JSONException) {
                }
            })
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrReporter::class.java)
        }
    }

    private object ReportComparator : Comparator<InstrumentData> {
        override fun compare(data1: InstrumentData, data2: InstrumentData): Int {
            return data1.b(data2)
        }
    }

}

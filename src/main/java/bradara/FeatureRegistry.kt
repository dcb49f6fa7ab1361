/*
 * Enables the SDK's crash, error and ANR reporting handlers according to feature flags.
 * registerFeatureCallbacks asks FeatureManager about three features and gives each answer to its
 * own private callback object, which returns early when the feature is off. The crash callback
 * also reads the CrashShield and ThreadCheck flags, but only after crash reporting itself turns
 * out to be enabled. No state is shared between the callbacks.
 */
package bradara

import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler

/**
 * Turns on crash, error and ANR reporting once the matching features are reported as enabled.
 */
object FeatureRegistry {
    @JvmStatic
    fun registerFeatureCallbacks() {
        // Nothing is registered unless FacebookSdk.getAutoLogAppEventsEnabled() returns true.
        if (!com.facebook.FacebookSdk.getAutoLogAppEventsEnabled()) return
        // Each feature is checked separately with its own callback, so one feature being off does
        // not stop the other two from being enabled.
        FeatureManager.checkFeature(FeatureManager.Feature.CrashReport, CrashReportCallback)
        FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport, ErrorReportCallback)
        FeatureManager.checkFeature(FeatureManager.Feature.AnrReport, AnrReportCallback)
    }

    private object CrashReportCallback : FeatureManager.Callback {
        override fun onCompleted(enabled: Boolean) {
            if (!enabled) return

            CrashHandler.enable()

            // CrashShield and ThreadCheck are only consulted inside this callback, so with
            // CrashReport off neither is enabled even if its own flag is on.
            if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                ExceptionAnalyzer.enable()
                CrashShieldHandler.enable()
            }

            if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                ThreadCheckHandler.enable()
            }
        }
    }

    private object ErrorReportCallback : FeatureManager.Callback {
        override fun onCompleted(enabled: Boolean) {
            if (!enabled) return
            ErrorReportHandler.enable()
        }
    }

    private object AnrReportCallback : FeatureManager.Callback {
        override fun onCompleted(enabled: Boolean) {
            if (!enabled) return
            ANRHandler.enable()
        }
    }
}

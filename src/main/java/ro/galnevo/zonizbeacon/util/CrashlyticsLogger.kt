package ro.galnevo.zonizbeacon.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

@Suppress("unused")
fun FirebaseCrashlytics.recordExceptionWithDetails(throwable: Throwable, details: Map<String, String>) {
    this.recordException(throwable)
    // An empty map still records the exception, just with no custom keys.
    details.forEach {
        this.setCustomKey(it.key, it.value)
    }
}

/**
 * The same recording, called with the Crashlytics instance as the first argument.
 */
@JvmName("recordExceptionWithDetailsOf")
fun recordExceptionWithDetails(crashlytics: FirebaseCrashlytics, throwable: Throwable, details: Map<String, String>) =
    crashlytics.recordExceptionWithDetails(throwable, details)

/**
 * Callers that spell it as an object: CrashlyticsLogger.recordExceptionWithDetails / logException.
 */
object CrashlyticsLogger {
    fun recordExceptionWithDetails(crashlytics: FirebaseCrashlytics, throwable: Throwable, details: Map<String, String>) =
        crashlytics.recordExceptionWithDetails(throwable, details)

    fun logException(crashlytics: FirebaseCrashlytics, throwable: Throwable, details: Map<String, String>) =
        crashlytics.recordExceptionWithDetails(throwable, details)
}

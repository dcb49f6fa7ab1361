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

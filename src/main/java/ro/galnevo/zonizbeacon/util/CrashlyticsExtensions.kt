package ro.galnevo.zonizbeacon.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Records a handled exception with its details (CrashlyticsLogger.logException). */
fun FirebaseCrashlytics.logExceptionWithDetails(throwable: Throwable, details: Map<String, String>) =
    CrashlyticsLogger.logException(this, throwable, details)

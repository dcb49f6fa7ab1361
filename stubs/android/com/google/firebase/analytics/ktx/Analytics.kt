// Stand-in for com.google.firebase:firebase-analytics-ktx (not served): Firebase.analytics and the
// ParametersBuilder with its string parameters, as the app uses them.
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    // The stand-in keeps one instance and needs no context.
    get() = FirebaseAnalytics.getInstance(null)

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) = bundle.putString(key, value)
}

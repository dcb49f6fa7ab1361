// Stand-in for com.google.firebase:firebase-common-ktx (not served): the Firebase receiver object
// that the ktx extensions (Firebase.analytics) hang on.
package com.google.firebase.ktx

object Firebase

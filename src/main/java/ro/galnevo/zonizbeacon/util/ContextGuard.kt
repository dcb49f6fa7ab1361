/*
 * Declares a class whose constructor takes a Context and stores nothing.
 */
package ro.galnevo.zonizbeacon.util

import android.content.Context

class ContextGuard(context: Context)

/*
 * Callback a screen calls to report that it has finished.
 */
package ro.galnevo.zonizbeacon.presentation.login

interface ScreenFinishListener {
    fun onFinished()
}

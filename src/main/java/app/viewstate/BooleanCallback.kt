/*
 * Callback interface that receives one boolean result through onResult.
 */
package app.viewstate

interface BooleanCallback {

    fun onResult(result: Boolean)
}

/*
 * Collects callbacks and hands them to a new LoginDialogFragment. Each call to show builds a fresh
 * fragment and adds it under the tag "login-dialog", and setLoginCallback returns the builder so
 * calls can be chained.
 */
package ro.galnevo.zonizbeacon.util

import androidx.fragment.app.FragmentManager

class LoginDialogBuilder {
    private var loginCallback: () -> Unit = {}
    private var dismissCallback: () -> Unit = {}



    fun build(): LoginDialogFragment {
        return LoginDialogFragment().apply {
            goToLoginCallback = this@LoginDialogBuilder.loginCallback
            dismissCallback = this@LoginDialogBuilder.dismissCallback
        }
    }

    fun setLoginCallback(callback: () -> Unit): LoginDialogBuilder {

        loginCallback = callback

        return this
    }

    fun show(manager: FragmentManager) {
        build().show(manager, "login-dialog")
    }


}

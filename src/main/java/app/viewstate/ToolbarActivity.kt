/*
 * Activity base that stores a toolbar set by attachToolbar; reading toolbar before that call
 * throws UninitializedPropertyAccessException.
 */
package app.viewstate

import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel

abstract class ToolbarActivity<T : ViewState, VM : RxAwareStateViewModel<T>, VB : ViewBinding> : ViewBindingActivity<T, VM, VB>() {

    lateinit var toolbar: Toolbar

    fun attachToolbar(toolbar: Toolbar) {
        this.toolbar = toolbar
    }
}

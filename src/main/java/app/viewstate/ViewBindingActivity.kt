/*
 * Activity base that inflates its view binding through the subclass's bindingInflater in onCreate
 * and makes the binding's root the content view.
 */
package app.viewstate

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import ro.galnevo.zonizbeacon.base.BaseStateActivity
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel

abstract class ViewBindingActivity<T : ViewState, VM : RxAwareStateViewModel<T>, VB : ViewBinding> : BaseStateActivity<T, VM>() {

    private var bindingValue: VB? = null

    val binding: VB get() = bindingValue ?: error("ViewBinding call before onCreate()")

    abstract val bindingInflater: (LayoutInflater) -> VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set only after super.onCreate, so reading binding during the parent's onCreate throws
        // IllegalStateException.
        bindingValue = bindingInflater(layoutInflater)
        setContentView(binding.root)
    }
}

/*
 * A fragment base that hands the host activity's toolbar to subclasses. onAttach requires the host
 * to be a ToolbarActivity and keeps it until onDetach. onViewCreated passes the toolbar to
 * configureToolbar, and onDestroyView passes it to onToolbarReady, which does nothing unless
 * overridden. Both calls are skipped when the activity has no toolbar.
 */
package ro.galnevo.zonizbeacon.presentation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import app.viewstate.ToolbarActivity
import app.viewstate.ViewState
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel

abstract class ToolbarBindingFragment<T : ViewState, VM : RxAwareStateViewModel<T>, VB : ViewBinding>:
    ViewBindingFragment<T, VM, VB>() {

    private var toolbarActivity: ToolbarActivity<*, *, *>? = null

    abstract fun configureToolbar(toolbar: Toolbar)

    open fun onToolbarReady(toolbar: Toolbar) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // check throws IllegalStateException with this message when the host is any other
        // activity, so the mismatch shows at attach time rather than at first toolbar use.
        check(context is ToolbarActivity<*, *, *>) { "requested activity is not ToolbarActivity" }
        toolbarActivity = context
    }

    override fun onDestroyView() {
        // Runs before the base onDestroyView nulls the binding and clears disposables. It is skipped when
        // there is no toolbar.
        toolbarActivity?.toolbar?.let { toolbar ->
            onToolbarReady(toolbar)
        }
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        toolbarActivity = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarActivity?.toolbar?.let { toolBar ->
            configureToolbar(toolBar)
        }
    }
}

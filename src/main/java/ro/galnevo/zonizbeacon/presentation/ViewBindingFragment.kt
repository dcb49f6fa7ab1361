/*
 * A fragment base that ties a view binding, a disposable set and a lifecycle-observing view model
 * to the fragment lifecycle. onCreate registers the view model and records the class name in the
 * screen tracker. onCreateView inflates the binding through bindingInflater, and onDestroyView
 * drops it and clears subscriptions. onDestroy disposes them for good and unregisters both. The
 * injected fields must be set before onCreate, which uses the tracker; onResume logs the screen.
 */
package ro.galnevo.zonizbeacon.presentation

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import app.viewstate.ViewState
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.util.ActiveScreenTracker
import ro.galnevo.zonizbeacon.util.AnalyticsLogger

abstract class ViewBindingFragment<T : ViewState, VM : RxAwareStateViewModel<T>, VB : ViewBinding> : Fragment() {

    /**
     * Read in onCreate to be added as a lifecycle observer, so it must be available by then.
     */
    abstract val viewModel: VM

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    private var _binding: VB? = null

    /**
     * Throws IllegalStateException outside the onCreateView to onDestroyView window.
     */
    val binding: VB
        get() = checkNotNull(_binding) { "ViewBinding is only available between onCreateView and onDestroyView " }

    val disposables = CompositeDisposable()

    @Inject
    lateinit var zonizScreenStackListener: ActiveScreenTracker
    @Inject
    lateinit var analyticsManager: AnalyticsLogger

    /**
     * Resolves the theme's actionBarSize to pixels on first read, or 0 when the theme lacks it;
     * requireContext throws if this is first read while detached.
     */
    val toolbarHeight: Int by lazy {
        val tv = TypedValue()
        if (requireContext().theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return@lazy TypedValue.complexToDimensionPixelSize(
                tv.data,
                resources.displayMetrics
            )
        }
        0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
        // The class name registered here is removed again in onDestroy.
        zonizScreenStackListener.addClassName(this::class.java.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the activity's inflater rather than the one passed in, with attachToParent
        // false because the fragment manager adds the returned root itself.
        _binding =
            bindingInflater.invoke(requireActivity().layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // After dispose, anything later added to disposables is disposed at once. onDestroyView uses clear so
        // the composite stays usable for the next view.
        disposables.dispose()
        super.onDestroy()
        lifecycle.removeObserver(viewModel)
        zonizScreenStackListener.removeClassName(this::class.java.name)
    }

    override fun onDestroyView() {
        _binding = null
        disposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.logFragmentScreen(this)
    }
}

/*
 * Shows calendar campaign items in a controller-driven list and offers a date-range picker inside
 * a dialog. View model state reaches onStateChanged: a HideLoadingAction state is handed to the
 * controller and the list is rebuilt, while ShowMapAction opens the dialog that holds the picker.
 * Item clicks and filter events come from the controller's uiEvents into onUiEvent, which opens a
 * campaign through the navigator or toggles a filter on the view model. The picked range is sent
 * to the view model only when the show-results button is clicked, and then the dialog closes.
 */
package ro.galnevo.zonizbeacon.presentation.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.callbacks.onDismiss
import extensions.applyInsetsWhenAttached
import extensions.showToolbarNavigation
import app.viewstate.UiEvent
import app.viewstate.ViewState
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.archit.calendardaterangepicker.customviews.CalendarListener
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView
import io.reactivex.rxjava3.kotlin.plusAssign
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.data.campaign.EventsFilter
import app.binding.CalendarBinding
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.util.Navigator

class CalendarFragment(
    private val navigator: Navigator
) : HiltCalendarFragmentBase<app.viewstate.ViewState.CalendarViewState, CalendarViewModel, CalendarBinding>() {

    /**
     * Holds the latest list state and emits the UI events that onUiEvent handles.
     */
    private val calendarController = CalendarController()

    override val viewModel: CalendarViewModel by viewModels()

    /**
     * Kept so that an open dialog can be dismissed before a new one is shown and when the view is
     * destroyed.
     */
    private var dialog: MaterialDialog? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CalendarBinding
        get() = { layoutInflater, viewGroup, attachRoot ->
            CalendarBinding.inflate(layoutInflater, viewGroup, attachRoot)
        }

    private lateinit var calendar: DateRangeCalendarView
    private lateinit var calendarView: View
    private lateinit var calendarTitle: TextView

    /**
     * The dialog is dismissed and released here so that it does not stay open after the fragment's
     * view is gone.
     */
    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inflated with no parent, so it is not part of the fragment layout. The same view is
        // reused as the dialog's content each time the dialog opens.
        calendarView = View.inflate(requireActivity(), R.layout.calendar_view, null)

        // Observing with viewLifecycleOwner stops state updates once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, ::onStateChanged)

        disposables += calendarController.uiEvents
            .subscribe(::onUiEvent)

        calendar = calendarView.requireViewById(R.id.calendar)
        calendarTitle = calendarView.requireViewById(R.id.calendar_title)
        calendarView.requireViewById<FrameLayout>(R.id.frame).apply {
            // Clips the frame's children to its outline.
            clipToOutline = true
        }
        calendarView.requireViewById<Button>(R.id.btn_show_results).setOnClickListener {
            onShowResultsClick(it)
        }
        calendar.apply {
            ResourcesCompat.getFont(context, R.font.open_sans_bold)?.let { setFonts(it) }
            setWeekOffset(1)
            setNavLeftImage(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_calendar_left)!!)
            setNavRightImage(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_calendar_right)!!)
            setCalendarListener(object : CalendarListener {
                // Until a range is complete, the title shows the single start date.
                override fun onFirstDateSelected(startDate: Calendar) {
                    setDateRangeText(startDate, startDate, calendarTitle)
                }

                override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
                    setDateRangeText(startDate, endDate, calendarTitle)
                    setDateRangeText(startDate, endDate, calendarTitle)
                }

            })
        }

        binding.campaignsCalendar.apply {
            setController(calendarController)
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
        }

        binding.collapsingToolbar.title = getString(R.string.calendar_header)
        // The toolbar title comes from the "title" argument, which may be absent.
        showToolbarNavigation(this, arguments?.getString("title"), binding.toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(binding.appbar) { v, insets -> applyWindowInsets(v, insets) }
        binding.appbar.applyInsetsWhenAttached()
    }

    /**
     * Pushes the app bar down by the top system inset. For example, a 63px inset with a 200px
     * app_bar_height gives the toolbar a 63px top margin and the app bar a height of 263px. The
     * insets are returned unchanged.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val topMargin = insets.systemWindowInsetTop
        val layoutParams = view.layoutParams
        val toolbarParams = binding.toolbar.layoutParams as? MarginLayoutParams
        toolbarParams?.topMargin = topMargin
        layoutParams?.height = resources.getDimensionPixelSize(R.dimen.app_bar_height) + topMargin
        view.layoutParams = layoutParams
        binding.toolbar.layoutParams = toolbarParams
        return insets
    }

    /**
     * Writes the range as "d MMM" in English month names. For example, 3 March to 10 March gives
     * "3 Mar-10 Mar", and equal dates give "3 Mar".
     */
    private fun setDateRangeText(startDate: Calendar, endDate: Calendar, titleTextView: TextView) {
        val format = SimpleDateFormat("d MMM", Locale.US)
        val newDate = startDate.time

        // Compared with Calendar.equals, so only an identical instant with identical calendar
        // settings takes the single-date branch.
        if (startDate != endDate) {
            val endFormat = format.format(endDate.time)
            val startFormat = format.format(newDate)
            val dateFormat = "$startFormat-$endFormat"
            titleTextView.text = dateFormat
        } else {
            titleTextView.text = format.format(newDate)
        }
    }

    private fun onStateChanged(state: ViewState.CalendarViewState?) {
        val action = state?.action
        // Only a non-null state carrying HideLoadingAction updates the list. Other states leave
        // the list as it is.
        if (state != null && action is PresentationAction.HideLoadingAction) {
            calendarController.state = state
            calendarController.requestModelBuild()
            // The empty-list text is shown when calendarItems is null or empty.
            binding.emptyCalendarText.visibility =
                if (state.calendarItems?.isEmpty() == false) View.GONE else View.VISIBLE
        } else if (action == PresentationAction.ShowMapAction) {
            calendarTitle.setText(R.string.filter)
            // Any earlier dialog is closed first so that only one is shown at a time.
            dialog?.dismiss()

            dialog = MaterialDialog(requireContext()).show {
                customView(view = calendarView)
                // Clears the previous selection so each opening starts with no dates picked.
                calendar.resetAllSelectedViews()
            }.onDismiss { }

        }
    }

    /**
     * Events other than CalendarUiEvent, and unknown calendar actions, are ignored.
     */
    private fun onUiEvent(event: UiEvent) {
        if (event is UiEvent.CalendarUiEvent) {
            val action = event.action
            if (action is UiEvent.CalendarAction.CalendarCampaign) {
                navigator.openCampaign(campaignName = action.campaignName, ownerId = action.ownerId)
            } else if (action is UiEvent.CalendarAction.CalendarReset) {
                // A reset is sent as a toggle of the NoneFilter name.
                viewModel.toggleFilter(EventsFilter.NoneFilter.name)
            } else if (action is UiEvent.CalendarAction.CalendarFilter) {
                viewModel.toggleFilter(action.filter)
            }
        }
    }

    /**
     * When no start date is picked, nothing is sent to the view model, but the dialog still
     * closes.
     */
    private fun onShowResultsClick(view: View) {
        calendar.startDate?.let { viewModel.setDateRange(it, calendar.endDate) }
        dialog?.dismiss()
    }
}

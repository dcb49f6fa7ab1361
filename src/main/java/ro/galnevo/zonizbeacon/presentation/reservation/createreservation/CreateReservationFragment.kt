/*
 * Shows the reservation form as a RecyclerView list driven by a controller, and the view model's
 * state decides what the screen does next. Text, guest, day and hour events from the controller go
 * to the view model's setters. The state's action then picks one reaction: set list items,
 * navigate, show an error or auth dialog, or open the calendar picker. The calendar view is
 * inflated once in setupCalendar and reused in each picker dialog, so it must exist before any
 * state is rendered.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.createreservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.customview.customView
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView
import app.binding.ReservationFragmentBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import reservation.ReservationState
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationViewModel.Effect.GoToReservationDetails
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationViewModel.Effect.InvalidGuestNumber
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationViewModel.Effect.InvalidPhoneNumber
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationViewModel.Effect.InvalidReservationDate
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationViewModel.Effect.InvalidReservationHour
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationViewModel.Effect.InvalidToken
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationViewModel.Effect.InvalidUserName
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationViewModel.Effect.Loaded
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationViewModel.Effect.Loading
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationViewModel.Effect.NetworkError
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationViewModel.Effect.RestaurantClosed
import ro.galnevo.zonizbeacon.util.ReservationNavigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import app.viewstate.UiEvent
import app.viewstate.ViewState
import io.reactivex.rxjava3.kotlin.plusAssign

/**
 * Because the navigator is a constructor argument, the platform can only recreate this fragment if
 * a FragmentFactory supplies it.
 */
class CreateReservationFragment(
    private val navigator: ReservationNavigator
) : CreateReservationFragmentBase<app.viewstate.ViewState.CreateReservationViewState, CreateReservationViewModel, ReservationFragmentBinding>() {

    /**
     * Scoped to this fragment, so the same view model and its state survive configuration changes
     * while views are rebuilt.
     */
    override val viewModel: CreateReservationViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ReservationFragmentBinding
        get() = ReservationFragmentBinding::inflate

    /**
     * Its models are replaced only when a Loaded action arrives.
     */
    private val controller = CreateReservationController()

    /**
     * Holds the most recent calendar dialog so it can be dismissed before a new one opens and
     * after the user confirms a date.
     */
    private var dialog: MaterialDialog? = null
    /**
     * The calendar fields are set only by setupCalendar, and the Loading branch of renderState
     * reads them.
     */
    private lateinit var calendarView: View
    private lateinit var calendar: DateRangeCalendarView
    private lateinit var calendarTitle: TextView


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.run {
            setController(controller)
            layoutManager = LinearLayoutManager(requireContext())
        }

        // This must run before the state observer below, because a Loading action reads the
        // calendar fields at once and would fail if they were not set.
        setupCalendar()

        // Tied to the view lifecycle, so no rendering happens against a destroyed binding.
        viewModel.state.observe(viewLifecycleOwner) { viewState: ViewState.CreateReservationViewState? ->
            renderState(viewState)
        }

        binding.createReservation.setButtonClickListener {
            // The spinner started here stops on the next rendered state, whatever its action.
            binding.createReservation.showLoading()
            viewModel.submitReservation()
        }


        val disposable = controller.uiEvents.subscribe { uiEvent ->
            handleUiEvent(uiEvent)
        }
        // The subscription goes into the base class's disposables instead of being kept here.
        disposables.plusAssign(disposable)
    }

    private fun handleUiEvent(buttonEvent: UiEvent?) {
        when (buttonEvent) {
            is UiEvent.ReservationInputEvent -> {
                // The ReservationState value picks the setter: Loading sends the text to the user
                // name, Idle to the note, and Failed to the phone number.
                when (buttonEvent.inputField) {
                    ReservationState.Loading -> viewModel.onUserNameChanged(buttonEvent.data)
                    ReservationState.Idle -> viewModel.onNoteChanged(buttonEvent.data)
                    ReservationState.Failed -> viewModel.onPhoneNumberChanged(buttonEvent.data)
                }
            }
            is UiEvent.ReservationGuestChangeEvent -> viewModel.onGuestCountChanged(buttonEvent.guestNumber)
            is UiEvent.ReservationDayPickerEvent -> viewModel.onDayOptionSelected(buttonEvent.index)
            is UiEvent.ReservationHourPickerEvent -> viewModel.onHourSlotSelected(buttonEvent.index)
            else -> Unit
        }
    }

    /**
     * Sends only the range's start date; if nothing was picked, it falls back to day option 0, the
     * same as cancelling the dialog.
     */
    private fun onShowResultsClicked(view: View) {
        val startDate = calendar.startDate
        if (startDate != null) {
            viewModel.onDateSelected(startDate)
        } else viewModel.onDayOptionSelected(0)
        dialog?.dismiss()
    }

    private fun renderState(viewState: ViewState.CreateReservationViewState?) {
        if (viewState == null) return
        // Runs for every non-null state, including error and navigation actions, so the submit
        // button never stays in loading.
        binding.createReservation.hideLoading()

        when (viewState.action) {
            is Loaded -> controller.models = viewState.items
            is GoToReservationDetails -> navigator.navigateToReservation(
                viewState.action.reservationId,
                viewState.action.ownerName
            )
            is InvalidReservationDate -> showErrorDialog(
                getString(R.string.general_oops),
                getString(R.string.reservation_date_and_time_not_selected)
            )
            is InvalidGuestNumber -> showErrorDialog(
                getString(R.string.general_oops),
                getString(R.string.reservation_select_number_of_people)
            )
            is InvalidPhoneNumber -> showErrorDialog(
                getString(R.string.general_oops),
                getString(R.string.resevation_phone_field_empty)
            )
            is InvalidUserName -> showErrorDialog(
                getString(R.string.general_oops),
                getString(R.string.resevation_name_field_empty)
            )
            is InvalidReservationHour -> showErrorDialog(
                getString(R.string.general_oops),
                getString(
                    R.string.reservation_date_hour
                )
            )
            is RestaurantClosed -> showErrorDialog(
                getString(R.string.reservation_closed_title),
                getString(
                    R.string.reservation_closed_message
                )
            )
            is NetworkError -> {
                ZonizCustomDialog(
                    getString(R.string.general_oops),
                    getString(R.string.details_generic_network),
                    positiveButtonText = getString(R.string.general_retry),
                    positiveButton = { this.viewModel.retryAfterError() }
                ).show(getChildFragmentManager(), "dialog")
            }
            is InvalidToken -> {
                ZonizCustomDialog(
                    getString(R.string.campaign_details_LoginAgain_title),
                    getString(R.string.details_error_not_logged_in_title),
                    positiveButtonText = getString(R.string.general_ok),
                    positiveButton = { navigator.startAuth(true) }
                ).show(getChildFragmentManager(), "dialog")
            }
            is Loading -> {
                // Resets the title that onDateRangeSelected may have changed during a previous
                // pick.
                calendarTitle.setText(R.string.filter)
                if (dialog != null) {
                    // Dismissing the old dialog first keeps only one picker on screen, since the
                    // same calendarView is placed in each new dialog.
                    dialog!!.dismiss()
                }
                val builder = MaterialDialog(requireContext())
                builder.customView(view = calendarView)
                // Clears the previous pick, so calendar.startDate is null until the user chooses
                // again.
                calendar.resetAllSelectedViews()
                // Closing without confirming chooses day option 0.
                builder.onCancel {
                    viewModel.onDayOptionSelected(0)
                }
                builder.show()
                dialog = builder
            }
            // A state with no action leaves the screen as it is.
            null -> return
            else -> Unit
        }
    }


    /**
     * Month names use Locale.US whatever the device language; for example, a range from the 3rd to
     * the 7th of March gives "3 Mar-7 Mar", and a single day gives "3 Mar".
     */
    private fun formatDateRange(startDate: Calendar, endDate: Calendar, rangeDateView: TextView) {
        val shortMonthNameDate = SimpleDateFormat("d MMM", Locale.US)
        // Calendar equality also compares time-zone and calendar settings, not just the day.
        rangeDateView.text = if (startDate != endDate) {
            "${shortMonthNameDate.format(startDate.time)}-${
                shortMonthNameDate.format(
                    endDate.time
                )
            }"
        } else {
            shortMonthNameDate.format(startDate.time)
        }
    }

    private fun setupCalendar() {
        calendarView = View.inflate(requireActivity(), R.layout.calendar_view, null)
        // The !! makes a missing calendar or title view fail right away, while a missing results
        // button below just leaves no listener.
        calendar = calendarView.findViewById<DateRangeCalendarView>(R.id.calendar)!!
        calendarTitle = calendarView.findViewById<TextView>(R.id.calendar_title)!!
        calendarView.findViewById<Button>(R.id.btn_show_results)
            ?.setOnClickListener { onShowResultsClicked(it) }

        val font = androidx.core.content.res.ResourcesCompat.getFont(calendar.context, R.font.open_sans_bold)
        // The bold font is applied only when the resource loads; otherwise the calendar keeps its
        // default font.
        if (font != null) calendar.setFonts(font)
        // Setting Calendar Date Range
        val startDate = Calendar.getInstance()
        // The clone is taken before the two days are added, so the end is one year from today, not
        // from the start; on day D the selectable range is D+2 to D plus one year.
        val endDate: Calendar = startDate.clone() as Calendar
        endDate.add(Calendar.YEAR, 1)
        startDate.add(Calendar.DATE, 2)
        calendar.setSelectableDateRange(startDate, endDate)
        // Setting Current Month
        calendar.setCurrentMonth(startDate)
        // Setting Navigation Buttons
        val backDrawable =
            androidx.core.content.ContextCompat.getDrawable(requireActivity(), R.drawable.ic_calendar_left)!!
        calendar.setNavLeftImage(backDrawable)
        val forwardDrawable =
            androidx.core.content.ContextCompat.getDrawable(requireActivity(), R.drawable.ic_calendar_right)!!
        calendar.setNavRightImage(forwardDrawable)
        // Updating the title when a range is picked
        calendar.setCalendarListener(object : com.archit.calendardaterangepicker.customviews.CalendarListener {
            // Only a finished range updates the title; a first tap alone leaves it as set on
            // opening.
            override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
                formatDateRange(startDate, endDate, calendarTitle)
            }

            override fun onFirstDateSelected(startDate: Calendar) {}
        })
    }

    /**
     * Shown on the host activity's fragment manager, unlike the network and token dialogs, which
     * use the child fragment manager.
     */
    private fun showErrorDialog(title: String, message: String) {
        ZonizCustomDialog(
            title = title,
            message = message,
            cancelable = true,
            positiveButtonText = getString(R.string.general_ok),
        ).show(activity?.supportFragmentManager!!, "dialog")
    }

    override fun onDestroyView() {
        // Runs on every view teardown, including configuration changes and back-stack replacement,
        // not only on back navigation.
        viewModel.onBackClicked()
        super.onDestroyView()
    }
}

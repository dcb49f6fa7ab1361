/*
 * Hosts the reservation flow in one activity: the view model's state stream decides which screen
 * fills a single fragment container, and the activity swaps fragments there with transactions that
 * pass the owner name or reservation id as arguments. Clicks on the login and schedule buttons,
 * and calls from outside such as openReservationDetails, feed the same container. The toolbar,
 * login view and schedule button visibilities are set by hand at each transition, so any new path
 * that replaces a fragment must set them too. The fragment back stack, whose entries are named
 * after fragment classes, is the shared state: onBackPressed reads those names to restore
 * visibilities and to choose between popping and finishing, and resetAndShowDetails trims it
 * before showing details.
 */
package ro.galnevo.zonizbeacon.presentation.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.replace
import com.jakewharton.rxbinding4.view.clicks
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import app.di2.FragmentFactoryProvider
import extensions.setLightStatusBar
import extensions.statusBarHeight
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ro.galnevo.discover.albaiulia.R
import app.binding.ActivityReservationBinding
import ro.galnevo.zonizbeacon.presentation.activereservations.ActiveReservationsFragment
import ro.galnevo.zonizbeacon.presentation.reservation.ReservationViewModel.ReservationEffect
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationFragment
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsFragment
import ro.galnevo.zonizbeacon.presentation.schedule.ScheduleFragment
import ro.galnevo.zonizbeacon.util.ReservationNavigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog

@AndroidEntryPoint
class ReservationActivity : ReservationActivityBase<app.viewstate.ViewState.ReservationViewState, ReservationViewModel, ActivityReservationBinding>() {

    /**
     * Hilt fills this field during super.onCreate, so the click subscriptions and observer
     * registered after that call can use it.
     */
    @Inject
    lateinit var navigator: ReservationNavigator

    companion object {
        /**
         * The same key is read from the launching intent and written into fragment arguments, so
         * the extra and the argument share one name.
         */
        private const val OWNER_NAME_KEY = "owner_name"
        /**
         * Read only from the intent; the details fragment receives the id under the separate key
         * rs_id instead.
         */
        private const val RESERVATION_ID_KEY = "reservation_id"
    }

    override val bindingInflater: (LayoutInflater) -> ActivityReservationBinding
        get() = ActivityReservationBinding::inflate

    /**
     * Scoped to this activity, so the same instance and its state survive configuration changes.
     */
    override val viewModel: ReservationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be installed before super.onCreate, because the FragmentManager
        // recreates saved fragments during that call and would otherwise build them with the
        // default factory.
        val fragmentFactoryEntryPoint = EntryPointAccessors.fromActivity(
            this,
            FragmentFactoryProvider::class.java,
        )
        supportFragmentManager.fragmentFactory =
            fragmentFactoryEntryPoint.getFragmentFactory()
        super.onCreate(savedInstanceState)
        // Lets content draw behind the status bar; the toolbar padding below then moves its
        // contents down by the status bar height.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setLightStatusBar(this@ReservationActivity, false)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
        binding.toolbar.setPadding(0, statusBarHeight, 0, 0)
        // throttleFirst passes the first click and drops any others within 500 ms, so a double tap
        // cannot start two auth flows or commit two schedule transactions.
        disposables += binding.logInView.loginBtn.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { navigator.startAuth() }
        disposables += binding.showScheduleButton.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { showScheduleFragment() }
        // Each emission first hides the login view and schedule button, so every branch only turns
        // on what its screen needs, and the else branch leaves both hidden.
        viewModel.state.observe(this) { state ->
            binding.logInView.container.visibility = View.GONE
            binding.showScheduleButton.visibility = View.GONE
            when (state.action) {
                ReservationEffect.ShowCreateReservation -> {
                    binding.toolbar.visibility = View.VISIBLE
                    binding.reservationFragmentContainer.visibility = View.VISIBLE
                    binding.showScheduleButton.visibility = View.VISIBLE
                    // This replace adds no back stack entry, so the create screen becomes the base
                    // the container falls back to once every entry is popped.
                    supportFragmentManager.beginTransaction().apply {
                        val args = Bundle()
                        args.putString(OWNER_NAME_KEY, intent.getStringExtra(OWNER_NAME_KEY))
                        replace<CreateReservationFragment>(
                            R.id.reservation_fragment_container,
                            args = args
                        )
                        commit()
                    }
                }

                ReservationEffect.ReservationsLoaded -> {
                    // Missing extras become empty strings. With three entries on the back stack,
                    // two are popped before details are pushed on top of the one that remains.
                    resetAndShowDetails(
                        intent.getStringExtra(RESERVATION_ID_KEY) ?: "",
                        intent.getStringExtra(OWNER_NAME_KEY) ?: ""
                    )
                }

                is ReservationEffect.UpdateListReservations -> {
                    binding.reservationFragmentContainer.visibility = View.VISIBLE
                    binding.logInView.container.visibility = View.GONE
                    // Without showFragment the container is made visible but the fragment it holds
                    // stays as it is.
                    if (state.action.showFragment) {
                        showActiveReservations(true)
                    }
                }

                ReservationEffect.UserNotLoggedIn2 -> {
                    binding.logInView.container.visibility = View.VISIBLE
                    binding.toolbar.visibility = View.VISIBLE
                    // INVISIBLE hides the fragment but keeps the container's layout space, unlike
                    // GONE.
                    binding.reservationFragmentContainer.visibility = View.INVISIBLE
                }

                ReservationEffect.NetworkError -> {
                    // Retry asks the view model to refresh, and the state it emits next drives the
                    // screen again; the negative button closes the activity.
                    ZonizCustomDialog(
                        title = getString(R.string.general_oops),
                        message = getString(R.string.details_generic_network),
                        positiveButtonText = getString(R.string.general_retry),
                        positiveButton = {
                            viewModel.refresh()
                        },
                        negativeButton = {
                            finish()
                        }
                    ).show(supportFragmentManager, "dialog")
                }

                ReservationEffect.UserTokenError -> {
                    binding.logInView.container.visibility = View.VISIBLE
                    binding.toolbar.visibility = View.VISIBLE
                    binding.reservationFragmentContainer.visibility = View.INVISIBLE
                    // The login view is shown behind the dialog, and its OK button restarts auth
                    // with the true flag, unlike the login button's plain startAuth call.
                    ZonizCustomDialog(
                        title = getString(R.string.campaign_details_LoginAgain_title),
                        message = getString(R.string.details_error_not_logged_in_title),
                        positiveButtonText = getString(R.string.general_ok),
                        positiveButton = {
                            navigator.startAuth(true)
                        }
                    ).show(supportFragmentManager, "dialog")
                }

                else -> Unit
            }
        }
    }

    /**
     * Routes the toolbar up arrow through onBackPressed, so the same visibility fixes and the rule
     * for finishing apply to it.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The back stack entry is named after the fragment class so onBackPressed can recognise it by
     * name.
     */
    private fun showActiveReservations(addToBackStack: Boolean) {
        binding.toolbar.visibility = View.GONE
        binding.showScheduleButton.visibility = View.GONE
        supportFragmentManager.beginTransaction().apply {
            if (addToBackStack) {
                addToBackStack(ActiveReservationsFragment::class.java.name)
            }
            val args = Bundle()
            args.putString(OWNER_NAME_KEY, intent.getStringExtra(OWNER_NAME_KEY))
            replace<ActiveReservationsFragment>(
                R.id.reservation_fragment_container,
                args = args
            )
            commit()
        }
    }

    /**
     * The owner name comes from the current state rather than the intent; if the state has no
     * value yet, null is stored as the argument.
     */
    fun showCreateReservation() {
        binding.toolbar.visibility = View.VISIBLE
        binding.showScheduleButton.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction().apply {
            addToBackStack(CreateReservationFragment::class.java.name)
            val args = Bundle()
            args.putString(OWNER_NAME_KEY, viewModel.state.value?.ownerName)
            replace<CreateReservationFragment>(R.id.reservation_fragment_container, args = args)
            commit()
        }
    }

    /**
     * Only the toolbar is hidden here; onBackPressed shows both the toolbar and the schedule
     * button again when this entry is popped.
     */
    private fun showScheduleFragment() {
        binding.toolbar.visibility = View.GONE
        supportFragmentManager.beginTransaction().apply {
            val args = Bundle()
            addToBackStack(ScheduleFragment::class.java.name)
            args.putString(OWNER_NAME_KEY, viewModel.state.value?.ownerName)
            replace<ScheduleFragment>(R.id.reservation_fragment_container, args = args)
            commit()
        }
    }

    // Pops every back stack entry except the first one before showing the details.
    fun resetAndShowDetails(reservationId: String, ownerName: String) {
        // Example: four entries give 3, and the loop pops three times, leaving one; one entry
        // gives 0 and no entries give -1, so nothing is popped. popBackStackImmediate runs each
        // pop at once, before the details transaction is built.
        val backStackEntryCount = supportFragmentManager.backStackEntryCount - 1
        if (backStackEntryCount > 0) {
            var i = 0
            do {
                i++
                supportFragmentManager.popBackStackImmediate()
            } while (i < backStackEntryCount)
        }
        showDetailsFragment(reservationId, ownerName, true)
    }

    fun openReservationDetails(reservationId: String, ownerName: String) {
        showDetailsFragment(reservationId, ownerName)
    }

    /**
     * Both callers pass an owner name as ownerId, and both end up adding a back stack entry,
     * openReservationDetails through the default.
     */
    private fun showDetailsFragment(reservationId: String, ownerId: String, addToBackStack: Boolean = true) {
        binding.toolbar.visibility = View.VISIBLE
        binding.showScheduleButton.visibility = View.GONE
        supportFragmentManager.beginTransaction().apply {
            val args = Bundle()
            if (addToBackStack) {
                addToBackStack(ReservationDetailsFragment::class.java.name)
            }
            // These keys differ from the companion constants, so the details fragment reads
            // owner_id and rs_id.
            args.putString("owner_id", ownerId)
            args.putString("rs_id", reservationId)
            replace<ReservationDetailsFragment>(
                R.id.reservation_fragment_container,
                args = args
            )
            commit()
        }
    }

    override fun onBackPressed() {
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        // With one entry or none, back finishes the activity, so the container is never emptied by
        // popping the last entry. A single schedule entry sits over the base create screen, so it
        // is popped instead.
        if (backStackEntryCount > 1 || (backStackEntryCount == 1 &&
                supportFragmentManager.getBackStackEntryAt(0).name == ScheduleFragment::class.java.name)
        ) {
            // This is the top entry, the one super.onBackPressed is about to pop.
            val name =
                supportFragmentManager.getBackStackEntryAt(backStackEntryCount - 1).name
            // Popping the schedule screen returns to a screen that shows the toolbar and schedule
            // button.
            if (name == ScheduleFragment::class.java.name) {
                binding.toolbar.visibility = View.VISIBLE
                binding.showScheduleButton.visibility = View.VISIBLE
            }
            val backStackEntry =
                supportFragmentManager.getBackStackEntryAt(backStackEntryCount - 1)
            // With the entries active reservations then details, back pops details and leaves the
            // active list shown without a toolbar, matching how showActiveReservations hides it.
            if (backStackEntry.name == ReservationDetailsFragment::class.java.name) {
                binding.toolbar.visibility = View.GONE
            } else if (backStackEntry.name == CreateReservationFragment::class.java.name) {
                binding.toolbar.visibility = View.GONE
            }
            super.onBackPressed()
        } else {
            // Closes the activity without popping, so the last screen is never removed from an
            // open container.
            finish()
        }
    }
}

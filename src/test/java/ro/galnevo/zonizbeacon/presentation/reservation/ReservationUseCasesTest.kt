/*
 * Runs the reservation use cases and view model against a BackendStub server with a logged-in
 * user. Each test gets a fresh server and database. params builds a valid form for tomorrow at
 * 19:00, and tests change it through named arguments or copy. create sends that form through
 * CreateReservationUseCase. The tests cover a successful create, the form checks, the hours for a
 * day next year, how the hub reports list updates, and the full path of create, list, cancel and
 * details.
 */
package ro.galnevo.zonizbeacon.presentation.reservation

import android.app.Application
import android.content.Context
import app.prefs.UserPreferences
import app.reservation.ReservationRepository
import app.rx.DatabaseTransactor
import androidx.lifecycle.SavedStateHandle
import com.galnevo.zoniz.DataTestSupport
import com.galnevo.zoniz.dao.ZonizDatabase
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.FcmPreferenceRepository
import com.galnevo.zoniz.repository.OwnerRepository
import com.squareup.moshi.Moshi
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ro.galnevo.zonizbeacon.presentation.activereservations.ActiveReservationsUseCase
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationState
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationUseCase
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.CancelReservationUseCase
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationByOwnerUseCase
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsState
import stubserver.BackendStub

/**
 * The rules the reservation screens rest on (create, details and cancel, active list),
 * through the app's use cases against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReservationUseCasesTest {
    private val owner = "pizzeria-cetate"
    /**
     * Started when the instance is built, before setUp needs its base URL; stopped in tearDown.
     */
    private val backend: BackendStub = DataTestSupport.startBackend()
    private lateinit var db: ZonizDatabase
    private lateinit var auth: AuthManager
    private lateinit var owners: OwnerRepository
    private lateinit var reservations: ReservationRepository
    private lateinit var prefs: UserPreferences

    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        val api = DataTestSupport.backend(backend.baseUrl())
        db = DataTestSupport.database(context)
        auth = AuthManager(api, db.getUserDao(),
            FcmPreferenceRepository(context.getSharedPreferences("auth", Context.MODE_PRIVATE), context),
            "en", DatabaseTransactor(db), DataTestSupport.schedulers())
        auth.loginEmail(DataTestSupport.EMAIL, DataTestSupport.PASSWORD, null).blockingGet()
        // The logged-in user is polled for before any test runs, since every use case here takes
        // auth.
        DataTestSupport.waitUntil { auth.currentUser?.email == DataTestSupport.EMAIL }
        owners = OwnerRepository(api, DatabaseTransactor(db), db.getOwnerDao())
        reservations = ReservationRepository(api)
        prefs = UserPreferences(context.getSharedPreferences("prefs", Context.MODE_PRIVATE), Moshi.Builder().build())
    }

    @After
    fun tearDown() {
        db.close()
        backend.stop()
    }

    /**
     * Defaults are two guests, the next day at midnight with index 1, 19:00 as the first hour, and
     * an open restaurant. Each test changes only the field it checks.
     */
    private fun params(guests: Int = 2, closed: Boolean = false) = CreateReservationState.ReservationParams(
        specialRequest = "window table", userName = "Test User", userPhone = "+40700000000",
        guestNumber = guests, reservationDayIndex = 1,
        reservationDay = DateTime.now().plusDays(1).withTimeAtStartOfDay(), reservationHour = 19 to 0,
        hourSelectedIndex = 0, restaurantIsClosed = closed)

    /**
     * Builds a new use case for each call; blockingFirst returns the first result, which is either
     * a success or the first error.
     */
    private fun create(p: CreateReservationState.ReservationParams) =
        CreateReservationUseCase(auth, DataTestSupport.schedulers(), owners, prefs, reservations)
            .createReservation(owner, p, false).blockingFirst()

    @Test
    fun aValidFormCreatesTheReservation() {
        val result = create(params())
        assertTrue("$result", result is CreateReservationUseCase.UseCaseResult.SuccessResult)
        assertEquals(owner, (result as CreateReservationUseCase.UseCaseResult.SuccessResult).ownerName)
    }

    @Test
    fun theFormIsCheckedBeforeAnyRequest() {
        // The as casts fail the test if a success comes back instead of an error.
        val noGuests = create(params(guests = 0)) as CreateReservationUseCase.UseCaseResult.ErrorResult
        assertEquals(CreateReservationUseCase.ReservationError.GuestNumberInvalid, noGuests.error)
        // The guest count keeps its default of 2 here, so only the closed flag can produce this
        // error.
        val closed = create(params(closed = true)) as CreateReservationUseCase.UseCaseResult.ErrorResult
        assertEquals(CreateReservationUseCase.ReservationError.RestaurantIsClosed, closed.error)
    }

    /** A day picked in the next year, its day of the year before today's, still offers its hours. */
    @Test
    fun aDayInTheNextYearOffersItsHours() {
        // Worked case: if today is day 100 of the year, this date is day 98 of next year. It is
        // later in time but earlier by day of year.
        val day = DateTime.now().plusYears(1).minusDays(2).withTimeAtStartOfDay()
        val outcome = CreateReservationState(owners, DataTestSupport.schedulers(), prefs, auth)
            .observeReservation(owner, params().copy(reservationDayIndex = 2, reservationDay = day)).blockingFirst()
        // The cast fails if another outcome comes first, and hoursArray!! fails if the hours are
        // null.
        assertTrue("$outcome", (outcome as CreateReservationState.Outcome.ReservationItems).params.hoursArray!!.isNotEmpty())
    }

    /** The hub pushes the list screen for its first list only; a refresh just updates it. */
    @Test
    fun theHubPushesTheListOnceAndARefreshOnlyUpdatesIt() {
        // A reservation is created first so the active list has one row to load.
        create(params())
        // The owner reaches the view model only through the saved state, under the owner_name key.
        val hub = ReservationViewModel(DataTestSupport.schedulers(), SavedStateHandle(mapOf("owner_name" to owner)),
            ActiveReservationsUseCase(auth, DataTestSupport.schedulers(), owners, reservations))
        // The test subscriber records every state, so both list pushes can still be read after
        // they have passed.
        val states = hub.stateFlowable.test()
        // Keeps only the UpdateListReservations effects and reads whether each one asked to show
        // the list screen.
        fun pushes() = states.values()
            .mapNotNull { it.action as? ReservationViewModel.ReservationEffect.UpdateListReservations }
            .map { it.showFragment }
        DataTestSupport.waitUntil { pushes().isNotEmpty() }
        hub.refresh()
        // The refresh must add a second push. The expected flags are true for the first list and
        // false for the refresh.
        DataTestSupport.waitUntil { pushes().size >= 2 }
        assertEquals(listOf(true, false), pushes())
        // Cancels the subscription so the flowable stops emitting once the test is done.
        states.cancel()
    }

    @Test
    fun aCreatedReservationIsListedAndCanBeCancelled() {
        val created = create(params()) as CreateReservationUseCase.UseCaseResult.SuccessResult

        // blockingLast keeps the final emission, so earlier states of the stream are ignored.
        val listed = ActiveReservationsUseCase(auth, DataTestSupport.schedulers(), owners, reservations)
            .observeReservations(owner, null, true, true).blockingLast()
        assertTrue("$listed", listed is ActiveReservationsUseCase.ActiveReservationsResult.ReservationsUiResult)
        val rows = (listed as ActiveReservationsUseCase.ActiveReservationsResult.ReservationsUiResult).orders
        // The fresh server holds only this reservation, so the rows must be exactly its id.
        assertEquals(listOf(created.reservationId), rows.map { it.rsId })

        val cancelled = CancelReservationUseCase(reservations, auth, DataTestSupport.schedulers())
            .cancelReservation(owner, created.reservationId).blockingFirst()
        assertEquals(CancelReservationUseCase.CancelResult.Success, cancelled)

        // Details are read after the cancel, so the header must report Canceled and not the status
        // it had when created.
        val details = ReservationByOwnerUseCase(reservations, auth, owners, DataTestSupport.schedulers())
            .observeReservations(owner, created.reservationId, true).blockingFirst()
        val items = (details as ReservationByOwnerUseCase.ReservationResult.ReservationUiItems).items
        val header = items.filterIsInstance<ReservationDetailsState.HeaderStatus>().single()
        assertEquals(ReservationDetailsState.ReservationStatus.Canceled, header.headerStatus)
    }
}

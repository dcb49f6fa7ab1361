/*
 * Drives CalendarViewModel through its filters on a Robolectric main looper against a BackendStub
 * server. setUp builds the same repository chain the app uses. It syncs one location so the local
 * database holds owners and campaigns, then resumes the view model. Each test step toggles a
 * filter or sets a date range, then polls the state until loading has ended and the shown names
 * match.
 */
package ro.galnevo.zonizbeacon.presentation.calendar

import android.app.Application
import android.content.Context
import android.os.Looper
import app.di.DataModule
import app.rx.DatabaseTransactor
import com.galnevo.zoniz.DataTestSupport
import com.galnevo.zoniz.dao.ZonizDatabase
import com.galnevo.zoniz.data.GeoLocation
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.FcmPreferenceRepository
import com.galnevo.zoniz.repository.LocationRepository
import com.galnevo.zoniz.repository.ZonizRepository
import lifecycle.AppLifecycleManager
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ro.galnevo.zonizbeacon.data.campaign.EventsFilter
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.util.view.ListTagHandler
import stubserver.BackendStub
import java.util.Calendar

/**
 * The events calendar's filters against the backend stand-in: the by-date chip opens the
 * date-range dialog, a day chip filters, a chosen range keeps the events inside it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarViewModelTest {
    private lateinit var backend: BackendStub
    private lateinit var db: ZonizDatabase
    private lateinit var viewModel: CalendarViewModel

    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        // A new server for every test, stopped in tearDown after the database is closed.
        backend = DataTestSupport.startBackend()
        val api = DataTestSupport.backend(backend.baseUrl())
        val moshi = DataModule.provideMoshi()
        val schedulers = DataTestSupport.schedulers()
        db = DataTestSupport.database(context)
        val prefs = FcmPreferenceRepository(context.getSharedPreferences("test", Context.MODE_PRIVATE), context)
        val tx = DatabaseTransactor(db)
        val auth = AuthManager(api, db.getUserDao(), prefs, "en", tx, schedulers)
        val location = LocationRepository(AppLifecycleManager(), context, schedulers)
        val repo = ZonizRepository(context, api, DataModule.provideTranslationService(OkHttpClient(), moshi),
            db.getCampaignDao(), db.getOwnerDao(), db.getVoucherDao(), db.getUserDao(), moshi, auth,
            location, prefs, tx, "en", "no-key", schedulers)
        // blockingAwait makes the sync finish before the view model is built and reads the
        // database.
        repo.syncLocation(GeoLocation(46.068, 23.57)).blockingAwait()
        viewModel = CalendarViewModel(CalendarInteractor(ListTagHandler(), schedulers, repo), schedulers)
        // The test expects loading to start here; assertShown then waits for HideLoadingAction.
        viewModel.viewResumed()
    }

    @After
    fun tearDown() {
        db.close()
        backend.stop()
    }

    /**
     * Returns an empty list while there is no state or no campaigns yet, so it compares cleanly
     * with an empty expectation.
     */
    private fun shown() = viewModel.state.value?.campaigns.orEmpty().map { it.name }

    /** Waits, running the main looper, until the shown events settle on the expected ones. */
    private fun assertShown(expected: List<String>) {
        val end = System.currentTimeMillis() + 5000
        // Both conditions are needed, because an empty list also matches while a load is still
        // running.
        while (viewModel.state.value?.action != PresentationAction.HideLoadingAction || shown() != expected) {
            // On timeout the loop stops and the assertion reports the last list seen, rather than
            // hanging.
            if (System.currentTimeMillis() > end) break
            // Runs the tasks queued on the main looper; the short sleep gives the background
            // scheduler threads time to deliver.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(expected, shown())
    }

    /**
     * Turns an offset of days from the Joda now into a Calendar, the type setDateRange takes.
     */
    private fun day(plusDays: Int): Calendar = Calendar.getInstance().apply { time = DateTime.now().plusDays(plusDays).toDate() }

    @Test
    fun theByDateChipOpensTheRangeDialogAndARangeKeepsItsEvents() {
        // The seed's one event of a default owner is the museum night, a week from now.
        assertShown(listOf("static/event/night-of-museums"))

        // The only event is a week away, so the today filter shows nothing.
        viewModel.toggleFilter(EventsFilter.TodayFilter.name)
        assertShown(emptyList())
        assertEquals(EventsFilter.TodayFilter, viewModel.state.value!!.filter)

        viewModel.toggleFilter(EventsFilter.ByDate().name)
        // This toggle yields an action and no list, so the looper is idled once instead of polled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PresentationAction.ShowMapAction, viewModel.state.value!!.action)

        // Days 6 to 8 bracket the event on day 7; days 1 to 3 end before it.
        viewModel.setDateRange(day(6), day(8))
        assertShown(listOf("static/event/night-of-museums"))
        viewModel.setDateRange(day(1), day(3))
        assertShown(emptyList())
    }
}

/*
 * Builds a full ZonizRepository over a fresh test database, shared preferences and a backend stub,
 * and checks two flows. In the first, a location sync must store the campaigns and owners near the
 * given coordinates, record when it ran and emit a NewCampaigns event. In the second, entering a
 * campaign, after an email login and a sync, must leave exactly one stored voucher. setUp runs
 * before each test, so each test gets its own backend and database, and tearDown releases both.
 */
package com.galnevo.zoniz.repository

import android.app.Application
import android.content.Context
import app.di.DataModule
import app.rx.DatabaseTransactor
import app.stats.events.ViewResult
import app.stats.events.ZonizEvent
import com.galnevo.zoniz.DataTestSupport
import com.galnevo.zoniz.dao.ZonizDatabase
import com.galnevo.zoniz.data.GeoLocation
import lifecycle.AppLifecycleManager
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.BackendStub

/** ZonizRepository against the backend stand-in: the location sync and entering a promotion. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZonizRepositoryTest {
    private lateinit var backend: BackendStub
    private lateinit var db: ZonizDatabase
    private lateinit var auth: AuthManager
    private lateinit var prefs: FcmPreferenceRepository
    private lateinit var repo: ZonizRepository

    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        backend = DataTestSupport.startBackend()
        val api = DataTestSupport.backend(backend.baseUrl())
        val moshi = DataModule.provideMoshi()
        val schedulers = DataTestSupport.schedulers()
        db = DataTestSupport.database(context)
        prefs = FcmPreferenceRepository(context.getSharedPreferences("test", Context.MODE_PRIVATE), context)
        val tx = DatabaseTransactor(db)
        auth = AuthManager(api, db.getUserDao(), prefs, "en", tx, schedulers)
        // The same preferences and AuthManager instances go into the repository, so the test can
        // read what the sync writes to prefs, and a login through auth is the login the repository
        // sees.
        repo = ZonizRepository(context, api, DataModule.provideTranslationService(OkHttpClient(), moshi),
            db.getCampaignDao(), db.getOwnerDao(), db.getVoucherDao(), db.getUserDao(), moshi, auth,
            LocationRepository(AppLifecycleManager(), context, schedulers), prefs, tx, "en", "no-key", schedulers)
    }

    @After
    fun tearDown() {
        db.close()
        backend.stop()
    }

    @Test
    fun locationSyncStoresTheOwnersAndCampaignsAround() {
        // Subscribed before the sync so that events emitted during it are recorded.
        val events = repo.observeZonizEvents().test()

        repo.syncLocation(GeoLocation(46.068, 23.57)).blockingAwait()

        val names = db.getCampaignDao().queryCampaigns().blockingFirst().map { it.name }
        assertTrue(names.toString(), names.contains("static/promo/free-dessert"))
        assertNotNull(db.getOwnerDao().findOwnerByName("pizzeria-cetate"))
        // A non-null date shows the sync recorded its location request in the shared preferences.
        assertNotNull(prefs.getLastLocationRequestDate())
        assertTrue(events.values().any { it is ZonizEvent.NewCampaigns && it.campaigns.isNotEmpty() })
    }

    @Test
    fun enteringAPromotionStoresTheVoucherWon() {
        // The test signs in first and waits until AuthManager holds the user, because currentUser
        // is set asynchronously and the entry below runs after it.
        auth.loginEmail(DataTestSupport.EMAIL, DataTestSupport.PASSWORD, null).blockingGet()
        DataTestSupport.waitUntil { auth.currentUser != null }
        repo.syncLocation(GeoLocation(46.068, 23.57)).blockingAwait()
        // Only the sync stores this campaign locally; the !! fails the test with an exception if
        // it did not.
        val campaign = db.getCampaignDao().findCampaign("static/promo/free-dessert")!!

        val result = repo.enterCampaign(campaign, pollOption = null, image = null).blockingFirst()

        assertTrue(result.toString(), result is ViewResult.SuccessEnteredResult && result.voucher != null)
        // One entry must leave exactly one voucher stored for this campaign and its owner.
        assertEquals(1, db.getVoucherDao().loadVouchersByCampaignAndOwner(campaign.name, campaign.ownerId).blockingFirst().size)
    }
}

/*
 * Loads the restaurants list through RestaurantsListInteractor against a BackendStub server, after
 * syncing one location into the local database. Each test calls load with a location tag and a
 * BehaviorSubject of FilterParams. It then drives the list by searching or by pushing new params,
 * and waits for one more emission per change. A filter change goes in as a request field
 * (newFilterRestaurant or newSelectedTag) on the last result's params. Each emitted result carries
 * the params back with that request applied.
 */
package ro.galnevo.zonizbeacon.presentation.restaurants

import android.app.Application
import android.content.Context
import app.di.DataModule
import app.discover.ListState
import app.rx.DatabaseTransactor
import com.galnevo.zoniz.DataTestSupport
import com.galnevo.zoniz.dao.ZonizDatabase
import com.galnevo.zoniz.data.GeoLocation
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.FcmPreferenceRepository
import com.galnevo.zoniz.repository.LocationRepository
import com.galnevo.zoniz.repository.OwnerRepository
import com.galnevo.zoniz.repository.ZonizRepository
import io.reactivex.rxjava3.subjects.BehaviorSubject
import lifecycle.AppLifecycleManager
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ro.galnevo.discover.albaiulia.R
import stubserver.BackendStub

/**
 * The restaurants list against the backend stand-in: owners with ongoing campaigns, the
 * location-tag rule, the service filter toggle and the shop-tag toggle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestaurantsListInteractorTest {
    private lateinit var backend: BackendStub
    private lateinit var db: ZonizDatabase
    private lateinit var interactor: RestaurantsListInteractor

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
        // The owners and campaigns around the city centre, as the app stores them on start.
        repo.syncLocation(GeoLocation(46.068, 23.57)).blockingAwait()
        // The interactor shares the api, the transactor and the database with the repository, so
        // it reads the owners the sync stored.
        interactor = RestaurantsListInteractor(OwnerRepository(api, tx, db.getOwnerDao()), location, repo, schedulers)
    }

    @After
    fun tearDown() {
        db.close()
        backend.stop()
    }

    /**
     * Flattens every RestaurantsList section into owner ids in order, skipping other list states
     * such as Initial.
     */
    private fun restaurants(states: List<ListState>) =
        states.filterIsInstance<ListState.RestaurantsList>().flatMap { it.restaurants }.map { it.ownerId }

    /**
     * The empty string is the search query. The interactor is invoked as a function, and its
     * observer is returned once the first value arrives.
     */
    private fun load(locationTag: String?, params: BehaviorSubject<RestaurantsListInteractor.FilterParams>) =
        interactor("", locationTag, params).test().also {
            DataTestSupport.waitUntil { it.values().isNotEmpty() }
        }

    @Test
    fun aLocationTagListsOnlyItsRestaurants() {
        val inCetate = load("Cetate", BehaviorSubject.createDefault(RestaurantsListInteractor.FilterParams()))
        // The last value is cast to the load result, so any other result type fails the test.
        val result = inCetate.values().last() as RestaurantsListInteractor.RestaurantsCaseResult.LoadRestaurantsCaseResult
        assertEquals(listOf("pizzeria-cetate"), restaurants(result.restaurantsUiModel))
        // The card shows the owner's title and an open status (text, colour, icon).
        val card = result.restaurantsUiModel.filterIsInstance<ListState.RestaurantsList>().single().restaurants.single()
        assertEquals("Pizzeria Cetate", card.name)
        // Open or closed depends on the hours at run time, so either string resource is accepted.
        assertTrue(card.status.first == R.string.order_status_open || card.status.first == R.string.order_status_closed)
    }

    @Test
    fun aSearchReloadsTheListForTheQuery() {
        val observer = load("Cetate", BehaviorSubject.createDefault(RestaurantsListInteractor.FilterParams()))
        fun last() = observer.values().last() as RestaurantsListInteractor.RestaurantsCaseResult.LoadRestaurantsCaseResult

        // Each search adds one more emission, so the waits count 2 values and then 3. No Cetate
        // owner matches cafe, while pizz matches the pizzeria.
        interactor.search("cafe")
        DataTestSupport.waitUntil { observer.values().size >= 2 }
        assertEquals(emptyList<String>(), restaurants(last().restaurantsUiModel))

        interactor.search("pizz")
        DataTestSupport.waitUntil { observer.values().size >= 3 }
        assertEquals(listOf("pizzeria-cetate"), restaurants(last().restaurantsUiModel))
    }

    @Test
    fun theServiceFilterTogglesAndTheShopTagFilters() {
        val params = BehaviorSubject.createDefault(RestaurantsListInteractor.FilterParams())
        val observer = load("Cetate", params)

        // Picking delivery selects it; picking it again clears it.
        val first = observer.values().last() as RestaurantsListInteractor.RestaurantsCaseResult.LoadRestaurantsCaseResult
        // The request is set on the last result's params so the rest of the filter state carries
        // over.
        params.onNext(first.params.copy(newFilterRestaurant = R.string.delivery_delivery))
        DataTestSupport.waitUntil { observer.values().size >= 2 }
        val selected = observer.values().last() as RestaurantsListInteractor.RestaurantsCaseResult.LoadRestaurantsCaseResult
        // The result moves the request into the selected filter and clears the request, so the
        // next push is read as a fresh toggle.
        assertEquals(R.string.delivery_delivery, selected.params.selectedFilterRestaurant)
        assertNull(selected.params.newFilterRestaurant)

        // Asking for the already selected filter again clears it.
        params.onNext(selected.params.copy(newFilterRestaurant = R.string.delivery_delivery))
        DataTestSupport.waitUntil { observer.values().size >= 3 }
        val cleared = observer.values().last() as RestaurantsListInteractor.RestaurantsCaseResult.LoadRestaurantsCaseResult
        assertNull(cleared.params.selectedFilterRestaurant)

        // A shop tag no listed restaurant has leaves the list empty (Initial); toggling it again
        // brings the restaurants back.
        params.onNext(cleared.params.copy(newSelectedTag = "coffee"))
        // Values so far: the load gives 1, select 2, clear 3, tag 4 and untag 5, with each push
        // adding exactly one.
        DataTestSupport.waitUntil { observer.values().size >= 4 }
        val tagged = observer.values().last() as RestaurantsListInteractor.RestaurantsCaseResult.LoadRestaurantsCaseResult
        assertEquals(listOf("coffee"), tagged.params.selectedFiltersShopTags)
        // No listed restaurant carries the coffee tag, so the model holds Initial instead of a
        // list.
        assertTrue(tagged.restaurantsUiModel.contains(ListState.Initial))

        params.onNext(tagged.params.copy(newSelectedTag = "coffee"))
        DataTestSupport.waitUntil { observer.values().size >= 5 }
        val untagged = observer.values().last() as RestaurantsListInteractor.RestaurantsCaseResult.LoadRestaurantsCaseResult
        // Toggling the same tag removes it from the selection, and the pizzeria is listed again.
        assertEquals(listOf("pizzeria-cetate"), restaurants(untagged.restaurantsUiModel))
    }
}

/*
 * Checks the rows that ScheduleItemsProvider emits for an owner id, under Robolectric with a plain
 * Application. Each call to rows builds a test database and an OwnerRepository that reads from the
 * stub backend. It then takes the provider's first emission and closes the database before
 * returning that result's items.
 */
package ro.galnevo.zonizbeacon.presentation.schedule

import android.app.Application
import app.rx.DatabaseTransactor
import com.galnevo.zoniz.DataTestSupport
import com.galnevo.zoniz.repository.OwnerRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ro.galnevo.discover.albaiulia.R
import schedule.ScheduleRow
import stubserver.BackendStub

/** The shop schedule: one section per channel the shop offers, each a header and its weekdays. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduleItemsProviderTest {
    /**
     * JUnit 4 makes a new instance for each test method, so this initializer starts a fresh
     * backend for every test, and tearDown stops it again afterwards.
     */
    private val backend: BackendStub = DataTestSupport.startBackend()

    @After
    fun tearDown() = backend.stop()

    private fun rows(owner: String): List<ScheduleRow> {
        val db = DataTestSupport.database(RuntimeEnvironment.getApplication())
        val owners = OwnerRepository(DataTestSupport.backend(backend.baseUrl()), DatabaseTransactor(db), db.getOwnerDao())
        // blockingFirst waits for the first emission only, so any later emission is never seen.
        val result = ScheduleItemsProvider(owners)(owner).blockingFirst()
        db.close()
        // The cast throws if the provider emitted a result of another kind, which fails the test.
        return (result as ScheduleItemsProvider.ScheduleItemsResult).items
    }

    @Test
    fun aRestaurantShowsItsWeekPerChannel() {
        val items = rows("pizzeria-cetate")

        // The inside section comes first: its header, then Monday to Sunday.
        val header = items.first() as ScheduleRow.ScheduleItemRow
        assertEquals(R.string.schedule_inside_restaurant, header.title)
        // takeWhile stops at the first row that is not a day row, so only the first section's days
        // are counted, not the delivery or pickup days.
        val week = items.drop(1).takeWhile { it is ScheduleRow.ScheduleBreakRow }.map { it as ScheduleRow.ScheduleBreakRow }
        assertEquals(7, week.size)
        assertEquals(R.string.monday, week.first().dayNameRes)
        assertEquals(R.string.sunday, week.last().dayNameRes)
        // Every inside day of this owner must read 00:00 to 23:59 with the open status.
        assertTrue(week.all { it.openFrom == "00:00" && it.openUntil == "23:59" && it.statusTextRes == R.string.order_status_open })
        // Delivery and pickup follow, each after a separator.
        val headers = items.filterIsInstance<ScheduleRow.ScheduleItemRow>().map { it.title }
        assertEquals(listOf(R.string.schedule_inside_restaurant, R.string.schedule_delivery, R.string.schedule_pickup), headers)
        // The separator is compared with ==, which works because it is a single object; three
        // sections need two separators between them.
        assertEquals(2, items.count { it == ScheduleRow.ScheduleSeparatorRow })
        // Keys are unique, as the list ids need.
        val keys = items.mapNotNull { (it as? ScheduleRow.ScheduleItemRow)?.key ?: (it as? ScheduleRow.ScheduleBreakRow)?.key }
        assertEquals(keys.size, keys.toSet().size)
    }

    @Test
    fun aBlankOwnerOrAPlaceWithoutShopHasNoSchedule() {
        assertEquals(emptyList<ScheduleRow>(), rows(""))
        // Both cases must still emit a ScheduleItemsResult, since rows casts to it, only with an
        // empty list.
        assertEquals(emptyList<ScheduleRow>(), rows("muzeul-unirii"))
    }
}

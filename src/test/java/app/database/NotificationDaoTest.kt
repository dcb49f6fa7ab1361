/*
 * Follows one live query through three emissions: empty, then holding the saved campaign, then
 * empty again once the saved records are written back as shown.
 */
package app.database

import android.app.Application
import androidx.room.Room
import app.prefs.NotificationType
import com.galnevo.zoniz.data.Campaign
import io.reactivex.rxjava3.subscribers.TestSubscriber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ro.galnevo.zonizbeacon.dao.ZonizDatabase

/** The notification records: a new campaign waits to be shown until it is marked shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationDaoTest {

    @Test
    fun aRecordWaitsUntilItIsShown() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ZonizDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.getNotificationDao()
        val waiting: TestSubscriber<List<String>> = dao.observeByCode(NotificationType.DefaultType.code)
            .map { list -> list.map { it.typeId } }.test()
        // Waits for the query's initial emission on the empty table before writing.
        waiting.awaitCount(1)

        // One campaign in gives one waiting record, whose typeId the later check expects to be the
        // campaign name.
        db.runInTransaction { dao.saveCampaignNotifications(listOf(Campaign(name = "c-1", ownerId = "o-1"))) }
        waiting.awaitCount(2)
        // A fresh query's first emission reads the stored records so they can be passed back.
        val records = dao.observeByCode(NotificationType.DefaultType.code).blockingFirst()
        db.runInTransaction { dao.saveNotifications(records) }
        waiting.awaitCount(3)

        val seen = waiting.values()
        assertEquals(listOf<String>(), seen.first())
        // contains is used because the emissions between the first and the last are not pinned to
        // one index.
        assertTrue(seen.contains(listOf("c-1")))
        assertEquals(listOf<String>(), seen.last())
        waiting.cancel()
        db.close()
    }
}

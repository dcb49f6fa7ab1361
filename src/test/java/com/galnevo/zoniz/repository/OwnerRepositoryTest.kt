/*
 * Loads an owner that the test database does not yet hold and checks that OwnerRepository fetched
 * it from the backend stub with its title and type. The test also checks that the owner was
 * written into the owner DAO on the way. The test never inserts the owner itself, so the later DAO
 * lookup and the name search can only pass if the fetch was persisted.
 */
package com.galnevo.zoniz.repository

import android.app.Application
import app.rx.DatabaseTransactor
import com.galnevo.zoniz.DataTestSupport
import com.galnevo.zoniz.data.Owner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.BackendStub

/** An owner not stored yet comes from the server and is kept for the next reads and searches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OwnerRepositoryTest {
    private val backend: BackendStub = DataTestSupport.startBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun anOwnerIsFetchedOnceAndThenFoundLocally() {
        val db = DataTestSupport.database(RuntimeEnvironment.getApplication())
        val repo = OwnerRepository(DataTestSupport.backend(backend.baseUrl()), DatabaseTransactor(db), db.getOwnerDao())

        val owner = repo.loadOwner("pizzeria-cetate").blockingGet()

        assertEquals("Pizzeria Cetate", owner.title)
        assertEquals(Owner.Type.Restaurant, owner.type)
        // Read straight from the DAO, bypassing the repository, to prove the fetched owner was
        // stored.
        assertEquals("Pizzeria Cetate", db.getOwnerDao().findOwnerByName("pizzeria-cetate")?.title)
        // The prefix search must return exactly one owner, matched by its name id, which only the
        // earlier fetch put in the database.
        assertEquals(listOf("pizzeria-cetate"), repo.searchOwners("pizz").blockingGet().map { it.name })
        db.close()
    }
}

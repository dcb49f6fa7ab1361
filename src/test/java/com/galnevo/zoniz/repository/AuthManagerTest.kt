/*
 * Logs in by email through an AuthManager wired to a Robolectric application, a test database,
 * preferences and a backend stub. It then checks that the user arrived in two places. The first is
 * the user table, read directly through its DAO. The second is AuthManager's currentUser, which is
 * polled with waitUntil rather than read once, because it is set after the stored user reaches it.
 */
package com.galnevo.zoniz.repository

import android.app.Application
import android.content.Context
import app.rx.DatabaseTransactor
import com.galnevo.zoniz.DataTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.BackendStub

/** Email login through the app's client: the user with its token becomes the stored user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthManagerTest {
    private val backend: BackendStub = DataTestSupport.startBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun emailLoginStoresTheUserWithItsToken() {
        val context: Context = RuntimeEnvironment.getApplication()
        val db = DataTestSupport.database(context)
        val auth = AuthManager(DataTestSupport.backend(backend.baseUrl()), db.getUserDao(),
            FcmPreferenceRepository(context.getSharedPreferences("auth", Context.MODE_PRIVATE), context),
            "en", DatabaseTransactor(db), DataTestSupport.schedulers())

        // blockingGet holds the test thread until the login completes, so the DAO read below
        // already sees the written user.
        val result = auth.loginEmail(DataTestSupport.EMAIL, DataTestSupport.PASSWORD, null).blockingGet()

        assertTrue(result is AuthManager.LoginResult.SuccessLogin)
        val stored = db.getUserDao().loadUser().blockingFirst()
        assertEquals(DataTestSupport.EMAIL, stored.email)
        assertNotNull(stored.zonizToken)
        // currentUser may be set after the database write, so the test waits for it instead of
        // asserting at once.
        DataTestSupport.waitUntil { auth.currentUser?.email == DataTestSupport.EMAIL }
        // The database is local to this test method, so it is closed here rather than in tearDown.
        db.close()
    }
}

/*
 * Drives AppLifecycleManager with resume and pause calls in the order that screen switches produce
 * them. The tests check isInForeground and the visibility stream it emits. The manager must behave
 * like a count of resumed screens. An overlapping resume and pause during a screen switch must not
 * report the app as backgrounded, and a pause with nothing resumed must not hide a later resume.
 */
package lifecycle

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Push notifications (NotificationHelper) and the group-order worker show a system notification
 * only while no screen of the app is in the foreground; they read it from AppLifecycleManager.
 */
class AppLifecycleManagerTest {

    @Test
    fun foregroundWhileAnyScreenIsResumed() {
        val manager = AppLifecycleManager()
        // Subscribed before any call, so the initial value is recorded too.
        val visibility = manager.observeActivityVisible().test()

        assertFalse(manager.isInForeground())

        // Main screen resumes, then the shop opens above it: the new screen resumes before the
        // old one pauses, so the app never looks backgrounded in between.
        manager.resume()
        manager.resume()
        manager.pause()
        assertTrue(manager.isInForeground())

        // The user leaves the app.
        manager.pause()
        assertFalse(manager.isInForeground())

        // Only changes are emitted. The initial value is false, the first resume emits true and
        // the last pause emits false; the second resume and the first pause emit nothing.
        visibility.assertValues(false, true, false)
    }

    @Test
    fun extraPauseDoesNotHideTheNextResume() {
        val manager = AppLifecycleManager()

        // The pause comes with nothing resumed, yet the single resume that follows must still put
        // the app in the foreground.
        manager.pause()
        manager.resume()

        assertTrue(manager.isInForeground())
    }
}

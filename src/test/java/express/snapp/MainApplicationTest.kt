/*
 * Checks how MainApplication sets up the push, engagement, analytics and attribution SDKs, each of
 * which here logs what it receives under its own tag. Robolectric creates the application before
 * every test and clears ShadowLog between tests, so each test reads only that start's logs.
 */
package express.snapp

import android.os.Looper
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun pushTokenIsHandedToEngagement() {
        // Runs any token callback posted to the main looper before the log is read.
        shadowOf(Looper.getMainLooper()).idle()
        // FirebaseMessaging here keeps the token in preferences, so this read returns the value
        // the application was given.
        val token = FirebaseMessaging.getInstance().token.result
        assertTrue(logs("WebEngage").contains("registration ID $token"))
    }

    @Test
    fun analyticsIsActivatedWithAutoTracking() {
        assertEquals(
            listOf("activated with API key YOUR_APPMETRICA_API_KEY", "activity auto-tracking on for express.snapp.MainApplication"),
            logs("AppMetrica")
        )
    }

    @Test
    fun engagementIsEngagedAndFollowsActivities() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(
            logs("WebEngage").containsAll(
                listOf("engaged with key YOUR_WEBENGAGE_LICENSE_CODE, debug mode false", "log level 1", "resumed MainActivity")
            )
        )
    }

    @Test
    fun attributionSessionsFollowActivities() {
        Robolectric.buildActivity(MainActivity::class.java).setup().pause()
        assertEquals(
            listOf("created with token YOUR_ADTRACE_APP_TOKEN, environment sandbox, log level VERBOSE", "session resumed", "session paused"),
            logs("AdTrace")
        )
    }
}

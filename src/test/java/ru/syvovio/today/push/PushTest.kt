/*
 * Robolectric tests of the Firebase messaging service. A data message must become exactly one
 * notification whose tap intent opens RootActivity on the linked news. A new token must trigger a
 * registration request to the backend. Both tests call the service's callbacks directly on a
 * service built for each test instance.
 */
package ru.syvovio.today.push

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.syvovio.today.R
import ru.syvovio.today.features.news.specific.NewsFragment
import ru.syvovio.today.features.root.RootActivity
import ru.syvovio.today.features.stream.waitFor
import ru.syvovio.today.testing.Backend

/** Push messages become notifications that open their link; new tokens are registered. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()

    @Test
    fun messageBecomesNotificationWhoseTapOpensItsNews() {
        // The title is URL-encoded, and the assertion below expects it decoded in the notification
        // text.
        service.onMessageReceived(
            RemoteMessage.Builder("app").addData("title", "Breaking%20news").addData("href", "ntvtoday://news/1001").build()
        )
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // single() fails if the message produced no notification or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Breaking news", notification.extras.getString("android.text"))
        // The saved intent of the content PendingIntent is started in a fresh RootActivity, which
        // stands for the user's tap.
        val root = Robolectric.buildActivity(RootActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        // The news fragment must receive content_id 1001 from the link and is_push set to true.
        waitFor {
            (root.supportFragmentManager.findFragmentById(R.id.rootFrame) as? NewsFragment)?.arguments
                ?.takeIf { it.getInt("content_id") == 1001 && it.getBoolean("is_push") }
        }
    }

    @Test
    fun newTokenIsRegisteredOnTheServer() {
        service.onNewToken("token-42")
        // Registration happens in the background, so the test polls the recorded requests for the
        // register call that carries the token as uuid.
        waitFor { Backend.requests().find { "push/android/?op=register" in it && "uuid=token-42" in it } }
    }
}

/*
 * Receives push messages and turns them into notifications, and passes new tokens to the push
 * repository. Each message's title and link are URL-decoded, then one of three branches is chosen.
 * A "type" key wins over an "image" key, and when neither is present a plain notification is
 * built. Any failure while parsing logs the payload and drops the message.
 */
package ru.syvovio.today.push

import android.net.Uri

import com.google.firebase.messaging.RemoteMessage

import io.reactivex.android.schedulers.AndroidSchedulers

import java.net.URLDecoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ru.syvovio.today.di.Injector
import ru.syvovio.today.utils.isGooglePlayServicesAvailable
import ru.syvovio.today.utils.loadBitmap

import timber.log.Timber

private const val TYPE = "type"
private const val UTF8 = "UTF-8"
private const val IMAGE = "image"
private const val HREF = "href"
private const val TITLE = "title"

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    override fun onCreate() {
        super.onCreate()
        // The token is logged on each service creation, only when Play Services are available.
        logPushToken()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        try {
            Timber.d("push message received ${message.data}")

            // A missing title makes decode throw, which lands in the catch below and yields no
            // notification.
            val title = URLDecoder.decode(message.data[TITLE], UTF8)
            val href = Uri.parse(message.data[HREF])
            // Links to /prog/ and /sub/ pages produce no notification
            if (href.toString().contains("/prog/") || href.toString().contains("/sub/")) return
            // Precedence example: data holding both type and image takes the type branch, so the
            // image is never loaded.
            when {
                message.data.containsKey(TYPE) -> {
                    val type = URLDecoder.decode(message.data[TYPE], UTF8)
                    createNotification(applicationContext, title, href, type)
                }
                message.data.containsKey(IMAGE) -> {
                    val image = URLDecoder.decode(message.data[IMAGE], UTF8)
                    // The bitmap load is started on the main thread, and the notification is built
                    // in its callback with the loaded bitmap.
                    AndroidSchedulers.mainThread().scheduleDirect {
                        loadBitmap(image) { bitmap ->
                            createNotification(applicationContext, title, href, largeImage = bitmap)
                        }
                    }
                }
                else -> {
                    createNotification(applicationContext, title, href)
                }
            }

        } catch (e: Exception) {
            Timber.e("Malformed push message%s", message.data)
        }
    }

    override fun onNewToken(token: String) {
        Timber.i("new push token obtained: $token")
        // Registration runs in GlobalScope on Dispatchers.Default, so it is not tied to the
        // service's lifecycle.
        GlobalScope.launch(Dispatchers.Default) {
            Injector.appComponent().pushRepository.registerTokenOnServer(token)
        }
    }

    private fun logPushToken() {
        if (!applicationContext.isGooglePlayServicesAvailable()) return

        GlobalScope.launch {
            val pushToken = Injector.appComponent().pushRepository.getToken()
            if (pushToken != null) {
                Timber.i("Firebase push registration token: $pushToken")
            }
        }
    }
}

/*
 * Handles Huawei push services only on devices without Google Play services. On those devices it
 * sends new push tokens to the server through PushRepository and turns incoming messages into
 * notifications. onCreate fills pushRepository before the service is created, and both callbacks
 * depend on it. A received message's data string is parsed as JSON, URL-decoded and passed to
 * createNotification.
 */
package ru.syvovio.today.push

import android.net.Uri

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

import java.net.URLDecoder

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

import ru.syvovio.today.business.PushRepository
import ru.syvovio.today.di.Injector
import ru.syvovio.today.utils.isGooglePlayServicesAvailable

import timber.log.Timber

/**
 * Сервис push-уведомлений
 */
class HmsMessagingService : HmsMessageService() {

    @Inject
    lateinit var pushRepository: PushRepository

    override fun onCreate() {
        // The dependency is taken from the app component by hand. It is assigned before
        // super.onCreate so it is set before any callback can use it.
        pushRepository = Injector.appComponent().pushRepository
        super.onCreate()
    }

    /**
     * При получении нового токена нужно послать его на сервер
     */
    override fun onNewToken(token: String?) {
        Timber.i("new push token obtained: $token")

        // When Google Play services are present, the token is not registered here.
        val googleServicesAvailable = applicationContext.isGooglePlayServicesAvailable()
        if (googleServicesAvailable) {
            Timber.i("skip sending push on server, google services available")
            return
        }
        // isNullOrBlank also smart-casts token to non-null for the coroutine. Null, empty or
        // whitespace-only tokens are dropped.
        if (!token.isNullOrBlank()) {
            // Runs on GlobalScope, so registration is not tied to the service's lifecycle and is
            // not cancelled when the service is destroyed.
            GlobalScope.launch(Dispatchers.Default) {
                pushRepository.registerTokenOnServer(token)
            }
        }
    }

    /**
     * При получении пуша показываем уведомление
     */
    override fun onMessageReceived(message: RemoteMessage?) {
        Timber.d("push message received ${message?.data}")

        // если на устройстве есть сервисы гугла
        // - пропускаем уведомление
        val googleServicesAvailable = applicationContext.isGooglePlayServicesAvailable()
        if (googleServicesAvailable) {
            Timber.i("skip processing push, google services available")
            return
        }

        // A null message or a message with null data produces no notification.
        val data = message?.data
        if (data != null) {
            sendNotification(data)
        }
    }

    /**
     * Создать нотификацию и отправить
     */
    private fun sendNotification(data: String) {
        // data must be a JSON object string, because the JSONObject constructor throws
        // JSONException otherwise. optString returns its default instead of throwing for missing
        // keys.
        val dataJson = JSONObject(data)
        // Values arrive URL-encoded and are decoded as UTF-8, for example "Breaking%20news+today"
        // becomes "Breaking news today".
        val title = URLDecoder.decode(dataJson.optString("title"), "UTF-8")
        val href = Uri.parse(dataJson.optString("href"))
        val image = URLDecoder.decode(dataJson.optString("image"), "UTF-8")
        val type = URLDecoder.decode(dataJson.optString("type"), "UTF-8")
        Timber.i("push $title, $href, $type")

        // Only title, href and type are passed on to createNotification.
        createNotification(applicationContext, title, href, type)
    }

}

/*
 * Keeps the push token in preferences and registers it with the server. Registration reports
 * success as a Boolean instead of throwing.
 */
package ru.syvovio.today.business

import ru.syvovio.today.data.network.ApiService
import ru.syvovio.today.data.preferences.PreferencesManager

class FirebasePushRepository(
    private val preferencesManager: PreferencesManager,
    private val apiService: ApiService
) : PushRepository {

    companion object {
        private const val KEY_TOKEN = "push_token"
    }

    override suspend fun getToken(): String? =
        preferencesManager.getString(KEY_TOKEN, null)

    override suspend fun registerTokenOnServer(token: String): Boolean {
        // The token is saved before the network call, so getToken returns it even when
        // registration fails. Any Throwable from the call yields false.
        preferencesManager.put(KEY_TOKEN, token)
        return try {
            apiService.registerFcmToken(token)
            true
        } catch (e: Throwable) {
            false
        }
    }
}

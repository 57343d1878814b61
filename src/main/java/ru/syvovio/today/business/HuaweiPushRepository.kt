/*
 * Keeps the push token in preferences under the "push_token" key and registers it with the server
 * through the HMS call.
 */
package ru.syvovio.today.business

import ru.syvovio.today.data.network.ApiService
import ru.syvovio.today.data.preferences.PreferencesManager

class HuaweiPushRepository(
    private val preferencesManager: PreferencesManager,
    private val apiService: ApiService,
) : PushRepository {
    override suspend fun getToken(): String? {
        return preferencesManager.getString("push_token", null)
    }

    override suspend fun registerTokenOnServer(token: String): Boolean {

        // The token is saved before the network call, so it is kept even when registration throws
        // and false is returned.
        preferencesManager.put("push_token", token)
        return runCatching {
            apiService.registerHmsToken(token)
        }.isSuccess
    }
}

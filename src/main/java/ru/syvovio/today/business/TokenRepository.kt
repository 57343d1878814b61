/*
 * Keeps the auth token in preferences, copies it into AuthInterceptor and broadcasts sign-in and
 * sign-out events to subscribers. The stored token alone decides authorization: a null or empty
 * value means signed out.
 */
package ru.syvovio.today.business

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import ru.syvovio.today.data.network.AuthInterceptor
import ru.syvovio.today.data.preferences.PreferencesManager

private const val PREF_AUTH_TOKEN = "AUTH_TOKEN"

@Singleton
class TokenRepository @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val authInterceptor: AuthInterceptor
) {

    /**
     * Conflated, so a new subscription receives only the latest state that was sent, if any.
     */
    private val authorizationUpdatesChannel = ConflatedBroadcastChannel<Boolean>()

    /**
     * Restores the saved token into the interceptor when the repository is constructed.
     */
    init {
        if (isUserAuthorized()) {
            authInterceptor.authToken = getAuthToken()
        }
    }

    fun isUserAuthorized(): Boolean {
        return !getAuthToken().isNullOrEmpty()
    }

    fun getAuthorizationUpdates(): ReceiveChannel<Boolean> = authorizationUpdatesChannel.openSubscription()

    suspend fun storeTokenAndCompleteAuth(authToken: String, isUpdate: Boolean = false) {
        authInterceptor.authToken = authToken
        preferencesManager.put(PREF_AUTH_TOKEN, authToken)
        // Token refreshes pass isUpdate = true to replace the token without announcing a new
        // sign-in.
        if (!isUpdate) authorizationUpdatesChannel.send(true)
    }

    suspend fun removeAuthToken() {
        authInterceptor.authToken = null
        preferencesManager.remove(PREF_AUTH_TOKEN)
        authorizationUpdatesChannel.send(false)
    }

    private fun getAuthToken(): String? {
        return preferencesManager.getString(PREF_AUTH_TOKEN, null)
    }
}

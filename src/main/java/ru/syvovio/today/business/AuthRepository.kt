package ru.syvovio.today.business

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.ReceiveChannel
import ru.syvovio.today.data.network.ApiService
import ru.syvovio.today.data.network.data.User

/**
 * Repository for authorization API calls.
 */
@Singleton
class AuthRepository @Inject constructor(
    private val apiService: ApiService,
    private val profileRepository: ProfileRepository,
    private val pushRepository: PushRepository,
    private val tokenRepository: TokenRepository
) {

    /**
     * Subscribe to authorization changes.
     */
    fun getAuthorizationUpdates(): ReceiveChannel<Boolean> = tokenRepository.getAuthorizationUpdates()

    /**
     * Perform authorization by Google account.
     *
     * @param token Google access token.
     * @return New [User] object.
     */
    suspend fun authorizeByGoogle(token: String): User {
        val response = apiService.authorizeByGoogle(token)
        // The user is saved before the token is stored, so if saving throws, the token is never
        // stored and the exception reaches the caller.
        profileRepository.saveUser(response.user)
        tokenRepository.storeTokenAndCompleteAuth(response.authToken.token)
        return response.user
    }

    /**
     * Perform authorization by VKontakte account.
     *
     * @param token VKontakte access token.
     * @param email VKontakte user e-mail.
     * @return New [User] object.
     */
    suspend fun authorizeByVk(token: String, email: String): User {
        val response = apiService.authorizeByVkontakte(token, email)
        profileRepository.saveUser(response.user)
        tokenRepository.storeTokenAndCompleteAuth(response.authToken.token)
        return response.user
    }

    /**
     * Perform authorization by Facebook account.
     *
     * @param token Facebook access token.
     * @return New [User] object.
     */
    suspend fun authorizeByFb(token: String): User {
        val response = apiService.authorizeByFacebook(token)
        profileRepository.saveUser(response.user)
        tokenRepository.storeTokenAndCompleteAuth(response.authToken.token)
        return response.user
    }

    /**
     * Perform authorization by loading the profile for an existing NTV token.
     *
     * @param token NTV auth token.
     * @return New [User] object.
     */
    suspend fun authorizeByNtvToken(token: String): User {
        // The stored token is taken from the response, not from the argument, so the profile
        // response's token is what gets stored.
        val response = apiService.getProfile(token)
        profileRepository.saveUser(response.user)
        tokenRepository.storeTokenAndCompleteAuth(response.authToken.token)
        return response.user
    }

    /**
     * Remove all personal data of the current user,
     * meaning all authorization data (such as auth token),
     * user push subscriptions and cached user data.
     */
    suspend fun logout() {
        // unsubscribe from server push notifications
        val token = pushRepository.getToken()
        // With no push token there is nothing to unsubscribe, so the server call is skipped and
        // only local data is removed.
        if (token != null) {
            // Nothing catches a failure here, so if this call throws, the auth token and cached
            // user stay in place.
            apiService.unsubscribeFromUserPushes(token)
        }
        // remove auth token
        tokenRepository.removeAuthToken()
        // remove cached user
        profileRepository.removeCachedUser()
    }

    /**
     * Check whether the current user is authorized or not.
     *
     * @return true if user is authorized, false otherwise.
     */
    fun isUserAuthorized() = tokenRepository.isUserAuthorized()
}

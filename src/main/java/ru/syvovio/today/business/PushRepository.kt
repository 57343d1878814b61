/*
 * Declares suspending calls to fetch a push token and register it on a server.
 */
package ru.syvovio.today.business

private const val PUSH_TOKEN = "push_token"

interface PushRepository {

    suspend fun getToken(): String?

    suspend fun registerTokenOnServer(token: String): Boolean
}

/*
 * Asks the API service for the IP address and returns only the ip field of its response.
 */
package ru.syvovio.today.business

import javax.inject.Inject
import javax.inject.Singleton

import ru.syvovio.today.data.network.ApiService

@Singleton
class IPRepository @Inject constructor(
    private val apiService: ApiService,
) {
    suspend fun getIPAddress(): String = apiService.getIPAddress().ip
}

/*
 * Reports whether a network is connected and watches for networks with internet access. The
 * singleton keeps at most one registered callback at a time.
 */
package ru.syvovio.today.utils.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import javax.inject.Inject
import javax.inject.Singleton
import ru.syvovio.today.di.qualifiers.Application

@Singleton
class NetworkHelper @Inject constructor(@Application private val context: Context) {

    /**
     * The ConnectivityManager is looked up from the application Context on each access, not
     * stored.
     */
    private val connectivityManager: ConnectivityManager
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * A null activeNetworkInfo, meaning there is no active network, counts as offline.
     */
    @Suppress("DEPRECATION")
    fun isOnline(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    /**
     * Calls onAvailable each time a network with internet access connects, until
     * unregisterNetworkCallback.
     */
    fun listenForInternet(onAvailable: () -> Unit) {
        // Any earlier callback is removed first, so repeated calls replace the listener instead of
        // stacking several.
        unregisterNetworkCallback()
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = onAvailable()
        }
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        connectivityManager.registerNetworkCallback(request, callback)
        networkCallback = callback
    }

    fun unregisterNetworkCallback() {
        // This does nothing when no callback is registered. Clearing the field afterwards keeps a
        // second call from unregistering the same callback again.
        networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        networkCallback = null
    }
}

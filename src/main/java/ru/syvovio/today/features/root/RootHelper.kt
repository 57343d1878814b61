/*
 * Lists what the host activity offers its callers: snackbars, auth error handling, three social
 * logins, keep-screen-on, and a channel of activity results, in which GOOGLE_AUTH_REQUEST_CODE
 * marks the Google sign-in result.
 */
package ru.syvovio.today.features.root

import android.content.Intent
import kotlinx.coroutines.channels.ReceiveChannel

const val GOOGLE_AUTH_REQUEST_CODE = 30003

interface RootHelper {

    fun showSnackbar(res: Int)

    fun showSnackbar(s: String)

    fun processAuthError(showSnackBar: Boolean = true)

    fun startFbLoginForResult()

    fun startGoogleLoginForResult()

    fun startVkLoginForResult()

    fun setKeepScreenOn(isEnabled: Boolean)

    val activityResultChannel: ReceiveChannel<ActivityResult>

    data class ActivityResult(val requestCode: Int, val resultCode: Int, val intent: Intent?)
}

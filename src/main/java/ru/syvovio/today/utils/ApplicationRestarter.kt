/*
 * Restarts the app. restartApplication launches this activity in a new task, passing the intent to
 * open as an extra, then finishes the caller and ends the process. The restarter activity starts
 * that intent, finishes itself and also ends its process.
 */
package ru.syvovio.today.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

private const val KEY_RESTART_INTENT = "restart_intent"

class ApplicationRestarter : AppCompatActivity() {

    private val startAppIntent: Intent?
        get() = intent.getParcelableExtra(KEY_RESTART_INTENT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        startActivity(startAppIntent)
        finish()

        // Ends the process right after handing over, so nothing from it runs on.
        Runtime.getRuntime().exit(0)
    }

    companion object {
        fun restartApplication(context: Context, startAppIntent: Intent) {
            val intent = Intent(context, ApplicationRestarter::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(KEY_RESTART_INTENT, startAppIntent)
            context.startActivity(intent)
            if (context is Activity) {
                context.finish()
            }
            // Called straight after startActivity, so the current process ends at once.
            Runtime.getRuntime().exit(0)
        }
    }
}

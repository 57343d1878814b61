/*
 * Moves a player view into a fullscreen dialog and hands it back through a callback. show builds
 * the dialog and, once it is on screen, puts the player into the dialog's root frame, hides the
 * inline fullscreen button, shows the exit button and hides the system bars. The exit button and
 * cancelling the dialog both pass the player view to onExitFullscreenClicked. removeView detaches
 * the player, and dismiss restores the buttons, drops a pending rotation and closes the dialog;
 * show must run first, since view and rootView are only set there.
 */
package ru.syvovio.today.features.news.specific

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.FrameLayout

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import ru.syvovio.today.R

class FullscreenPlayer(private val onExitFullscreenClicked: (View) -> Unit) {

    lateinit var view: View

    private var fullScreenButton: View? = null
    private var fullScreenExitButton: View? = null
    private var fullscreenDlg: AlertDialog? = null
    private var rootView: ViewGroup? = null

    private val handler = Handler(Looper.getMainLooper())

    fun show(activity: Activity, playerView: View, is360: Boolean) {
        this.view = playerView
        val dialog = AlertDialog.Builder(activity, R.style.FullscreenPlayer)
            .setView(R.layout.dialog_fullscreen)
            .create()
            .also { fullscreenDlg = it }

        // Free rotation is unlocked only when the system auto-rotate setting is on and the video
        // is not 360, and then only after 3000 ms. A missing setting counts as off.
        if (
            Settings.System.getInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, ACCELEROMETER_ROTATION_TURNED_OFF)
            == ACCELEROMETER_ROTATION_TURNED_ON && !is360) {
            handler.postDelayed({
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            }, ROTATION_TIME)
        }

        // Runs once the dialog's views exist. playerView must have no parent at this point, or
        // addView throws.
        dialog.setOnShowListener {
            dialog.findViewById<FrameLayout>(R.id.root)
                .addView(playerView)
            fullScreenButton = playerView.findViewById<View?>(R.id.full_screen)?.apply {
                visibility = View.GONE
            }
            fullScreenExitButton = playerView.findViewById<View>(R.id.exit_full_screen).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    fullScreenButton?.visibility = View.VISIBLE
                    fullScreenExitButton?.visibility = View.GONE
                    onExitFullscreenClicked.invoke(playerView)
                }
            }
            // Must be set before hideSystemBars, which requires it to be non-null.
            rootView = dialog.findViewById(R.id.root)
            hideSystemBars()
        }
        // A back press or outside tap also exits fullscreen, but unlike the exit button it leaves
        // the button visibility to dismiss.
        dialog.setOnCancelListener { onExitFullscreenClicked.invoke(playerView) }
        dialog.show()
        dialog.window?.addFlags(FLAG_KEEP_SCREEN_ON)
    }

    fun removeView() {
        rootView?.removeView(view)
    }

    fun dismiss() {
        fullScreenButton?.visibility = View.VISIBLE
        fullScreenExitButton?.visibility = View.GONE
        // Cancels the delayed orientation change if it has not fired yet.
        handler.removeCallbacksAndMessages(null)
        fullscreenDlg?.dismiss()
    }

    private fun hideSystemBars() {
        fullscreenDlg?.window?.also { window ->
            // Контент рисуется под системными барами
            WindowCompat.setDecorFitsSystemWindows(window, false)
            with(WindowInsetsControllerCompat(window, requireNotNull(rootView))) {
                //  Скрываем бары
                hide(WindowInsetsCompat.Type.systemBars())
                // Нужно сделать свайп сверху или снизу чтобы появились бары, а потом они постепенно скроются
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }
}

private const val ACCELEROMETER_ROTATION_TURNED_OFF = 0
private const val ACCELEROMETER_ROTATION_TURNED_ON = 1
private const val ROTATION_TIME = 3000L

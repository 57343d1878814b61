package ru.syvovio.today.features.videoplayer

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Counts the taps of a series (each within the double-tap timeout of the last) and reports each
 * tap once: with isLast = false when the next tap comes, with isLast = true when the timeout ends
 * the series.
 */
class MultiTapDetector(
    private val view: View,
    private val onTap: (tapsNumber: Int, isLast: Boolean, event: MotionEvent) -> Unit
) {
    private var tapsNumber = 0
    private var pendingTap: MotionEvent? = null

    private val endOfSeries = Runnable {
        report(true)
        tapsNumber = 0
    }

    fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked != MotionEvent.ACTION_UP) return true
        view.removeCallbacks(endOfSeries)
        report(false)
        tapsNumber++
        pendingTap = MotionEvent.obtain(event)
        view.postDelayed(endOfSeries, ViewConfiguration.getDoubleTapTimeout().toLong())
        return true
    }

    private fun report(isLast: Boolean) {
        pendingTap?.let {
            pendingTap = null
            onTap(tapsNumber, isLast, it)
            it.recycle()
        }
    }
}

package ru.syvovio.today.ui.player.helpers

import android.view.View
import android.view.ViewTreeObserver

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

/**
 * This lets video exceed the container by 20% in each dimension.
 */
const val QUALITY_FACTOR_FLAT = 1.2f
const val QUALITY_FACTOR_360 = 3f

internal object QualityLimiter {
    /**
     * Функция ограничения трека размером контейнера и фактором
     *
     * @param factor значение от 1 до infinity:
     * 1 - размер контейнера
     * 3 - размер 360р
     * 10 - размер 100р
     * @param view View which is used for limiting quality
     * @param trackSelector ExoPlayer trackSelector
     */
    fun limitByContainerSize(factor: Float = QUALITY_FACTOR_FLAT, view: View, trackSelector: DefaultTrackSelector) {
        // The view size is unknown before layout, so the limit is applied at the first pre-draw
        // that has a measured width.
        view.viewTreeObserver.addOnPreDrawListener(object: ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (view.measuredWidth > 0) {
                    // The listener is removed once the limit is applied, so later resizes keep the
                    // first limit.
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                    // With factor 1.2, a 1000×600 view allows video of at most 1200×720.
                    val width = (view.width * factor).toInt()
                    val height = (view.height * factor).toInt()
                    trackSelector.setParameters(
                            trackSelector
                                    .buildUponParameters()
                                    .setMaxVideoSize(width, height)
                    )
                }
                // Returning true always lets the frame draw.
                return true
            }
        })
    }
}

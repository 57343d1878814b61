package ru.syvovio.today.ui.animation

import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ViewFlipper

/**
 * Animations of view switches.
 */
object AnimationFactory {

    enum class FlipDirection { LEFT_RIGHT, RIGHT_LEFT }

    /**
     * Shows the flipper's next child, sliding it in from the side the direction starts at.
     */
    fun flipTransition(flipper: ViewFlipper, direction: FlipDirection) {
        val sign = if (direction == FlipDirection.LEFT_RIGHT) -1f else 1f
        flipper.inAnimation = slide(sign, 0f)
        flipper.outAnimation = slide(0f, -sign)
        flipper.showNext()
    }

    private fun slide(from: Float, to: Float) = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, from, Animation.RELATIVE_TO_PARENT, to,
            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
    ).apply { duration = 300 }
}

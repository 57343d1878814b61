/*
 * Grows and fades a rewind indicator in over 500 ms, then hides it 500 ms later once hiding is
 * requested. The hide flag is shared across the methods. hideView raises it and schedules the hide
 * at once if the animation has finished; otherwise the end listener schedules it. release clears
 * the flag, the pending hide and the animator.
 */
package ru.syvovio.today.features.videoplayer

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator

internal const val VIEW_ANIM_DURATION = 500L

/**
 * Эниматор сдвиг плеера назад/уперед
 */
class RewindAnimator {

    private val handler = Handler(Looper.getMainLooper())

    private var view: View? = null

    private var isHideAllowed = false

    private var valueAnimator: ValueAnimator? = null

    fun showView(view: View, hide: Boolean) {
        // Switching to another view releases the old one first, so it turns invisible and its
        // pending hide is dropped.
        if (this.view != null && this.view != view) release()
        isHideAllowed = hide
        view.visibility = View.VISIBLE
        view.alpha = 0f
        view.scaleX = 0f
        view.scaleY = 0f
        this.view = view
        ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = VIEW_ANIM_DURATION
            repeatCount = 0
            addUpdateListener {
                // The value runs linearly from 0 to 1, so at 250 ms the alpha and both scales are
                // 0.5.
                view.alpha = animatedValue as Float
                view.scaleX = animatedValue as Float
                view.scaleY = animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // если до заершения анимации попросили спрятать view,
                    // то спрячем его через 500 мсек после окончания анимации
                    if (isHideAllowed) hideViewAfterDelay()
                }
            })
            valueAnimator = this
            start()
        }
    }

    /**
     * If no animation has ever been started, null == false is false, so nothing is scheduled.
     */
    fun hideView() {
        isHideAllowed = true
        // если анимация проявления view уже завершена,
        // то запускаем отложенное скрытие
        // в противном случае ждём конца анимации и там запустится отложенное скрытие
        if (valueAnimator?.isRunning == false) hideViewAfterDelay()
    }

    fun release() {
        // The flag is cleared before cancel because cancel also fires onAnimationEnd, which would
        // otherwise schedule another hide.
        isHideAllowed = false
        view?.visibility = View.INVISIBLE
        handler.removeCallbacksAndMessages(null)
        valueAnimator?.cancel()
        valueAnimator = null
    }

    private fun hideViewAfterDelay() {
        handler.postDelayed({
            // The flag is rechecked when the hide runs, so a showView call with hide false during
            // the delay keeps the view shown.
            if (isHideAllowed) release()
        }, VIEW_ANIM_DURATION)
    }
}

/*
 * A frame layout holding one content view that moves sideways between hidden past the left edge
 * (translationX = -width) and shown (translationX = 0). slideIn and slideOut each run a 500 ms
 * animator and report every frame's offset to the listener. They change state only when the
 * animation ends. isSliding refuses a second slide while one runs, and each call acts only from
 * the opposite resting state. Before layout the width is 0, so a fixed offset of -1000 hides the
 * view until onSizeChanged can use the real width.
 */
package ru.syvovio.today.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class SlidingContainer : FrameLayout, SlidingContainerI {

    private var view: View? = null
    private var slideListener: SlideListener? = null
    /**
     * Starts hidden, matching the offset set in the constructor.
     */
    private var state: SlideState = SlideState.SLIDE_OUT
    private var isSliding = false

    private val DURATION = 500L

    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, set: AttributeSet?, defStyle: Int) : this(
        context,
        set,
        defStyle,
        0
    )

    constructor(context: Context, set: AttributeSet?, defStyle: Int, defRes: Int) : super(
        context,
        set,
        defStyle,
        defRes
    ) {
        // Width is still 0 at construction, so a fixed left offset is used until it is laid out.
        translationX = -1000F
    }

    /**
     * Skipped while an animator is running or while the container is shown, so a resize neither
     * fights the animation nor hides a visible container.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Hidden just past the left edge, whatever the width.
        if (state == SlideState.SLIDE_OUT && !isSliding) translationX = -w.toFloat()
    }

    override fun slideIn() {
        if (!isSliding && state == SlideState.SLIDE_OUT) {
            isSliding = true
            // Starts from the current width. For a width of 1080 the offset runs from -1080 to 0.
            val animator =
                ValueAnimator.ofFloat(-this.width.toFloat(), 0F).apply {
                    this.duration = DURATION
                    addUpdateListener {
                        translationX = it.animatedValue as Float
                        slideListener?.onSlide(translationX)
                    }
                }
            animator.start()
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    isSliding = false
                    // State changes only at the end, so a call made during the animation is
                    // refused by isSliding, not by state.
                    state = SlideState.SLIDE_IN
                }
            })
        }
    }

    override fun slideOut() {
        if (!isSliding && state == SlideState.SLIDE_IN) {
            isSliding = true
            val animator = ValueAnimator.ofFloat(0f, -this.width.toFloat()).apply {
                this.duration = DURATION
                addUpdateListener {
                    translationX = it.animatedValue as Float
                    slideListener?.onSlide(translationX)
                }
            }
            animator.start()
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    isSliding = false
                    state = SlideState.SLIDE_OUT
                    // The listener is told after isSliding and state are reset, so it may call
                    // slideIn from here and the guard will let it through.
                    slideListener?.onSlideOutComplete()
                }
            })
        }
    }

    override fun setSlideListener(slideListener: SlideListener) {
        this.slideListener = slideListener
    }

    /**
     * If the container is off screen, it is moved back to the fixed -1000 offset. The old child is
     * dropped and the new one added. A shown container keeps its position.
     */
    override fun setView(view: View) {
        if (translationX < 0F){
            translationX = -1000F
        }
        removeAllViewsInLayout()
        addView(view)
        this.view = view
    }

    /**
     * Returns the last view passed to setView, or null before any was set.
     */
    fun getView(): View? = this.view
}

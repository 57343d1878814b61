package ru.syvovio.today.features.videoplayer

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.StyledPlayerView
import ru.syvovio.today.databinding.RewindIndicatorsBinding

/**
 * Размер шага перемотки 10 секунд (миллисекунды)
 */
internal const val STEP = 10_000L

/**
 * При тапе больше 30-го раза перемотка не выполняется
 */
internal const val MAX_TAP_NUMBER = 30

/**
 * Модифицированный плеёр для корректной работы перемотки тапом по экрану
 */
open class RewindPlayerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StyledPlayerView(context, attributeSet, defStyleAttr) {

    private var rewindAnimator: RewindAnimator? = null

    private val binding by lazy {
        RewindIndicatorsBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
    }

    var isRewindEnabled: Boolean = true

    /**
     * While blocked, every tap is ignored, including the single-tap click.
     */
    private var isBlocked = false

    /**
     * Детектор количества тапов
     */
    private val multiTapDetector =
        MultiTapDetector(this) { tapsNumber, isLast, event ->
            if (isBlocked) return@MultiTapDetector
            // Branch order matters. The single-tap click comes before the isRewindEnabled check,
            // so clicks still work with rewind off. A first tap that is not last matches no branch
            // and waits for more taps.
            when {
                // Одиночный тап -> обычный клик, прячем анимацию перемотки
                tapsNumber == 1 && isLast -> {
                    performClick()
                    rewindAnimator?.hideView()
                }

                // Если перемотка выключена -> выходим
                !isRewindEnabled -> return@MultiTapDetector

                // Если счетчик тачей == 2
                // -> начинаем перемотку и показываем анимацию
                tapsNumber == 2 -> {
                    // Only the second tap shows the indicator. isLast makes a plain double tap
                    // hide it afterwards.
                    val view = applySeekAndGetActiveView(tapsNumber, event)
                    (rewindAnimator ?: initAnimator()).showView(view, isLast)
                }

                // Если счетчик тачей >=3 и <=30
                // -> увеличиваем шаг перемотки
                // -> если тач был последним - прячем анимацию
                tapsNumber in 3..MAX_TAP_NUMBER -> {
                    // Later taps seek again and update the text of the indicator that is already
                    // shown.
                    applySeekAndGetActiveView(tapsNumber, event)
                    if (isLast) rewindAnimator?.hideView()
                }

                // Если число тачей превысило максимально допустимое
                // -> скрываем анимацию без перемотки
                tapsNumber > MAX_TAP_NUMBER -> {
                    rewindAnimator?.hideView()
                }
            }
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Always consumes the event so the detector sees the whole gesture. Clicks come only
        // through performClick() above.
        multiTapDetector.onTouch(this, event)
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels any pending hide so it does not fire after detach.
        rewindAnimator?.release()
    }

    fun blockRewind() {
        isBlocked = true
    }

    fun unblockRewind() {
        isBlocked = false
    }

    /**
     * Перемотка вперед/назад на длину шага и показ надписи с ней
     */
    private fun applySeekAndGetActiveView(
        tapsCount: Int,
        touchEvent: MotionEvent,
    ): View {
        // Right half, including the exact middle, seeks forward; left half seeks back.
        val isRewindForward = touchEvent.x >= width / 2
        val direction = if (isRewindForward) 1 else -1
        seekPlayer(direction * STEP)
        val activeView: TextView = if (isRewindForward) binding.rewindForward else binding.rewindBack
        // Total shift in seconds for the series: 4 taps gives (4 - 1) * 10000 / 1000 = 30.
        activeView.text = ((tapsCount - 1) * STEP / 1000).toString()
        return activeView
    }

    private fun initAnimator(): RewindAnimator {
        return RewindAnimator().also {
            rewindAnimator = it
        }
    }

    /**
     * Перемотка плеера вперед или назад на шаг
     */
    private fun seekPlayer(seekInterval: Long) {
        if (!isRewindEnabled) return
        player?.let { player ->
            val playerPosition = player.currentPosition + seekInterval
            // Clamped to [0, duration]: at 5 s, going back 10 s gives -5000, which becomes 0. An
            // unknown duration (a live stream) leaves no upper bound.
            val cappedPosition = if (player.duration == C.TIME_UNSET) playerPosition else playerPosition.coerceAtMost(player.duration)
            player.seekTo(cappedPosition.coerceAtLeast(0))
        }
    }
}

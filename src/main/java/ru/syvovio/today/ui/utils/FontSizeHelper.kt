/*
 * Singleton holding body and title font sizes, read from RxSharedPreferences on first access and
 * written back on each iterate call. iterate grows both sizes in widening steps and resets them to
 * the defaults once the step passes MAX_DIFF.
 */
package ru.syvovio.today.ui.utils

import com.f2prateek.rx.preferences2.RxSharedPreferences

import io.reactivex.Single

import ru.syvovio.today.di.Injector

private const val DEFAULT_TEXT_SIZE = 16f
private const val DEFAULT_TITLE_SIZE = 22f
private const val TEXT_SIZE = "text_size"
private const val TITLE_SIZE = "title_size"
private const val MAX_DIFF = 3f

object FontSizeHelper {

    private val rxSharedPreferences: RxSharedPreferences =
        Injector.rootComponent().rxSharedPreferences

    var textSize: Float = DEFAULT_TEXT_SIZE
        private set
    var titleSize: Float = DEFAULT_TITLE_SIZE
        private set
    private var diff = 0f

    /**
     * Single.just evaluates get() immediately, so the stored sizes are read synchronously during
     * initialization.
     */
    init {
        Single.just(rxSharedPreferences.getFloat(TEXT_SIZE, DEFAULT_TEXT_SIZE).get())
            .subscribe { it -> textSize = it }
        Single.just(rxSharedPreferences.getFloat(TITLE_SIZE, DEFAULT_TITLE_SIZE).get())
            .subscribe { it -> titleSize = it }
    }

    /**
     * Starting from 16: steps of 0.5, 1, 1.5 and so on give 16.5, 17.5, 19, up to 26.5 at a step
     * of 3. The next call resets to 16. diff is not stored, so after a restart the steps begin at
     * 0.5 again on top of the saved sizes.
     */
    fun iterate() {
        diff += 0.5f
        if (diff > MAX_DIFF) {
            diff = 0f
            textSize = DEFAULT_TEXT_SIZE
            titleSize = DEFAULT_TITLE_SIZE
        }
        textSize += diff
        titleSize += diff
        Single.just(textSize)
            .subscribe(rxSharedPreferences.getFloat(TEXT_SIZE).asConsumer())
        Single.just(titleSize)
            .subscribe(rxSharedPreferences.getFloat(TITLE_SIZE).asConsumer())
    }
}

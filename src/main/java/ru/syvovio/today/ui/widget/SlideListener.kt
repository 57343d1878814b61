/*
 * Callbacks from a sliding container: the offset on each animation frame, and the end of a slide
 * out.
 */
package ru.syvovio.today.ui.widget

interface SlideListener {
    fun onSlideOutComplete()
    fun onSlide(slideX: Float)
}

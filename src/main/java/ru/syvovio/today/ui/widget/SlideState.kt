/*
 * Whether a sliding container is shown or hidden.
 */
package ru.syvovio.today.ui.widget

enum class SlideState {
    SLIDE_IN, SLIDE_OUT
}

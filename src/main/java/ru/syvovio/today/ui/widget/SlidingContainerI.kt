/*
 * What a sliding container offers: sliding in and out, a listener, and its one content view.
 */
package ru.syvovio.today.ui.widget

import android.view.View

interface SlidingContainerI {
    fun slideIn()
    fun slideOut()
    fun setSlideListener(slideListener: SlideListener)
    fun setView(view: View)
}

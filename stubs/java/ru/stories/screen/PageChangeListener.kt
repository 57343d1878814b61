// Stand-in for the ru.stories library (not served): only the members the app calls.
package ru.stories.screen

import androidx.viewpager.widget.ViewPager

/** Tells a user drag that settled back on the page it started from (onPageScrollCanceled). */
abstract class PageChangeListener : ViewPager.OnPageChangeListener {
    private var currentPage = 0
    private var pageBeforeDrag = -1

    abstract fun onPageScrollCanceled()

    protected fun setCurrentPage(position: Int) {
        currentPage = position
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager.SCROLL_STATE_DRAGGING -> pageBeforeDrag = currentPage
            ViewPager.SCROLL_STATE_IDLE -> {
                if (pageBeforeDrag == currentPage) onPageScrollCanceled()
                pageBeforeDrag = -1
            }
        }
    }
}

/*
 * Base fragment that sets the activity's status bar each time it resumes or becomes visible after
 * being hidden, using the color the subclass gives. Nothing happens while the fragment has no
 * activity.
 */
package ru.syvovio.today.ui.base

import ru.syvovio.today.R
import ru.syvovio.today.helper.setStatusBarColor
import ru.syvovio.today.helper.setTransparentStatusBar
import ru.syvovio.today.utils.mvp.MvpAppCompatFragment

abstract class MvpBaseFragment: MvpAppCompatFragment() {

    /**
     * Returns a color resource id; R.color.transparent has a special meaning in setStatusBar.
     */
    abstract fun getStatusBarColor(): Int

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setStatusBar(getStatusBarColor())
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBar(getStatusBarColor())
    }

    private fun setStatusBar(color: Int) {
        // Compares resource ids. The transparent id switches to a transparent bar, and any other
        // id is passed on as the bar color.
        if (color == R.color.transparent) {
            activity?.let {
                it.setTransparentStatusBar()
            }
        } else {
            activity?.let {
                it.setStatusBarColor(color)
            }
        }
    }
}

// Stand-in for the ru.stories library (not served): only the members the app calls.
package ru.stories.utils

import android.view.View
import androidx.viewpager.widget.ViewPager

/** Turns pages like the outer faces of a cube. */
class CubeOutTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.pivotX = if (position < 0f) page.width.toFloat() else 0f
        page.pivotY = page.height * 0.5f
        page.rotationY = 90f * position
    }
}

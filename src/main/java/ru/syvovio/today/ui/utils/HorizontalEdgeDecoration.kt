package ru.syvovio.today.ui.utils

import android.graphics.Rect

/**
 * Sets left and right offsets, top and bottom become zero
 * @param[startPadding] Left offset
 * @param[endPadding] Right offset
 */
internal fun Rect.setPadding(startPadding: Int, endPadding: Int) {
    set(startPadding, 0, endPadding, 0)
}

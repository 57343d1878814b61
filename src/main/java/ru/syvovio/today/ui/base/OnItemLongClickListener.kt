/*
 * Callback for a long-pressed data item, along with the pressed view.
 */
package ru.syvovio.today.ui.base

import android.view.View
import ru.syvovio.today.data.network.data.NtvData

interface OnItemLongClickListener {
    fun onItemLongClick(view: View, item: NtvData)
}

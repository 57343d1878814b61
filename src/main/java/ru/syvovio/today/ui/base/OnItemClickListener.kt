/*
 * Callback for a clicked data item; attach and position are optional, and position defaults to -1.
 */
package ru.syvovio.today.ui.base

import ru.syvovio.today.data.network.data.NtvData

interface OnItemClickListener {
    fun onItemClicked(item: NtvData, attach: Any? = null, position: Int = -1)
}

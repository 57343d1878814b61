/*
 * Runs a no-argument action whenever a PagedList reports items inserted at position 0, and ignores
 * changes and removals.
 */
package ru.syvovio.today.features.common

import androidx.paging.PagedList

class PagedInsertCallback(val callback: () -> Unit) : PagedList.Callback() {

    override fun onChanged(position: Int, count: Int) {
    }

    override fun onInserted(position: Int, count: Int) {
        if (position == 0) {
            callback.invoke()
        }
    }

    override fun onRemoved(position: Int, count: Int) {
    }
}

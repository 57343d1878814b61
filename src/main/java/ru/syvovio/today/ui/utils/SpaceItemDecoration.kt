package ru.syvovio.today.ui.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps for a horizontal row: [edgeSpace] before the first and after the last item, [space] between
 * items.
 */
class SpaceItemDecoration(private val space: Int, private val edgeSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.setPadding(
            if (position == 0) edgeSpace else space / 2,
            if (position == last) edgeSpace else space / 2
        )
    }
}

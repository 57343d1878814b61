/*
 * The extension attaches one listener object as both an item-touch listener and a scroll listener.
 * The touch side only watches: it records how far the finger has moved since it went down and
 * never takes the gesture. The scroll side reads that offset at the moment the list goes from idle
 * to dragging. If the list scrolls along exactly one axis and the drag so far leans toward the
 * other axis, the scroll is stopped. This relies on the move events reaching onInterceptTouchEvent
 * before the dragging state is reported.
 */
package ru.syvovio.today.ui.widget

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

fun RecyclerView.enforceSingleScrollDirection() {
    // One instance serves both roles, so both callbacks share the same start point and offsets.
    val enforcer = SingleScrollDirectionEnforcer()
    addOnItemTouchListener(enforcer)
    addOnScrollListener(enforcer)

}

/**
 * Stops the list when a drag starts mostly along the axis the list can't scroll, so a nested row
 * gets the swipe.
 */
class SingleScrollDirectionEnforcer : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    /**
     * Holds the previous state, so the check runs only on the idle-to-dragging change and not on
     * every later state change.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    private var startX = 0f
    private var startY = 0f
    /**
     * Offsets from the last ACTION_DOWN, reset to zero on each new down.
     */
    private var dx = 0f
    private var dy = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                dx = 0f
                dy = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                dx = e.x - startX
                dy = e.y - startY
            }
        }
        // Returning false never intercepts, so the list and its children still get every event.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val oldState = scrollState
        scrollState = newState
        if (oldState == RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val layoutManager = recyclerView.layoutManager ?: return
            val horizontal = layoutManager.canScrollHorizontally()
            val vertical = layoutManager.canScrollVertically()
            // Lists that scroll both ways or neither are left alone. For a vertical list with dx =
            // 30 and dy = 10, |dx| > |dy|, so the scroll stops.
            if (horizontal != vertical &&
                ((vertical && abs(dx) > abs(dy)) || (horizontal && abs(dy) > abs(dx)))
            ) {
                recyclerView.stopScroll()
            }
        }
    }
}

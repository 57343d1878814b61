package ru.syvovio.today.ui.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * One enforcer instance receives both touch and scroll events.
 */
fun RecyclerView.enforceSingleScrollDirection() {
    val enforcer = SingleScrollDirectionEnforcer()
    addOnItemTouchListener(enforcer)
    addOnScrollListener(enforcer)

}

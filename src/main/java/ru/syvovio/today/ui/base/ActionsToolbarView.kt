/*
 * Toolbar with a back arrow and the news menu, which passes every tap to one optional
 * ActionsListener. The listener can be set after construction, and taps made while it is null do
 * nothing. init inflates the menu once and keeps the comments item, so the show and hide methods
 * change that item directly. showSubscription looks up the favorites item on each call.
 */
package ru.syvovio.today.ui.base

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import ru.syvovio.today.R

class ActionsToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Toolbar(context, attrs) {

    var actionsListener: ActionsListener? = null
    private var commentsMenuItem: MenuItem

    init {
        setNavigationIcon(R.drawable.nav_back)
        setNavigationOnClickListener {
            actionsListener?.back()
        }

        inflateMenu(R.menu.menu_news)
        // Needs the menu inflated on the line above; a missing id here would leave the non-null
        // field unusable.
        commentsMenuItem = menu.findItem(R.id.commentsNavItem)
        setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.commentsNavItem -> {
                    actionsListener?.onCommentsClicked()
                }
                R.id.favoritesNavItems -> {
                    actionsListener?.onToggleSubscriptionClicked()
                }
                R.id.textSizeNavItem -> {
                    actionsListener?.onChangeTextSizeClicked()
                }
                R.id.shareNavItem -> {
                    actionsListener?.onShare()
                }
            }
            // The click counts as handled for every item, including ids not matched above.
            true
        }
    }

    /**
     * Makes the item visible again as well, so it undoes hideComments in one call.
     */
    fun showCommentsWithDot() {
        commentsMenuItem.isVisible = true
        commentsMenuItem.setIcon(R.drawable.comments_icon_dot)
    }

    fun showComments() {
        commentsMenuItem.isVisible = true
        commentsMenuItem.setIcon(R.drawable.comments_icon)
    }

    fun hideComments() {
        commentsMenuItem.isVisible = false
    }

    fun showSubscription(isAdded: Boolean) {
        val item = menu.findItem(R.id.favoritesNavItems)

        if (isAdded) {
            item.setIcon(R.drawable.tbar_subscribe_blue)
        } else {
            item.setIcon(R.drawable.tbar_subscribe_grey)
        }
    }

    interface ActionsListener {

        fun back()

        fun onCommentsClicked()

        fun onToggleSubscriptionClicked()

        fun onChangeTextSizeClicked()

        fun onShare()

    }
}

/*
 * Holds key strings for extras; ScreenByLink puts IS_INNER_LINK into the view intent it builds.
 */
package ru.syvovio.today.utils.routing

object ExtraParams {

    const val CONTENT_ID = "content_id"
    const val FROM = "from"
    const val IS_PUSH = "is_push"
    const val REFERRER = "referrer"
    const val IS_INNER_LINK = "is_inner_link"
}

/*
 * Groups shared string constants so callers use one definition instead of repeating literals.
 */
package ru.syvovio.today.ui.base

object FragmentRequestConstants {
    const val SUBSCRIPTION_RES = "subscription_res"

    const val COMMENT_ADDED_KEY = "comment_added"

    const val ENTITY_UNSUBSCRIBED_KEY = "subscription"

    const val ENTITY_ID = "entity_id"

    const val ID = "id"
}

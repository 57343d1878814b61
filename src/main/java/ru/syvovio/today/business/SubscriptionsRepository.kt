/*
 * Fetches the user's subscriptions from the network API one page at a time, drops theme entries,
 * and turns each remaining record into a typed subscription object chosen by its entity id. It
 * also forwards add and remove requests to the same ApiService. The repository keeps no state of
 * its own, so every call goes straight to the API.
 */
package ru.syvovio.today.business

import javax.inject.Inject
import javax.inject.Singleton
import ru.syvovio.today.data.network.ApiService
import ru.syvovio.today.data.network.data.CardNewsSubscriptionData
import ru.syvovio.today.data.network.data.Entity
import ru.syvovio.today.data.network.data.NewsSubscriptionData
import ru.syvovio.today.data.network.data.SubscriptionData
import ru.syvovio.today.data.network.data.ThemeSubscriptionData
import ru.syvovio.today.data.network.data.VideoNewsSubscriptionData
import ru.syvovio.today.utils.DEFAULT_LIMIT

@Singleton
class SubscriptionsRepository @Inject constructor(private val apiService: ApiService) {

    // Pages hold 50 entries; theme subscriptions are left out of the result.
    suspend fun getSubscriptions(page: Int = 0): List<SubscriptionData> =
            apiService.subscriptions(DEFAULT_LIMIT, DEFAULT_LIMIT * page).filter {
                // Filtering runs after the page is fetched, so a page can hold fewer than
                // DEFAULT_LIMIT items. The offset is DEFAULT_LIMIT * page, so page 2 skips the
                // first 2 * DEFAULT_LIMIT entries. Removing theme records here also keeps them out
                // of the when below, which has no THEME branch.
                it.entityId != Entity.THEME.id
            }.map {
                // The entity id picks the target class, and the other five fields are copied
                // unchanged. Any id not handled here throws a RuntimeException, which fails the
                // whole page rather than one entry.
                when (it.entityId) {
                    Entity.SOBYTIE.id -> {
                        // Only this branch passes an extra trailing false argument.
                        ThemeSubscriptionData(
                                it.link,
                                it.title,
                                it.mainEvent,
                                it.commentEventsTimestamp,
                                it.id,
                                false
                        )
                    }

                    Entity.NEWS.id -> {
                        NewsSubscriptionData(
                                it.link,
                                it.title,
                                it.mainEvent,
                                it.commentEventsTimestamp,
                                it.id
                        )
                    }

                    Entity.VIDEO_NEWS.id -> {
                        VideoNewsSubscriptionData(
                                it.link,
                                it.title,
                                it.mainEvent,
                                it.commentEventsTimestamp,
                                it.id
                        )
                    }

                    Entity.CARD.id -> {
                        CardNewsSubscriptionData(
                                it.link,
                                it.title,
                                it.mainEvent,
                                it.commentEventsTimestamp,
                                it.id
                        )
                    }
                    else -> throw RuntimeException("Unknown subscription entity")
                }
            }.toList()

    /**
     * Delegates directly with no local change, so any failure from the API call reaches the
     * caller.
     */
    suspend fun addSubscription(contentId: Int, entityId: Int, uuid: String) {
        apiService.addSubscription(contentId, entityId, uuid)
    }

    /**
     * Same pass-through as addSubscription, taking the same three arguments.
     */
    suspend fun removeSubscription(contentId: Int, entityId: Int, uuid: String) {
        apiService.removeSubscription(contentId, entityId, uuid)
    }

}

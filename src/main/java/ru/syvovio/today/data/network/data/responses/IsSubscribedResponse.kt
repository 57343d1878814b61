/*
 * Wraps a single flag saying whether a subscription is active.
 */
package ru.syvovio.today.data.network.data.responses

class IsSubscribedResponse(
        val isSubscribed: Boolean
)

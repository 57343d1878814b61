/*
 * Carries a like reply's counter value and boolean status.
 */
package ru.syvovio.today.data.network.data.responses

class SetLikeResponse(
        val counter: Int,
        val status: Boolean
)

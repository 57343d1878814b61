/*
 * Pairs a cKey with a list of CommentData items.
 */
package ru.syvovio.today.data.network.data

class CommentsBunchData(
    val cKey: String,
    val comments: List<CommentData>
)

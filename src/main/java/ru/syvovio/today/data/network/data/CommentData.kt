/*
 * Flat comment item for NtvData lists; only urate and rate are mutable.
 */
package ru.syvovio.today.data.network.data

class CommentData(
    val cKey: String,
    val mKey: String,
    val level: Int,
    val person: String,
    val timeStamp: Long,
    val text: String,
    val watched: Boolean,
    var urate: Int,
    var rate: Int
) : NtvData

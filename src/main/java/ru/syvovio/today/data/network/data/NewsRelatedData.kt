/*
 * Holds a related entry's id, entityId, title and link as NtvData.
 */
package ru.syvovio.today.data.network.data

class NewsRelatedData(
    val id: Int,
    val entityId: Int,
    val title: String,
    val link: String
) : NtvData

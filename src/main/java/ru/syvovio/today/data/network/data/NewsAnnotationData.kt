/*
 * Wraps one annotation string as an NtvData list entry.
 */
package ru.syvovio.today.data.network.data

class NewsAnnotationData(
    val annotation: String
) : NtvData

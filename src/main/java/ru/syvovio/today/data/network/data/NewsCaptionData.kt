/*
 * Carries one integer captionRes as an NtvData list entry.
 */
package ru.syvovio.today.data.network.data

class NewsCaptionData(
    val captionRes: Int
) : NtvData

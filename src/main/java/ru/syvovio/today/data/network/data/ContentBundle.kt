/*
 * Pairs one Content with an ordered list of NtvData parts.
 */
package ru.syvovio.today.data.network.data

class ContentBundle(
    val content: Content,
    val dataParts: List<NtvData>
)

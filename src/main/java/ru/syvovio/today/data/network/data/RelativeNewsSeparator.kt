/*
 * NtvData marker carrying only a separate flag, which defaults to true.
 */
package ru.syvovio.today.data.network.data

class RelativeNewsSeparator(
    val separate: Boolean = true
) : NtvData

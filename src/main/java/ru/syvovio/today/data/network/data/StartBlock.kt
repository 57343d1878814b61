/*
 * NtvData marker carrying only an isBlock flag, which defaults to true.
 */
package ru.syvovio.today.data.network.data

class StartBlock(
    val isBlock: Boolean = true
) : NtvData

/*
 * One title string; it is not a data class, so it has no value equality.
 */
package ru.syvovio.today.data.network.data

class NewsTitleData(val title: String) : NtvData

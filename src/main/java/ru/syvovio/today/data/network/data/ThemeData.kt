/*
 * NtvData holder for a theme's id, link and title.
 */
package ru.syvovio.today.data.network.data

class ThemeData(
    val id: Int,
    val link: String,
    val title: String
) : NtvData

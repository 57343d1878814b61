/*
 * Lets a view holder be told whether its snippet may play.
 */
package ru.syvovio.today.features.news.list.helper

interface HolderPlayer {
    fun allowPlaySnippet(allow: Boolean)
}

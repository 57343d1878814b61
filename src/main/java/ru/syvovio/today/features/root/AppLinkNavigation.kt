/*
 * Gives access to a pending deep-link screen code and its parameters, and clears both.
 */
package ru.syvovio.today.features.root

interface AppLinkNavigation {

    fun screen() : Int

    fun linkParams() : Map<String, String>?

    fun clearScreenParams()

}

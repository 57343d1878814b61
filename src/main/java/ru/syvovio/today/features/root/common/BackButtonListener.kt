/*
 * Declares one back-press callback returning a Boolean; BaseFragment answers false by default.
 */
package ru.syvovio.today.features.root.common

interface BackButtonListener {
    fun onBackPressed(): Boolean
}

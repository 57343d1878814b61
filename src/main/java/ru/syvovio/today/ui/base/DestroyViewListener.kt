/*
 * Callback interface with a single onDestroy notification.
 */
package ru.syvovio.today.ui.base

interface DestroyViewListener {
    fun onDestroy()
}

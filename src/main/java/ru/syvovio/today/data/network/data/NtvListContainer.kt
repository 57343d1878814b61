/*
 * Lets a container expose its NtvData list and an integer type, with the companion constants NEWS
 * and MATERIALS as type values.
 */
package ru.syvovio.today.data.network.data

interface NtvListContainer {

    val ntvType: Int

    val ntvList: List<NtvData>

    companion object {
        const val NEWS = 1
        const val MATERIALS = 2
    }

}

/*
 * Maps each entity kind to its numeric id, with MAIN at 0.
 */
package ru.syvovio.today.data.network.data

enum class Entity(val id: Int) {
    NEWS(1), SOBYTIE(122), VIDEO_NEWS(301), CARD(901),
    THEME(121), TRANSLATION(1001), STREAM(2002), MAIN(0)
}

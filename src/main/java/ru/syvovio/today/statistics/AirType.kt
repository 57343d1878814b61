/*
 * Broadcast formats, each carrying the string value sent as its type.
 */
package ru.syvovio.today.statistics

enum class AirType(val type: String) {
    FLAT("flat"), VERTICAL("vertical"), STREAM_360("360")
}

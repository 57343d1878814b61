/*
 * Identifies each tracker backend so that TrackerRouter can choose event names per type.
 */
package ru.syvovio.today.statistics.trackers

enum class TrackerType {
    YANDEX,
    FACEBOOK,
    FIREBASE,
    HMS
}

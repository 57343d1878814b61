/*
 * Formats epoch milliseconds as Moscow-time strings through shared SimpleDateFormat instances,
 * setting each format's time zone just before it is used.
 */
package ru.syvovio.today.helper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

val dateAndTimeFormat =
    SimpleDateFormat("dd.MM, HH:mm", Locale.forLanguageTag("ru"))
val fullDateAndTimeFormat =
    SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.forLanguageTag("ru"))
val fullDateAndTimeAltFormat =
    SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.forLanguageTag("ru"))
val timeDateFormat =
    SimpleDateFormat("HH:mm", Locale.forLanguageTag("ru"))
val moscowTimeZone: TimeZone = TimeZone.getTimeZone("Europe/Moscow")

fun Long.toDateAndTime(): String {
    val suitableFormat: SimpleDateFormat
    val calendar = Calendar.getInstance(moscowTimeZone)
    // This is read before the calendar moves to this instant, so it is the current Moscow year;
    // the same year uses dd.MM, HH:mm and any other year adds yyyy.
    val currentYear = calendar.get(Calendar.YEAR)
    calendar.time = Date(this)

    if (calendar.get(Calendar.YEAR) == currentYear) {
        suitableFormat = dateAndTimeFormat
        suitableFormat.timeZone = moscowTimeZone
    } else {
        suitableFormat = fullDateAndTimeFormat
        suitableFormat.timeZone = moscowTimeZone
    }
    return suitableFormat.format(calendar.time)
}

fun Long.toFullDate(): String {
    val suitableFormat: SimpleDateFormat = fullDateAndTimeAltFormat
    suitableFormat.timeZone = moscowTimeZone
    return suitableFormat.format(Date(this))
}

fun Long.toTime(): String {
    // The zone is set on each call because the format object is shared.
    timeDateFormat.timeZone = moscowTimeZone
    return timeDateFormat.format(Date(this))
}

fun Long.toDateTimeConsiderMidnight(): String {
    // This is today's Moscow midnight: hour, minute and second are zeroed, but milliseconds keep
    // their current value.
    val midnight: Calendar = Calendar.getInstance(moscowTimeZone).apply {
        timeInMillis = System.currentTimeMillis()
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }
    val timeCalendar: Calendar = Calendar.getInstance(moscowTimeZone).apply {
        timeInMillis = this@toDateTimeConsiderMidnight
    }
    // Instants before that midnight show the full date and time, while today's and later ones show
    // only HH:mm.
    return if (timeCalendar.before(midnight)) this.toFullDate() else this.toTime()
}

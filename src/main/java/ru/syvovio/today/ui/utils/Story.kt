/*
 * Sets a TextView's text to how long ago a timestamp was, in minutes, hours, days or weeks
 * depending on how many hours have passed. The short form writes the count followed by an
 * abbreviated unit. The big form picks a full word form by the count's last digit and then appends
 * the "ago" string. All unit words come from string resources.
 */
package ru.syvovio.today.ui.utils

import android.annotation.SuppressLint
import android.widget.TextView
import ru.syvovio.today.R

// The word form for each unit is picked by the last digit of the number, with 11 as an exception.
@SuppressLint("SetTextI18n")
fun TextView.storyAgeFormat(timestamp: Long, bigFormat: Boolean = false) {
    // Elapsed time in fractional hours as a float. A timestamp in the future gives a negative
    // value, which falls into the minutes branch below.
    val hours = (System.currentTimeMillis()-timestamp)/(1000f*60*60)
    // Below one hour the count is whole minutes from 0 to 59, truncated; for example 90 seconds
    // gives 1.5 minutes, shown as 1.
    text = if (hours<1) {
        if (!bigFormat) String.format("%d %s", (hours*60).toInt(),context.getString(R.string.minutes_short))
        else {
            // The float remainder is truncated to the last digit. A negative count from a future
            // timestamp gives a negative remainder and reaches the else branch.
            when(((hours*60) % 10).toInt()) {
                0,5,6,7,8,9 -> {
                    String.format("%d %s %s", (hours*60).toInt(),context.getString(R.string.minutes),context.getString(R.string.ago))
                }
                1 -> {
                    // 11 ends in 1 but takes the same form as 5, so it is checked before the form
                    // used for 1, 21 and 31.
                    if ((hours * 60).toInt() == 11) {
                        String.format("%d %s %s", (hours * 60).toInt(),context.getString(R.string.minutes),context.getString(R.string.ago))
                    }else {
                        String.format("%d %s %s", (hours * 60).toInt(),context.getString(R.string.minutes_a),context.getString(R.string.ago))
                    }
                }
                2,3,4 -> {
                    // 12 to 14 take the same form as 5.
                    String.format("%d %s %s", (hours * 60).toInt(),context.getString(if ((hours * 60).toInt() in 12..14) R.string.minutes else R.string.minutes_ii),context.getString(R.string.ago))
                }
                else -> {
                    String.format("%d %s %s", (hours * 60).toInt(),context.getString(R.string.minutes_ii),context.getString(R.string.ago))
                }
            }
        }
    } else if (hours<=24) {
        // Up to and including 24 hours the count is whole hours, so exactly 24 hours still shows
        // as 24 hours rather than 1 day.
        if (!bigFormat) String.format("%d %s", hours.toInt(),context.getString(R.string.hours_short))
        else {
            // For 21.5 hours the remainder 1.5 truncates to 1, and since 21 is not 11 the hours_as
            // form is used.
            when((hours % 10).toInt()) {
                0,5,6,7,8,9 -> {
                    String.format("%d %s %s", hours.toInt(),context.getString(R.string.hours_ov),context.getString(R.string.ago))
                }
                1 -> {
                    if (hours.toInt() == 11) {
                        String.format("%d %s %s", hours.toInt(),context.getString(R.string.hours_ov),context.getString(R.string.ago))
                    }else {
                        String.format("%d %s %s", hours.toInt(),context.getString(R.string.hours_as),context.getString(R.string.ago))
                    }
                }
                2,3,4 -> {
                    // 12 to 14 take hours_ov like 5, while 2 to 4 and 22 to 24 take hours_a.
                    String.format("%d %s %s", hours.toInt(),context.getString(if (hours.toInt() in 12..14) R.string.hours_ov else R.string.hours_a),context.getString(R.string.ago))
                }
                else -> {
                    String.format("%d %s %s", hours.toInt(),context.getString(R.string.hours_ov),context.getString(R.string.ago))
                }
            }
        }
    } else if (hours < 24*7) {
        // Past 24 and below 168 hours the count is whole days, so it runs from 1 to 6; for example
        // 50 hours gives 2 days.
        if (!bigFormat) String.format("%d %s", (hours/24).toInt(),context.getString(R.string.days_short))
        else {
            when( (hours/24).toInt() % 10) {
                0,5,6,7,8,9 -> {
                    String.format("%d %s %s", (hours/24).toInt(),context.getString(R.string.days_ei),context.getString(R.string.ago))
                }
                1 -> {
                    if ((hours/24).toInt() == 11) {
                        String.format("%d %s %s", (hours/24).toInt(),context.getString(R.string.days_ei),context.getString(R.string.ago))
                    }else {
                        String.format("%d %s %s", (hours/24).toInt(),context.getString(R.string.days_n),context.getString(R.string.ago))
                    }
                }
                2,3,4 -> {
                    // Unlike the other units, 2 to 4 need no teen check here because the day count
                    // never goes above 6.
                    String.format("%d %s %s", (hours/24).toInt(),context.getString(R.string.days_ia),context.getString(R.string.ago))
                }
                else -> {
                    String.format("%d %s %s", (hours/24).toInt(),context.getString(R.string.days_ei),context.getString(R.string.ago))
                }
            }
        }
    } else {
        // From 168 hours on the count is whole weeks with no upper bound, so teens and larger
        // numbers go through the last-digit rules; for example 400 hours gives 2 weeks.
        if (!bigFormat) String.format("%d %s", (hours/(24*7)).toInt(),context.getString(R.string.weeks_short))
        else {
            when( (hours/(24*7)).toInt() % 10) {
                0,5,6,7,8,9 -> {
                    String.format("%d %s %s", (hours/(24*7)).toInt(),context.getString(R.string.weeks_el),context.getString(R.string.ago))
                }
                1 -> {
                    if ((hours/(24*7)).toInt() == 11) {
                        String.format("%d %s %s", (hours/(24*7)).toInt(),context.getString(R.string.weeks_el),context.getString(R.string.ago))
                    }else {
                        String.format("%d %s %s", (hours/(24*7)).toInt(),context.getString(R.string.weeks_ia),context.getString(R.string.ago))
                    }
                }
                2,3,4 -> {
                    // For example 3 weeks uses weeks_i, while 13 weeks uses weeks_el.
                    String.format("%d %s %s", (hours/(24*7)).toInt(),context.getString(if ((hours/(24*7)).toInt() in 12..14) R.string.weeks_el else R.string.weeks_i),context.getString(R.string.ago))
                }
                else -> {
                    String.format("%d %s %s", (hours/(24*7)).toInt(),context.getString(R.string.weeks_ia),context.getString(R.string.ago))
                }
            }
        }
    }
}

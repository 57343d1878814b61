/*
 * Integer codes for three video quality levels: LOW 0, SD 1, HD 2.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

object VideoQualities {
    const val LOW = 0
    const val SD = 1
    const val HD = 2
}

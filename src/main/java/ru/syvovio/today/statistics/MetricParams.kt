/*
 * Turns a key-value map into a Bundle, optionally adding a content-id copy for Facebook.
 */
package ru.syvovio.today.statistics

import android.os.Bundle

import androidx.core.os.bundleOf

class MetricParams(
    val map: Map<String, Any>,
    contentId: Int? = null
) {
    /**
     * bundleOf accepts only Bundle-storable value types, and throws IllegalArgumentException for
     * others.
     */
    val bundle: Bundle = bundleOf(*map.toList().toTypedArray())

    /**
     * Without a contentId this is the same Bundle object as bundle, so a change to one shows in
     * the other.
     */
    var facebookBundle: Bundle = contentId?.let {
        Bundle(bundle).apply {
            putInt("fb_content_id", it)
        }
    } ?: bundle

}

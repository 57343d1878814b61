/*
 * Opens StreamFragment for a string stream id; the factory takes referrer before isPush, the
 * reverse of the constructor's order.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.features.stream.StreamFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class StreamScreen(
        private val id: String,
        private val isPush: Boolean,
        private val referrer: String? = null
) : SupportAppScreen() {

    override fun getFragment(): Fragment = StreamFragment.newInstance(id, referrer, isPush)
}

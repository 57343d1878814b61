/*
 * Opens VideoNewsFragment for a video news id, forwarding the optional source, referrer and push
 * flag, which default to null, null and false.
 */
package ru.syvovio.today.utils.routing

import androidx.fragment.app.Fragment

import ru.syvovio.today.features.video.VideoNewsFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class VideoNewsScreen(
        private val id: Int,
        private val from: String? = null,
        private val referrer: String? = null,
        private val isPush: Boolean = false
) : SupportAppScreen() {

    override fun getFragment(): Fragment = VideoNewsFragment.getNewInstance(id, from, referrer, isPush)
}

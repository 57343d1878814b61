/*
 * Loads one instream ad for a page id and turns it into a queue of inroll breaks, suspending the
 * calling coroutine until the loader reports a result.
 */
package ru.syvovio.today.ads.yandex.player

import android.content.Context
import com.yandex.mobile.ads.instream.InstreamAd
import com.yandex.mobile.ads.instream.InstreamAdBreakQueue
import com.yandex.mobile.ads.instream.InstreamAdLoadListener
import com.yandex.mobile.ads.instream.InstreamAdLoader
import com.yandex.mobile.ads.instream.InstreamAdRequestConfiguration
import com.yandex.mobile.ads.instream.inroll.Inroll
import com.yandex.mobile.ads.instream.inroll.InrollQueueProvider
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

object InrollQueueLoader {

suspend fun loadQueue(context: Context, pageId: String): InstreamAdBreakQueue<Inroll> {
			// On success the coroutine resumes with the queue built from the loaded ad; on failure
			// the error text is logged and rethrown in the caller as QueueException.
			return suspendCoroutine { continuation ->
				val adLoader = InstreamAdLoader(context)
				adLoader.setInstreamAdLoadListener(
					object : InstreamAdLoadListener {
						override fun onInstreamAdLoaded(instreamAd: InstreamAd) {
							val inrollQueue = InrollQueueProvider(context, instreamAd).queue
							continuation.resume(inrollQueue)
						}

						override fun onInstreamAdFailedToLoad(error: String) {
							Timber.e(error)
							continuation.resumeWithException(QueueException(error))
						}
					}
				)
				val configuration = InstreamAdRequestConfiguration.Builder(pageId).build()
				adLoader.loadInstreamAd(context, configuration)
			}
		}

	class QueueException(error: String) : Exception(error)
}

/*
 * Builds a VMAP XML string holding one post-roll ad break for a video-on-demand item. The ad tag
 * URL is assembled from string resources, wrapped in the ad model classes and serialized by Simple
 * XML's Persister.
 */
package ru.syvovio.today.ads.google

import android.content.Context

import java.io.ByteArrayOutputStream
import java.net.URLEncoder

import org.simpleframework.xml.core.Persister

import ru.syvovio.today.R
import ru.syvovio.today.ads.google.ad.AdBreak
import ru.syvovio.today.ads.google.ad.AdSource
import ru.syvovio.today.ads.google.ad.AdTagURI
import ru.syvovio.today.ads.google.ad.Vmap

import timber.log.Timber

object VmapConfigurator {

    /**
     * Written as the break's timeOffset; in VMAP, end places the break after the content finishes.
     */
    private const val OFFSET = "end"
    private const val POST_ROLL_ID = "postroll_1"
    private const val POST_ROLL_BREAK_ID = "postroll"
    private const val UTF8 = "utf-8"

    fun getVmapForVOD(context: Context, videoId: String, auth: String): String{
        val custParams: String = context.getString(R.string.cust_params, auth, videoId)
        // The custom parameters are URL-encoded as a whole, so their own separators go in as one
        // encoded value for the second format argument of the ads link.
        val adsSlotUrl: String =
            String.format(
                context.getString(R.string.ads_link),
                context.getString(R.string.ntv_postroll_slot),
                URLEncoder.encode(
                    custParams,
                    UTF8
                )
            )
        Timber.d("ads slot: $adsSlotUrl")
        val serializer = Persister()
        adsSlotUrl.also {
            val vmap = Vmap(
                adBreaksList = arrayListOf(
                    AdBreak(
                        OFFSET, adSource = AdSource(
                            POST_ROLL_ID, true, adTagURI = AdTagURI(
                                value = it
                            )
                        ), breakId = POST_ROLL_BREAK_ID
                    )
                )
            )

            val out = ByteArrayOutputStream()
            serializer.write(vmap, out)
            // This return sits inside the inline also lambda, so it exits getVmapForVOD itself
            // with the serialized XML.
            return out.toString()
        }
    }
}

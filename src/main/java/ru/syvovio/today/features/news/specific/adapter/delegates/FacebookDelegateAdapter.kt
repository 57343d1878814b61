/*
 * Builds a list-adapter delegate that shows a NewsFacebookData item as an embedded post inside a
 * WebView. On each bind it splits the item id, HTML-escapes both parts and loads an inline HTML
 * page. That page pulls the platform's JavaScript SDK, which renders the marked post element.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NewsFacebookData
import ru.syvovio.today.data.network.data.NtvData

fun facebookDelegateAdapter(): AdapterDelegate<List<NtvData>> =
    adapterDelegateLayoutContainer<NewsFacebookData, NtvData>(
        R.layout.news_facebook_item
    ) {
        bind {
            // The item id holds the page name and the post id separated by a space
            val facebookCredentials = item.id.split(" ")
            // Both values are escaped because they are placed inside an HTML attribute in the page
            // string.
            val pageName = TextUtils.htmlEncode(facebookCredentials[0])
            val postId = TextUtils.htmlEncode(facebookCredentials[1])

            with(containerView.findViewById<WebView>(R.id.webView)) {
                with(settings) {
                    // JavaScript must stay on, or the SDK script never runs and the post element
                    // stays empty.
                    javaScriptEnabled = true
                    useWideViewPort = true
                    loadWithOverviewMode = true
                    // Cached resources are used whenever present, even if stale, before the
                    // network is tried.
                    cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                }
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
                // The base URL gives the page an https origin, so the protocol-relative script
                // source resolves over https.
                loadDataWithBaseURL(
                    "https://touch.facebook.com/",
                    "<html><meta name=\"viewport\" content=\"width=device-width\"><body><script src=\"//connect.facebook.net/ru_RU/sdk.js#xfbml=1&amp;version=v2.5\" async></script><div class=\"fb-post\" data-href=\"https://touch.facebook.com/$pageName/posts/$postId/\"></div></body></html>",
                    "text/html",
                    "utf-8",
                    null
                )
            }
        }
    }

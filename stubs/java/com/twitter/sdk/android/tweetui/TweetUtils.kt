// Stand-in for the Twitter kit (not served): only the members the app calls. loadTweet fetches the
// tweet from Twitter's statuses/show.json (stubs/server answers it here) and hands it to the callback
// on the main thread; an unknown id or a failed request goes to the failure.
package com.twitter.sdk.android.tweetui

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import android.widget.TextView
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.models.Tweet
import com.twitter.sdk.android.core.models.User
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

object TweetUtils {
    @JvmStatic
    fun loadTweet(tweetId: Long, callback: Callback<Tweet>) {
        Thread {
            val tweet = try {
                val c = URL("https://api.twitter.com/1.1/statuses/show.json?id=$tweetId").openConnection() as HttpURLConnection
                if (c.responseCode != 200) TwitterException("tweet $tweetId: HTTP ${c.responseCode}")
                else JSONObject(c.inputStream.reader().use { it.readText() }).let {
                    val user = it.getJSONObject("user")
                    Tweet(it.getLong("id"), it.getString("text"), User(user.getString("name"), user.getString("screen_name")))
                }
            } catch (e: Exception) {
                TwitterException("tweet $tweetId: $e")
            }
            Handler(Looper.getMainLooper()).post {
                if (tweet is Tweet) callback.success(Result(tweet)) else callback.failure(tweet as TwitterException)
            }
        }.start()
    }
}

/** The tweet's author and text, in the given style. */
class TweetView(context: Context, tweet: Tweet, styleResId: Int) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        val styled = ContextThemeWrapper(context, styleResId)
        addView(TextView(styled, null, 0, styleResId).apply { text = "${tweet.user.name} @${tweet.user.screenName}"; setTypeface(typeface, Typeface.BOLD) })
        addView(TextView(styled, null, 0, styleResId).apply { text = tweet.text })
    }
}

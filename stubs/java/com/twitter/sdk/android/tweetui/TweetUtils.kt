// Stand-in for the Twitter kit (not served): only the members the app calls. The app never sets
// up a Twitter API session (no Twitter.initialize, no keys), so a tweet can't be fetched: the
// callback gets the failure, and the app shows its placeholder.
package com.twitter.sdk.android.tweetui

import android.content.Context
import android.widget.TextView
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.models.Tweet

object TweetUtils {
    @JvmStatic
    fun loadTweet(tweetId: Long, callback: Callback<Tweet>) =
        callback.failure(TwitterException("Twitter is not initialized: tweet $tweetId not loaded"))
}

class TweetView(context: Context, tweet: Tweet, styleResId: Int) : TextView(context, null, 0, styleResId) {
    init {
        text = tweet.text
    }
}

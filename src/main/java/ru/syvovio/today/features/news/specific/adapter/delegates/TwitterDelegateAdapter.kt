/*
 * Builds a list delegate for NewsTweetData items that loads the tweet by the item's id through the
 * Twitter kit on each bind. The callback then fills the root FrameLayout. On success the container
 * is cleared and holds one TweetView. On failure it gets a background, a centered error text and a
 * Twitter icon at the end edge.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import android.graphics.Typeface
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.models.Tweet
import com.twitter.sdk.android.tweetui.TweetUtils
import com.twitter.sdk.android.tweetui.TweetView
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NewsTweetData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.helper.dpToPx
import ru.syvovio.today.ui.base.OnItemClickListener

fun twitterDelegateAdapter(
    itemClickListener: OnItemClickListener
) = adapterDelegateLayoutContainer<NewsTweetData, NtvData>(
    R.layout.twitter_item
) {
    bind {
        val root: FrameLayout = containerView.findViewById(R.id.root)

        TweetUtils.loadTweet(
            item.id,
            object : Callback<Tweet>() {
                override fun success(result: Result<Tweet>) {
                    // Clearing first keeps views from an earlier bind of this recycled holder from
                    // stacking up beside the new content.
                    root.removeAllViews()
                    // Drops the placeholder background that the failure branch may have set on
                    // this reused container.
                    root.background = null
                    root.addView(TweetView(root.context, result.data, R.style.TweetStyle))
                }

                // On failure a placeholder with an error text and the Twitter icon is shown
                override fun failure(exception: TwitterException?) {
                    // Clearing here also removes a TweetView or placeholder left from an earlier
                    // bind, so only one placeholder pair remains.
                    root.removeAllViews()
                    root.setBackgroundResource(R.drawable.tweet_background)

                    val text = TextView(itemView.context)

                    text.text = itemView.context.getString(R.string.loading_failed)
                    text.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // 16 is given in dp and converted to pixels for the current screen
                        // density, so the gap has the same physical size on each device.
                        topMargin = text.context.dpToPx(16)
                        bottomMargin = text.context.dpToPx(16)
                        gravity = Gravity.CENTER
                    }
                    // Typeface.create looks the family up by name and falls back to the default
                    // family if none matches.
                    text.typeface = Typeface.create("opensans_semibold", Typeface.NORMAL)

                    val icon = ImageView(itemView.context).apply {
                        setImageResource(R.drawable.twitter)
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            marginEnd = context.dpToPx(16)
                            // Both children share the FrameLayout, so the text sits in the middle
                            // while the icon is pinned to the end edge, vertically centered, 16 dp
                            // in.
                            gravity = Gravity.END or Gravity.CENTER_VERTICAL
                        }
                    }

                    root.addView(text)
                    root.addView(icon)
                }

            }
        )
    }
}

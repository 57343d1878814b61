/*
 * Builds a RecyclerView adapter delegate that renders NewsLikesData items of a List<NtvData> with
 * the news_like_item layout. On each bind it shows the like count and switches the like button
 * between an active state and a disabled liked state, based on item.liked. A click on the active
 * button plays a flip animation on likeFlipper and then passes the item to the supplied
 * OnItemClickListener.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NewsLikesData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.ui.animation.AnimationFactory
import ru.syvovio.today.ui.base.OnItemClickListener

/**
 * Делегат для лайков.
 */
fun newsLikeDelegateAdapter(itemClickListener: OnItemClickListener): AdapterDelegate<List<NtvData>> =
    adapterDelegateLayoutContainer<NewsLikesData, NtvData>(
        R.layout.news_like_item
    ) {

        // Views are recycled, so each branch sets visibility, image, enabled state and click
        // listener explicitly; leaving any out would keep values from the previously bound item.
        bind {
            // Only positive counts are shown: likeCount 3 shows "3", while 0 hides the count view.
            if (item.likeCount > 0) {
                containerView.findViewById<TextView>(R.id.count).run {
                    visibility = View.VISIBLE
                    text = item.likeCount.toString()
                }
            } else {
                containerView.findViewById<TextView>(R.id.count).visibility = View.GONE
            }
            // An already liked item gets the liked icon, is disabled and loses its click listener,
            // so this row cannot send another like.
            if (item.liked) {
                containerView.findViewById<TextView>(R.id.addLikeHint).visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.like).apply {
                    setImageResource(R.drawable.liked)
                    isEnabled = false
                    setOnClickListener(null)
                }
            } else {
                containerView.findViewById<TextView>(R.id.addLikeHint).visibility = View.VISIBLE
                containerView.findViewById<ImageView>(R.id.like).apply {
                    setImageResource(R.drawable.like)
                    isEnabled = true
                    setOnClickListener {
                        // The flip animation is started before the item is passed to the listener.
                        AnimationFactory.flipTransition(
                            containerView.findViewById<ViewFlipper>(R.id.likeFlipper),
                            AnimationFactory.FlipDirection.RIGHT_LEFT
                        )
                        itemClickListener.onItemClicked(item)
                    }
                }
            }
        }
    }

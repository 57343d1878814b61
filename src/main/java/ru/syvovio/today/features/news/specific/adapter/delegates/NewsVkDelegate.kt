/*
 * Binds list rows that hold a VK post: it builds an adapter delegate for NewsVkontakteData items
 * inside an NtvData list. When the post is present, the row shows its header, text and counters, a
 * large preview of the first video (or else the first photo), and a Flexbox strip holding the
 * remaining attachments. Strip thumbnails are loaded with Glide and added to the strip only when
 * their image arrives, and the strip's tag links each load to the post it was started for. When
 * the post is absent, the row shows an error view, hides the post views and asks the optional
 * listener to fetch the post.
 */
package ru.syvovio.today.features.news.specific.adapter.delegates

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.flexbox.FlexboxLayout
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

import kotlinx.android.synthetic.main.image_layout.view.*
import kotlinx.android.synthetic.main.news_vk_item.*

import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NewsVkontakteData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.VkPost
import ru.syvovio.today.helper.dpToPx
import ru.syvovio.today.helper.setImage
import ru.syvovio.today.helper.toFullDate
import ru.syvovio.today.ui.base.OnItemClickListener

/**
 * If loadVkPostListener is null, a row whose post is missing only shows the error view and nothing
 * requests the post.
 */
fun vkDelegate(
    itemClickListener: OnItemClickListener,
    loadVkPostListener: LoadVkPostListener? = null
): AdapterDelegate<List<NtvData>> = adapterDelegateLayoutContainer<NewsVkontakteData, NtvData>(R.layout.news_vk_item) {
    bind {
        // Every post view is made visible again here because a bind with a null post hides them
        // all.
        item.vkPost?.let { vkPost ->
            error.visibility = View.GONE
            group_photo.apply {
                setImage(vkPost.groupPhoto)
                visibility = View.VISIBLE
            }
            group_name.apply {
                text = vkPost.groupName
                visibility = View.VISIBLE
            }
            post_date.apply {
                text = vkPost.timeStamp.toFullDate()
                visibility = View.VISIBLE
            }
            post_text.apply {
                text = vkPost.text
                visibility = View.VISIBLE
                setOnClickListener {
                    itemClickListener.onItemClicked(item, vkPost.url)
                }
            }
            repost_count.apply {
                text = vkPost.repostCount.toString()
                visibility = View.VISIBLE
            }
            like_count.apply {
                text = vkPost.likeCount.toString()
                visibility = View.VISIBLE
            }

            val videos = vkPost.attachments.filterIsInstance<VkPost.Attachment.Video>()
            val photos = vkPost.attachments.filterIsInstance<VkPost.Attachment.Photo>()
            // Videos take precedence over photos: for attachments [Photo A, Video B, Photo C],
            // firstAttachment is B and the strip gets A and C.
            val firstAttachment = videos.firstOrNull() ?: photos.firstOrNull()

            if (firstAttachment != null) {
                videoPreview.visibility = View.VISIBLE
                // Because firstAttachment comes from the two filters above, it is always one of
                // these two types.
                when (firstAttachment) {
                    is VkPost.Attachment.Video -> {
                        videoPreview.setImage(firstAttachment.previewUrl)
                        play.visibility = View.VISIBLE
                        // The listener is set again on every bind, so a recycled row opens the
                        // current post's content rather than the previous one.
                        videoPreview.setOnClickListener {
                            itemClickListener.onItemClicked(item, firstAttachment.contentUrl)
                        }
                    }
                    is VkPost.Attachment.Photo -> {
                        videoPreview.setImage(firstAttachment.previewUrl)
                        play.visibility = View.GONE
                        videoPreview.setOnClickListener {
                            itemClickListener.onItemClicked(item, firstAttachment.contentUrl)
                        }
                    }
                }
            } else {
                videoPreview.visibility = View.GONE
                play.visibility = View.GONE
            }

            with(attachmentsLayout) {
                // The strip is filled once per post it shows (its tag), so binding the same post
                // again does not append a second set, and another post replaces the thumbnails.
                if (tag !== vkPost) {
                    tag = vkPost
                    removeAllViews()
                    // every attachment but the one in the large preview goes into the thumbnail strip
                    vkPost.attachments.filter { it !== firstAttachment }.forEach {
                        // The thumbnail is inflated without a parent, so it is not attached to the
                        // strip until loadImage's success callback adds it.
                        val thumbnail = View.inflate(context, R.layout.image_layout, null)
                        val imageView = thumbnail.image
                        when (it) {
                            is VkPost.Attachment.Photo -> {
                                // Strip thumbnails open contentUrl directly with an ACTION_VIEW
                                // intent instead of going through itemClickListener.
                                imageView.setOnClickListener { _ ->
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.contentUrl))
                                    videoPreview.context.startActivity(intent)
                                }
                                thumbnail.play.visibility = View.GONE
                                // The holder is passed so the load can compare the strip's tag
                                // later, after the row may have been rebound.
                                loadImage(this@adapterDelegateLayoutContainer, context, it.previewUrl, thumbnail)
                            }
                            is VkPost.Attachment.Video -> {
                                imageView.setOnClickListener { _ ->
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.contentUrl))
                                    videoPreview.context.startActivity(intent)
                                }
                                thumbnail.play.visibility = View.VISIBLE
                                loadImage(this@adapterDelegateLayoutContainer, context, it.previewUrl, thumbnail)
                            }
                        }
                    }
                }
            }

        }
        // This is a separate check rather than an else branch, so it runs after the let block when
        // the post is null.
        if (item.vkPost == null) {
            // A recycled row shows none of the post it held before.
            error.visibility = View.VISIBLE
            listOf(group_photo, group_name, post_date, post_text, repost_count, like_count, videoPreview, play)
                .forEach { it.visibility = View.GONE }
            // Clearing the tag means the strip is rebuilt once the post arrives, and any thumbnail
            // loads still in flight see a changed tag and drop their result.
            attachmentsLayout.tag = null
            attachmentsLayout.removeAllViews()
            // layoutPosition identifies the row that is waiting for this post.
            loadVkPostListener?.loadVkPost(layoutPosition, item.groupId, item.postId)
        }
    }
}

private fun loadImage(holder: AdapterDelegateLayoutContainerViewHolder<NewsVkontakteData>, context: Context, url: String, view: View) {
    // The tag is captured when the request starts and compared with the tag when the result
    // arrives.
    val post = holder.attachmentsLayout.tag
    // The image is requested at a 50dp square size, and the result reaches the view only through
    // the listener below.
    Glide.with(context)
        .load(url)
        .listener(object : RequestListener<String, GlideDrawable> {
            override fun onResourceReady(
                resource: GlideDrawable?,
                model: String?,
                target: Target<GlideDrawable>?,
                isFromMemoryCache: Boolean,
                isFirstResource: Boolean
            ): Boolean {
                // A load for a post the row no longer shows is dropped.
                if (holder.attachmentsLayout.tag !== post) return false
                // Thumbnails are added in the order their loads finish, so the strip order can
                // differ from the attachment order.
                holder.attachmentsLayout.addView(view)
                updateFlexboxParams(view)
                view.image.setImageDrawable(resource)
                return false
            }

            override fun onException(
                e: Exception?,
                model: String?,
                target: Target<GlideDrawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // On failure nothing is added to the strip, so a thumbnail whose image fails to
                // load never appears.
                return false
            }

        })
        .into(context.dpToPx(50), context.dpToPx(50))
}

/**
 * Sets flexGrow to 1 so thumbnails share the spare width of each flex line, and adds 4dp of
 * padding on the right and bottom to space them apart.
 */
private fun updateFlexboxParams(view: View) {
    val flexboxParams = FlexboxLayout.LayoutParams(
        FlexboxLayout.LayoutParams.WRAP_CONTENT,
        FlexboxLayout.LayoutParams.WRAP_CONTENT
    )
    flexboxParams.flexGrow = 1f
    view.image.setPadding(
        view.context.dpToPx(0),
        view.context.dpToPx(0),
        view.context.dpToPx(4),
        view.context.dpToPx(4)
    )
    view.layoutParams = flexboxParams
}

/*
 * Renders VideoItemData entries of an NtvData list as cards that show a preview image and can
 * cross-fade to a live player. onCreateViewHolder inflates the binding, gives the card and preview
 * rounded backgrounds, clips the player view to top-rounded corners and wires card taps to the
 * callback. Each bind resets the holder to preview mode and releases any player left on the view.
 * Outside code then calls changeToPlayer or changeToPreview on the holder, and the holder keeps
 * the running animator so later calls can cancel it.
 */
package ru.syvovio.today.features.news.list.adapter

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.data.network.data.VideoItemData
import ru.syvovio.today.databinding.VideoInNewsListBinding
import ru.syvovio.today.helper.setHtmlText
import ru.syvovio.today.helper.setImage

class VideoItemDelegateAdapter(
    val itemClickListener: (VideoItemData) -> Unit
) : AbsListItemAdapterDelegate<VideoItemData, NtvData, VideoItemDelegateAdapter.VideoItemHolder>() {

    /**
     * Only VideoItemData entries are claimed, so other NtvData types fall through to other
     * delegates.
     */
    override fun isForViewType(item: NtvData, items: MutableList<NtvData>, position: Int): Boolean {
        return item is VideoItemData
    }

    override fun onCreateViewHolder(parent: ViewGroup): VideoItemHolder {
        val binding =
            VideoInNewsListBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // One radius drives the card shape, the preview's top corners and the player clip, so they
        // stay aligned.
        val cornerRadius =
            binding.root.context.resources.getDimension(R.dimen.video_corner_radius)

        // The card's background is rounded on all four corners and filled with the card background
        // color.
        ShapeAppearanceModel()
            .toBuilder()
            .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
            .build()
            .also {
                val background = MaterialShapeDrawable(it)

                with(binding.root.context) {
                    background.fillColor = ContextCompat.getColorStateList(
                        this,
                        R.color.card_background_color
                    )
                }

                ViewCompat.setBackground(binding.card, background)
            }

        ShapeAppearanceModel()
            .toBuilder()
            .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
            .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
            .build()
            .also {
                val background = MaterialShapeDrawable(it)

                with(binding.root.context) {
                    background.fillColor = ContextCompat.getColorStateList(
                        this,
                        R.color.card_background_color
                    )
                }

                // The preview's own shape is also rounded at the top, so both its image clip and
                // its background match the card's top edge.
                binding.preview.shapeAppearanceModel = binding.preview.shapeAppearanceModel
                    .toBuilder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                    .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
                    .build()

                ViewCompat.setBackground(binding.preview, background)
            }

        binding.snippetPlayer.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View?, outline: Outline?) {
                v?.let {
                    // The rectangle is made taller than the view by the radius, which pushes the
                    // bottom rounded corners below the view. With radius 16 and a 300x200 view,
                    // the rect is 0,0,300,216, so only the top corners clip.
                    outline?.setRoundRect(
                        0,
                        0,
                        it.width,
                        it.height + cornerRadius.toInt(),
                        cornerRadius
                    )
                }
            }
        }
        binding.snippetPlayer.clipToOutline = true

        return VideoItemHolder(binding).apply {
            // item is filled in by bind, so the click reports whichever video the holder currently
            // shows.
            binding.card.setOnClickListener { itemClickListener(item!!) }
        }
    }

    override fun onBindViewHolder(
        item: VideoItemData,
        holder: VideoItemHolder,
        payloads: MutableList<Any>,
    ) {
        holder.bind(item)
    }

    inner class VideoItemHolder(var binding: VideoInNewsListBinding) :
        RecyclerView.ViewHolder(binding.root), SelectablePlayer {

        /**
         * This is the last cross-fade started by changeToPlayer, kept so that bind and
         * changeToPreview can stop it.
         */
        private var anim: Animator? = null

        var item: VideoItemData? = null

        fun bind(item: VideoItemData) {
            this.item = item

            // Cancelling runs onAnimationCancel, which puts the views back in preview state before
            // this bind continues.
            anim?.cancel()

            binding.snippetPlayer.apply {
                // This releases whatever player the recycled view still holds, so a reused row
                // does not keep playing the old video.
                player?.release()
                isVisible = false
            }

            binding.preview.apply {
                isVisible = true
            }

            binding.title.setHtmlText(item.title)
            binding.preview.setImage(item.image)
        }

        /**
         * This returns instantly to the image, stopping any fade in progress, and restores full
         * opacity.
         */
        override fun changeToPreview() {
            anim?.cancel()

            binding.snippetPlayer.isVisible = false
            binding.preview.isVisible = true
            binding.preview.alpha = 1f
        }

        override fun changeToPlayer(player: Player) {
            // The player view is attached and made visible first, then the preview fades out over
            // it.
            binding.snippetPlayer.player = player

            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = ANIMATION_DURATION
            }

            with(binding) {
                snippetPlayer.isVisible = true

                animator.addUpdateListener {
                    // The preview's alpha is the inverse of progress, so at 0.25 it is 0.75 and at
                    // 1 it is fully transparent.
                    binding.preview.alpha = 1f - it.animatedValue as Float
                }

                animator.addListener(
                    object : Animator.AnimatorListener {

                        override fun onAnimationStart(animation: Animator) {
                            // empty
                        }

                        // At the end the preview is hidden and its alpha reset to 1, so the next
                        // time it is shown it is opaque.
                        override fun onAnimationEnd(animation: Animator) {
                            snippetPlayer.isVisible = true
                            preview.isVisible = false
                            preview.alpha = 1f
                        }

                        // A cancelled fade reverts fully to the preview, hiding the player view
                        // again.
                        override fun onAnimationCancel(animation: Animator) {
                            snippetPlayer.isVisible = false
                            preview.isVisible = true
                            preview.alpha = 1f
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                            // empty
                        }
                    }
                )

                animator.start()
            }

            anim = animator
        }
    }
}

/**
 * The cross-fade takes 1000 milliseconds.
 */
private const val ANIMATION_DURATION = 1000L

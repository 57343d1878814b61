/*
 * Builds a RecyclerView adapter delegate that shows the NewsItemData rows of an NtvData list. The
 * click listener and the image corner rounding are set once when the holder is created. bind then
 * refreshes the title, image, play badge and time whenever the holder shows a new item.
 */
package ru.syvovio.today.features.news.list.adapter

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.NewsItemData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.NewsItemInListBinding
import ru.syvovio.today.helper.setHtmlText
import ru.syvovio.today.helper.setImage
import ru.syvovio.today.helper.toDateTimeConsiderMidnight
import ru.syvovio.today.ui.base.OnItemClickListener

fun newsItemAdapterDelegate(
    itemClickListener: OnItemClickListener,
) =
    adapterDelegateViewBinding<NewsItemData, NtvData, NewsItemInListBinding>(
        { layoutInflater, root -> NewsItemInListBinding.inflate(layoutInflater, root, false) }
    ) {

        // The listener reads item at click time, so it reports the entry the holder shows now, not
        // one captured when the holder was created.
        binding.card.setOnClickListener {
            itemClickListener.onItemClicked(
                item,
            )
        }

        val cornerSize = binding.root.context.resources.getDimension(
            R.dimen.video_corner_radius
        )
        binding.image.shapeAppearanceModel = binding.image.shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(cornerSize)
            .build()

        bind {
            binding.title.setHtmlText(item.title)
            // A null URL and an empty URL both count as no image, which hides both the image and
            // the play badge and skips the image load.
            val isImageExist = item.imageUrl.isNullOrEmpty().not()
            binding.image.isVisible = isImageExist
            binding.play.isVisible = isImageExist && item.hasMainVideo
            if (isImageExist) binding.image.setImage(item.imageUrl)

            binding.time.text = item.timestamp.toDateTimeConsiderMidnight()
        }
    }

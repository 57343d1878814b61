/*
 * Renders CommentData entries of the shared NtvData list as comment rows, and lets a Blur payload
 * dim and blur a row. Each holder builds its blur filter and overlay once and wires the long
 * press. Every bind then applies or clears the blur before filling the row's content.
 */
package ru.syvovio.today.features.comments.list.adapter

import android.graphics.BlurMaskFilter
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.syvovio.today.R
import ru.syvovio.today.data.network.data.CommentData
import ru.syvovio.today.data.network.data.NtvData
import ru.syvovio.today.databinding.CommentItemBinding
import ru.syvovio.today.helper.setHtmlText
import ru.syvovio.today.helper.toDateAndTime
import ru.syvovio.today.ui.utils.FontSizeHelper

fun commentDelegationAdapter(
    onLongClick: ((CommentData, View, Int) -> Unit)? = null
): AdapterDelegate<List<NtvData>> {
    return adapterDelegateViewBinding<CommentData, NtvData, CommentItemBinding>(
        viewBinding = { layoutInflater, parent ->
            CommentItemBinding.inflate(layoutInflater, parent, false)
        }
    ) {
        // A NORMAL blur of radius 6, shared by both text views of this holder.
        val blur = BlurMaskFilter(6f, BlurMaskFilter.Blur.NORMAL)
        val colorFilter = ColorDrawable(
            ContextCompat.getColor(itemView.context, R.color.actions_popup_bg)
        )
        // The press is consumed by returning true, even when no callback was given. layoutPosition
        // is read at press time, so it reflects the row's current place.
        itemView.setOnLongClickListener {
            onLongClick?.invoke(item, itemView, layoutPosition)
            true
        }
        bind { payloads ->
            // An enabled Blur payload blurs the item, anything else clears it
            when ((payloads.getOrNull(0) as? Blur)?.enable) {
                true -> showBlur(colorFilter, blur)
                else -> hideBlur()
            }
            binding.apply {
                notWatched.isVisible = !item.watched
                // The arrow marks replies, meaning level 2 and deeper.
                arrow.isVisible = item.level > 1
                message.setHtmlText(item.text)
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontSizeHelper.textSize)
                description.setHtmlText(
                    itemView.context.getString(
                        R.string.comment_description,
                        item.person,
                        item.timeStamp.toDateAndTime()
                    )
                )
                // A zero rating hides the badge, though its text is still set to "0".
                rating.isVisible = item.rate != 0
                rating.text = item.rate.toString()
            }
        }
    }
}

/**
 * Removes both mask filters and the overlay. The software layer type set by showBlur stays on the
 * views.
 */
private fun AdapterDelegateViewBindingViewHolder<CommentData, CommentItemBinding>.hideBlur() {
    binding.apply {
        message.paint.maskFilter = null
        description.paint.maskFilter = null
        root.foreground = null
    }
}

/**
 * Tints the whole row with the popup background colour and blurs its message and description text.
 */
private fun AdapterDelegateViewBindingViewHolder<CommentData, CommentItemBinding>.showBlur(
    colorFilter: ColorDrawable, blur: BlurMaskFilter
) {
    binding.apply {
        root.foreground = colorFilter
        // Mask filters do not draw under hardware acceleration, so both blurred views switch to
        // software layers.
        description.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        message.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }
    binding.message.paint.maskFilter = blur
    binding.description.paint.maskFilter = blur
}

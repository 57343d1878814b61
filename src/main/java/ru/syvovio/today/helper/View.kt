/*
 * Small extension helpers for views, images, the status bar, the keyboard, unit conversion and
 * RecyclerView refreshes, each standing alone and working only on its receiver. Raster images go
 * through Glide's plain URL loading, while SVGs use a custom Glide chain that turns a Uri into an
 * SVG and then into a PictureDrawable. Helpers that read layoutParams assume the view already has
 * parameters of the right type.
 */
package ru.syvovio.today.helper

import android.app.Activity
import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.StreamEncoder
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.load.resource.file.FileToStreamDecoder
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.caverock.androidsvg.SVG

import java.io.InputStream

import ru.syvovio.today.R
import ru.syvovio.today.ui.utils.CircleTransformation
import ru.syvovio.today.utils.svg.SvgDecoder
import ru.syvovio.today.utils.svg.SvgDrawableTranscoder
import ru.syvovio.today.utils.svg.SvgSoftwareLayerSetter

import timber.log.Timber

val Context.displayWidth: Int
    get() = resources.displayMetrics.widthPixels

/**
 * Null or empty URIs are skipped, so the view keeps its current drawable.
 */
fun ImageView.setImage(uri: String?) {
    if (uri.isNullOrEmpty()) return

    Glide.with(context)
        .load(uri)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .into(this)
}

/**
 * Clearing the translucent flag first lets the solid color show as given.
 */
fun Activity.setStatusBarColor(@ColorRes color: Int) {
    val window = window
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.statusBarColor = ContextCompat.getColor(this, color)
}

fun Activity.setTransparentStatusBar() {
    val window = window
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.statusBarColor =
        ContextCompat.getColor(this, R.color.transparent)
}

/**
 * Builds a Glide pipeline that streams the Uri, decodes it to SVG, and transcodes it to a
 * PictureDrawable. The SOURCE strategy caches the raw file, so cached reads go back through the
 * same SvgDecoder via FileToStreamDecoder.
 */
fun ImageView.setSvg(uri: String?) {
    if (uri.isNullOrEmpty()) return

    Glide.with(context)
        .using(Glide.buildStreamModelLoader(Uri::class.java, context), InputStream::class.java)
        .from(Uri::class.java)
        .`as`(SVG::class.java)
        .transcode(SvgDrawableTranscoder(), PictureDrawable::class.java)
        .sourceEncoder(StreamEncoder())
        .cacheDecoder(FileToStreamDecoder<SVG>(SvgDecoder()))
        .decoder(SvgDecoder())
        .listener(SvgSoftwareLayerSetter())
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .load(Uri.parse(uri))
        .into(this)
}

fun View.setHeight(value: Int) {
    // Assigning layoutParams back, not only changing height, goes through the setter, which
    // requests a new layout.
    layoutParams = layoutParams.apply { height = value }
}

/**
 * Unlike setImage, a null uri is not filtered and goes to Glide as is.
 */
fun ImageView.setImageAsync(
    uri: String?,
    isCircle: Boolean = false,
    successAction: (() -> Unit)? = null,
    failAction: (() -> Unit)? = null
) {
    Glide.with(context)
        .load(uri)
        .run {
            if (isCircle) transform(
                CircleTransformation(
                    context
                )
            ) else this
        }
        .listener(object : RequestListener<String, GlideDrawable> {
            override fun onException(
                e: Exception?,
                model: String?,
                target: Target<GlideDrawable>,
                isFirstResource: Boolean
            ): Boolean {
                failAction?.invoke()
                // Returning true tells Glide the failure was handled, so the target's own error
                // handling is skipped only when a failAction exists.
                return failAction != null
            }

            override fun onResourceReady(
                resource: GlideDrawable?,
                model: String?,
                target: Target<GlideDrawable>,
                isFromMemoryCache: Boolean,
                isFirstResource: Boolean
            ): Boolean {
                successAction?.invoke()
                // Returning false lets Glide put the resource into the view.
                return false
            }

        }).into(this)
}

/**
 * Divides by density and truncates: 75 px at density 2.0 gives 37 dp.
 */
fun Context.dxToDp(dx: Float): Int = (dx / resources.displayMetrics.density).toInt()

/**
 * Multiplies and truncates: 16 dp at density 2.75 gives 44 px.
 */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()


fun Context.getColorFromAttr(
    @AttrRes attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    // With resolveRefs true, references are followed to the final value before data is read.
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}

fun View.showKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * attachToRoot is false, so the parent's LayoutParams are generated but the child is not added;
 * the caller attaches it.
 */
fun ViewGroup.inflateChild(@LayoutRes layout: Int): View {
    return LayoutInflater.from(context).inflate(layout, this, false)
}

fun View.setMargins(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int
) {
    // The cast throws if the parent's parameters are not MarginLayoutParams.
    val p = layoutParams as ViewGroup.MarginLayoutParams
    p.setMargins(left, top, right, bottom)
}

fun Fragment.setOrientation(orientation: Int) {
    // Orientation is changed only while the fragment is visible; any exception from the activity
    // call is logged and dropped.
    if (isVisible) {
        try {
            requireActivity().setRequestedOrientation(orientation)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

fun Fragment.hideKeyboard() {
    val imm = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    //Find the currently focused view, so we can grab the correct window token from it.
    var view = requireActivity().currentFocus
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
        // A fresh View only stands in so that a window token can be read when nothing has focus.
        view = View(activity)
    }
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Every adapter position is scanned, but only positions with a ViewHolder currently found by
 * findViewHolderForAdapterPosition can match. Others give null, which is never in the array, so
 * off-screen items are not notified.
 */
fun RecyclerView.notifyTypes(notifiedTypes: Array<Int>) {
    adapter?.let {
        repeat(it.itemCount) { pos ->
            val holder = findViewHolderForAdapterPosition(pos)
            if (notifiedTypes.contains(holder?.itemViewType)) {
                this.adapter?.notifyItemChanged(pos)
            }
        }
    }
}

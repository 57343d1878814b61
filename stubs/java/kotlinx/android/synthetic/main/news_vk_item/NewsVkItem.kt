// Stand-in for the views kotlin-android-extensions generates for layout news_vk_item (the compiler
// plugin can't run under Maven): only the properties the app reads.
package kotlinx.android.synthetic.main.news_vk_item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import kotlinx.android.extensions.LayoutContainer
import ru.syvovio.today.R

private fun <T : View> LayoutContainer.find(id: Int): T = containerView!!.findViewById(id)

val LayoutContainer.error: View get() = find<View>(R.id.error)
val LayoutContainer.group_photo: ImageView get() = find(R.id.group_photo)
val LayoutContainer.group_name: TextView get() = find(R.id.group_name)
val LayoutContainer.post_date: TextView get() = find(R.id.post_date)
val LayoutContainer.post_text: TextView get() = find(R.id.post_text)
val LayoutContainer.repost_count: TextView get() = find(R.id.repost_count)
val LayoutContainer.like_count: TextView get() = find(R.id.like_count)
val LayoutContainer.videoPreview: ImageView get() = find(R.id.videoPreview)
val LayoutContainer.play: View get() = find<View>(R.id.play)
val LayoutContainer.attachmentsLayout: FlexboxLayout get() = find(R.id.attachmentsLayout)

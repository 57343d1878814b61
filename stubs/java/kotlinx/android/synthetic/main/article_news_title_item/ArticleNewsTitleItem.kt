// Stand-in for the views kotlin-android-extensions generates for layout article_news_title_item
// (the compiler plugin can't run under Maven): only the properties the app reads.
package kotlinx.android.synthetic.main.article_news_title_item

import android.widget.TextView
import kotlinx.android.extensions.LayoutContainer
import ru.syvovio.today.R

val LayoutContainer.theme_title: TextView get() = containerView!!.findViewById(R.id.theme_title)
val LayoutContainer.title: TextView get() = containerView!!.findViewById(R.id.title)

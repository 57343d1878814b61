// Stand-in for the views kotlin-android-extensions generates for layout image_layout (the compiler
// plugin can't run under Maven): only the properties the app reads.
package kotlinx.android.synthetic.main.image_layout.view

import android.view.View
import android.widget.ImageView
import ru.syvovio.today.R

val View.image: ImageView get() = findViewById(R.id.image)
val View.play: View get() = findViewById(R.id.play)

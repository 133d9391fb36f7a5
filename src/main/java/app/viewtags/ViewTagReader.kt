package app.viewtags

import android.view.View
import java.lang.ref.WeakReference

// Returns the holder stored on the view, either directly or through a weak reference.
object ViewTagReader : (View) -> TagHolder? {
    override fun invoke(source: View): TagHolder? {
        val tag = source.getTag(R.id.view_dependencies_tag)
        // A weak reference whose holder has been collected gives null, the same as a missing tag.
        return if (tag is WeakReference<*>) {
            tag.get() as TagHolder?
        } else if (tag is TagHolder) {
            tag
        } else {
            null
        }
    }
}

/*
 * Returns the view's parent, or, when the view has none, a ViewParent stored under the
 * view_parent_tag tag; otherwise null.
 */
package ui.view

import android.view.View
import android.view.ViewParent
import com.quadaro.mindmeister.R

fun View.findViewParent(): ViewParent? {
    val parent = parent
    if (parent != null) return parent

    if(getTag(R.id.view_parent_tag) is ViewParent) return getTag(R.id.view_parent_tag) as ViewParent

    return null
}

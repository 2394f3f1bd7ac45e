/*
 * A frame layout that shows the floating menu's empty-state layout.
 */
package app.floatingmenu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.quadaro.mindmeister.LayoutIds

class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        // Passing this as the parent attaches the inflated content as the view's only child.
        inflateLayout()
    }

    private fun inflateLayout() {
        View.inflate(context, LayoutIds.floating_menu_empty, this)
    }
}

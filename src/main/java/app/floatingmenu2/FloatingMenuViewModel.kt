/*
 * Pairs a menu identifier with the ordered items that FloatingMenuView renders.
 */
package app.floatingmenu2

import app.floatingmenu.FloatingMenuItem
import com.quadaro.mindmeister.feature.map2.floatingMenu.FloatingMenuItemId

data class FloatingMenuViewModel(
    val id: FloatingMenuItemId,
    val items: List<FloatingMenuItem>
)

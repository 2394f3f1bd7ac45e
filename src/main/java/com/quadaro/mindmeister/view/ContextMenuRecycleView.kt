/*
 * Supplies the adapter item id of the child that opened a context menu as the menu info.
 * showContextMenuForChild stores a MenuInfo for that child before delegating to RecyclerView, and
 * the framework then reads it through getContextMenuInfo, so menu handlers receive the item id
 * rather than a position.
 */
package com.quadaro.mindmeister.view

import android.content.Context
import android.util.AttributeSet
import android.view.ContextMenu
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ContextMenuRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Equality and hash depend on id only, so two infos for the same item compare equal.
     */
    class MenuInfo(val id: Long) : ContextMenu.ContextMenuInfo {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MenuInfo) return false

            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }

        override fun toString(): String {
            return "MenuInfo(id=$id)"
        }
    }

    private var contextMenuInfo: MenuInfo? = null

    override fun getContextMenuInfo(): ContextMenu.ContextMenuInfo? {
        return contextMenuInfo
    }

    override fun showContextMenuForChild(originalView: View): Boolean {
        val pos = getChildAdapterPosition(originalView)
        adapter?.let { adapter ->
            contextMenuInfo = MenuInfo(adapter.getItemId(pos))
            return super.showContextMenuForChild(originalView)
        }
        return false
    }
}

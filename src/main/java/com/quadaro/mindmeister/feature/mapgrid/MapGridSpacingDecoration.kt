package com.quadaro.mindmeister.feature.mapgrid

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quadaro.mindmeister.DimenIds

/**
 * simple itemDecoration used to add space between items within a grid
 *
 * used to make space between items and skip it for [MapGridItem.Divider]
 *
 */
class MapGridSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Half the spacing goes on every side, so two neighbours add up to the full gap: a 16px
     * dimension gives 8px per side and 16px between items, and 8px at the outer edges.
     */
    private val spacing: Int = context.resources.getDimensionPixelSize(DimenIds.mapGridItemSpacing) / 2

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // If the adapter is not a MapGridAdapter or the view has no adapter position (-1), the
        // item gets normal spacing.
        val isItemDivider = parent.adapter.let { it as? MapGridAdapter }?.isDividerAt(parent.getChildAdapterPosition(view)) == true
        if (isItemDivider) {
            outRect.set(0, 0, 0, 0)
        } else {
            outRect.set(spacing, spacing, spacing, spacing)
        }
    }
}

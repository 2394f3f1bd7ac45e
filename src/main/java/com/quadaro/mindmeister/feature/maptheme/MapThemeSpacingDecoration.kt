/*
 * Spaces items evenly by giving each one half the configured item spacing on all four sides.
 */
package com.quadaro.mindmeister.feature.maptheme

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.quadaro.mindmeister.DimenIds

class MapThemeSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Integer halving: 16px gives 8px per side and 16px between neighbours, while an odd 15px
     * gives 7px, so 14px between.
     */
    private val spacing = context.resources.getDimensionPixelSize(DimenIds.itemSpacing) / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(
            /* left = */
            spacing,
            /* top = */
            spacing,
            /* right = */
            spacing,
            /* bottom = */
            spacing
        )
    }
}

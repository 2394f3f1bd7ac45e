/*
 * Card that inflates its own layout into itself when built, exposes the close container so callers
 * can attach a close handler, and clears its background colour.
 */
package com.quadaro.mindmeister.feature.map2.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.quadaro.mindmeister.R

class ViewOnlyView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {
    val closeContainer: FrameLayout

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_view_only, this, true)
        // Throws if the layout lacks close_container, so construction fails rather than leaving
        // the field unset.
        closeContainer = requireViewById<FrameLayout>(R.id.close_container)
        setBackgroundColor(Color.TRANSPARENT)
    }
}

/*
 * A LinearLayout that shows a row of color choices and reports the user's pick through an optional
 * Callback. setColors makes the view visible and rebuilds the choices. Choosing a color, resetting
 * or closing each hides the view again, and the first two notify the callback before hiding.
 */
package com.quadaro.mindmeister.feature.image.color

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.quadaro.mindmeister.feature.image.PickerItem
import com.quadaro.mindmeister.utils.view.hide
import com.quadaro.mindmeister.utils.view.show
import app.databinding.ColorSelectionBinding
import app.databinding.ItemBaseBinding
import com.quadaro.mindmeister.utils.view.layoutInflater

class ColorPickerView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    var callback: Callback? = null

    /**
     * The layout is inflated and attached to this view on first access, so the listeners for the
     * left and right buttons are set only once.
     */
    private val binding by lazy {
        ItemBaseBinding.inflate(layoutInflater, this, true).also { binding ->
            binding.leftIcon.setOnClickListener(::onCloseClick)
            binding.rightIcon.setOnClickListener(::onResetClick)
        }
    }

    private fun onCloseClick(view: View) {
        this.hide()
    }

    private fun onResetClick(view: View) {
        // With no callback set, reset only hides the view.
        callback?.onReset()
        this.hide()
    }

    private fun onColorClick(color: PickerItem.ColorItem, view: View) {
        callback?.onColorSelected(color)
        this.hide()
    }

    fun setColors(colors: List<PickerItem.ColorItem>) {
        show()
        // Old entries are removed first, so calling this again replaces the choices instead of
        // adding to them.
        binding.container.removeAllViews()
        colors
            .map { color ->
                ColorSelectionBinding.inflate(layoutInflater)
                    .apply { setImage(color) }
                    .root
                    .apply { setOnClickListener { onColorClick(color, it) } }
            }.forEach { view ->
                binding.container.addView(view)
            }
    }

    interface Callback {
        fun onColorSelected(color: PickerItem.ColorItem)
        fun onReset()
    }
}

/*
 * Builds the floating menu from a view model's item list, picking a view for each item kind and
 * placing a divider between neighbouring items. Each item view gets its own view model, whose
 * lambda forwards to the shared callback. Plain buttons and group buttons both arrive as
 * onButtonClicked, while toggle buttons report their new state through onToggleButtonChanged.
 * Assigning viewModel rebuilds everything. The callback is read only when a click happens, so it
 * may be set before or after.
 */
package com.quadaro.mindmeister.feature.map2.floating_menu.menu

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.feature.map2.floating_menu.item.FloatingMenuButtonGroupView
import com.quadaro.mindmeister.feature.map2.floating_menu.item.FloatingMenuButtonGroupViewModel
import com.quadaro.mindmeister.feature.map2.floating_menu.item.FloatingMenuButtonView
import com.quadaro.mindmeister.feature.map2.floating_menu.item.FloatingMenuButtonViewModel
import com.quadaro.mindmeister.feature.map2.floating_menu.item.FloatingMenuDividerView
import com.quadaro.mindmeister.feature.map2.floating_menu.item.FloatingMenuToggleView
import com.quadaro.mindmeister.feature.map2.floating_menu.item.FloatingMenuToggleViewModel
import com.quadaro.mindmeister.feature.map2.floating_menu.item.MenuItem2
import databinding.ViewFloatingMenuBinding
import app.ui.extensions.inflater

class FloatingMenuView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface Callback {
        fun onButtonClicked(button: MenuItem2.ButtonItem)
        fun onToggleButtonChanged(button: MenuItem2.FloatingMenuToggleButton, isOn: Boolean)
    }

    private lateinit var binding: ViewFloatingMenuBinding

    var viewModel: FloatingMenuViewModel? = null
        set(value) {
            field = value
            updateUI()
        }

    var callback: Callback? = null

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_floating_menu, this, true)
    }

    private fun updateUI() {
        // Clearing first stops repeated assignments from stacking old item views.
        binding.container.removeAllViews()

        // A null view model leaves the container empty.
        val items = viewModel?.getItems() ?: return

        items.forEachIndexed { index, item ->
            val menuItemView = when (item) {
                is MenuItem2.ButtonItem -> FloatingMenuButtonView(context, viewModel = FloatingMenuButtonViewModel(item) { clickedButton ->
                    callback?.onButtonClicked(clickedButton)
                })

                is MenuItem2.FloatingMenuButtonGroup -> FloatingMenuButtonGroupView(context, viewModel = FloatingMenuButtonGroupViewModel(item) { toggledButton ->
                    callback?.onButtonClicked(toggledButton)
                })

                is MenuItem2.FloatingMenuToggleButton -> FloatingMenuToggleView(context, viewModel = FloatingMenuToggleViewModel(item) { checked ->
                    callback?.onToggleButtonChanged(item, checked)
                })
            }

            binding.container.addView(menuItemView)

            // Inject an divider if it is needed
            if (index < items.size - 1) {
                binding.container.addView(FloatingMenuDividerView(context))
            }
        }
    }
}

/*
 * A frame layout that inflates a data-bound layout and fills its items container from the view
 * model's item list, turning each button, button-group and label item into a matching child view.
 * Assigning viewModel triggers a full rebuild. Clicks and toggles from the children go to the
 * optional callback, which is read when the event fires, so a callback set after the view model
 * still receives them.
 */
package com.quadaro.mindmeister.feature.map2.floatingMenu.menu

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.quadaro.mindmeister.LayoutResources
import com.quadaro.mindmeister.feature.map2.floatingMenu.item.FloatingMenuButtonGroupView
import com.quadaro.mindmeister.feature.map2.floatingMenu.item.FloatingMenuButtonGroupViewModel
import com.quadaro.mindmeister.feature.map2.floatingMenu.item.FloatingMenuButtonView
import com.quadaro.mindmeister.feature.map2.floatingMenu.item.FloatingMenuButtonViewModel
import com.quadaro.mindmeister.feature.map2.floatingMenu.item.FloatingMenuDividerView
import com.quadaro.mindmeister.feature.map2.floatingMenu.item.FloatingMenuItem
import com.quadaro.mindmeister.feature.map2.floatingMenu.item.FloatingMenuToggleView
import com.quadaro.mindmeister.feature.map2.floatingMenu.item.FloatingMenuToggleViewModel
import databinding.FloatingMenuBinding
import com.quadaro.mindmeister.utils.view.layoutInflater

class FloatingMenuView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Receives user actions from the child views. onToggle gets the label item together with its
     * new checked state.
     */
    interface Callback {

        fun onToggle(item: FloatingMenuItem.LabelMenuItem, checked: Boolean)

        fun onButtonClick(button: FloatingMenuItem.ButtonItem)
    }

    /**
     * While this is null, events from the children are dropped.
     */
    var callback: Callback? = null
    private lateinit var binding: FloatingMenuBinding

    /**
     * Every assignment rebuilds the children, even when the same instance is assigned again; null
     * leaves the container empty.
     */
    var viewModel: FloatingMenuViewModel? = null
        set(value) {
            field = value
            updateUI()
        }

    init {
        // The binding has to exist before anything can assign viewModel, because the setter
        // reaches binding through updateUI.
        inflateBinding()
    }

    private fun inflateBinding() {
        // Attaching to this view means the inflated layout becomes a child of this FrameLayout.
        binding = DataBindingUtil.inflate(layoutInflater, LayoutResources.floatingMenuView, this, true)
    }

    // Rebuilds one child view per menu item, with a divider between neighbouring items
    private fun updateUI() {
        // Clearing first stops repeated assignments from piling up views, and it also empties the
        // menu when the view model is null.
        binding.itemsContainer.removeAllViews()

        // The local copy gives a stable non-null reference for the loop.
        val viewModel = viewModel ?: return

        // The when below has no else branch, so these three cases must cover every
        // FloatingMenuItem kind.
        viewModel.items.forEachIndexed { index, item ->
            val view = when (item) {
                is FloatingMenuItem.ButtonItem -> {
                    FloatingMenuButtonView(
                        context = context,
                        viewModel = FloatingMenuButtonViewModel(item) {
                            callback?.onButtonClick(it)
                        }
                    )
                }
                is FloatingMenuItem.ButtonGroupItem -> {
                    FloatingMenuButtonGroupView(
                        context = context,
                        viewModel = FloatingMenuButtonGroupViewModel(item) {
                            callback?.onButtonClick(it)
                        }
                    )
                }
                is FloatingMenuItem.LabelMenuItem -> {
                    FloatingMenuToggleView(
                        context = context,
                        viewModel = FloatingMenuToggleViewModel(item) {
                            // Passes the item captured by the loop together with the toggled
                            // state.
                            callback?.onToggle(item, it)
                        }
                    )
                }
            }
            binding.itemsContainer.addView(view)
            // Adds a divider after every item except the last; three items give item, divider,
            // item, divider, item, which is five children.
            if (index < viewModel.items.size - 1) {
                val dividerView = FloatingMenuDividerView(context)
                binding.itemsContainer.addView(dividerView)
            }
        }
    }
}

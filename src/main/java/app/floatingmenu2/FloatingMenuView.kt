/*
 * Shows a view model's items as child views inside an inflated layout binding and sends their
 * interactions to one callback. Assigning viewModel rebuilds every child. Each item type gets its
 * own view and view model, whose lambda calls back into the private handlers here. Those handlers
 * forward to callback, so events are dropped while it is null.
 */
package app.floatingmenu2

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.LinearBinding
import app.floatingmenu.FloatingMenuView as ButtonGroupView
import app.floatingmenu.FloatingMenuViewModel as ButtonGroupViewModel
import app.floatingmenu.EmptyView
import app.floatingmenu.FloatingMenuItem
import app.floatingmenu.FloatingMenuItemView
import app.floatingmenu.FloatingMenuItemViewModel
import app.floatingmenu.SwitchItemView
import app.floatingmenu.SwitchItemViewModel
import app.ui.extensions.inflater
import com.quadaro.mindmeister.LayoutIds

class FloatingMenuView: FrameLayout {

    constructor(context: Context, attrs: AttributeSet? = null): super(context, attrs) {
        inflateBinding()
    }

    private lateinit var binding: LinearBinding

    private fun inflateBinding() {
        // Attaches the inflated layout to this view. It runs from the constructor so binding is
        // ready before viewModel can be assigned.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.linear, this, true)
    }

    var viewModel: FloatingMenuViewModel? = null
        set(value) {
            field = value
            // Any assignment, including null or the same object, clears and rebuilds all children.
            rebuildItems()
        }

    private fun rebuildItems() {
        binding.layout.removeAllViews()
        val items = viewModel?.items
        items?.forEachIndexed { index, item ->
            val view = when (item) {
                is FloatingMenuItem.ButtonItem -> {
                    FloatingMenuItemView(context, null, FloatingMenuItemViewModel(item) { onButtonClicked(it) })
                }
                is FloatingMenuItem.ButtonGroup -> {
                    ButtonGroupView(context, null, ButtonGroupViewModel(item) { onToggleClicked(it) })
                }
                is FloatingMenuItem.SwitchItem -> {
                    SwitchItemView(context, null, SwitchItemViewModel(item) { onCheckedChanged(item, it) })
                }
            }

            binding.layout.addView(view)
            // Separator between consecutive items
            if (index < items.size - 1) {
                // Separators go only between items: three items give five children, in the order
                // item, separator, item, separator, item.
                binding.layout.addView(EmptyView(context, null))
            }
        }
    }

    var callback: Callback? = null

    private fun onButtonClicked(button: FloatingMenuItem.ButtonItem) {
        callback?.onButtonClicked(button)
    }

    private fun onToggleClicked(button: FloatingMenuItem.ButtonItem) {
        // Taps inside a button group are reported through onButtonClicked, the same as standalone
        // buttons.
        callback?.onButtonClicked(button)
    }

    private fun onCheckedChanged(item: FloatingMenuItem, isChecked: Boolean) {
        // The cast holds because this handler is wired only from the SwitchItem branch.
        callback?.onToggleChanged(item as FloatingMenuItem.SwitchItem, isChecked)
    }

    interface Callback {
        fun onButtonClicked(button: FloatingMenuItem.ButtonItem)
        fun onToggleChanged(button: FloatingMenuItem.SwitchItem, isChecked: Boolean)
    }
}

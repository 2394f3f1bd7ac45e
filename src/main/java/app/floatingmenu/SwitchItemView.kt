/*
 * Shows one switch row through data binding. It forwards only the user's own presses to the view
 * model, which updates the SwitchItem and calls back. The view is only built in code, because the
 * view model has no default.
 */
package app.floatingmenu

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import app.databinding.SwitchRowBindingBase

import com.quadaro.mindmeister.utils.view.layoutInflater

import com.quadaro.mindmeister.LayoutIds

@SuppressLint("ViewConstructor")
class SwitchItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    viewModel: SwitchItemViewModel
) :
    FrameLayout(context, attrs) {

    /**
     * Must be inflated before the first bind, or the lateinit access throws.
     */
    private lateinit var binding: SwitchRowBindingBase

    var viewModel: SwitchItemViewModel? = null
        set(value) {
            field = value
            // Unlike the button views, this setter sets no change callback, so the row only
            // rebinds when a new view model is assigned.
            bindViewModel()
        }

    init {
        inflateBinding()

        this.viewModel = viewModel
    }

    private fun inflateBinding() {
        binding = DataBindingUtil.inflate(layoutInflater, LayoutIds.floating_menu_switch, this, true)
        binding.toggle.setOnCheckedChangeListener { view, isChecked ->
            // Only react to changes made while the view is actually pressed.
            if (view.isPressed) {
                viewModel?.setChecked(isChecked)
            }
        }
    }

    // region Binding

    private fun bindViewModel() {
        binding.item = this.viewModel
    }

    // endregion
}

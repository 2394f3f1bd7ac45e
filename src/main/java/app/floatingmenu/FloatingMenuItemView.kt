/*
 * Shows one floating menu button through data binding. Assigning a view model hooks its onChanged
 * to a rebind, so every click redraws this view. The view is only built in code, because the view
 * model has no default.
 */
package app.floatingmenu

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import app.databinding.TextItemBinding

import com.quadaro.mindmeister.utils.view.layoutInflater

import com.quadaro.mindmeister.LayoutIds

@SuppressLint("ViewConstructor")
class FloatingMenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    viewModel: FloatingMenuItemViewModel
) :
    FrameLayout(context, attrs) {

    /**
     * Must be set before the first rebind, or the lateinit access throws.
     */
    private lateinit var binding: TextItemBinding

    var viewModel: FloatingMenuItemViewModel? = null
        set(value) {
            field = value
            value?.let {
                // This replaces any earlier callback, so only the most recently attached view is
                // refreshed.
                it.onChanged = { bindViewModel() }
            }
            bindViewModel()
        }

    init {
        inflateBinding()

        // This comes after inflation because the setter binds right away.
        this.viewModel = viewModel
    }

    private fun inflateBinding() {
        binding = DataBindingUtil.inflate(layoutInflater, LayoutIds.floating_menu_button, this, true)
    }

    // region Binding

    private fun bindViewModel() {
        binding.bindItem(this.viewModel)
    }

    // endregion
}

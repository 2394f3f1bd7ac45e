/*
 * Shows a button group as a row of FloatingMenuItemView children. Each change in the group view
 * model rebuilds every child from its current items.
 */
package app.floatingmenu

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import app.databinding.ContainerBinding

import com.quadaro.mindmeister.utils.view.layoutInflater

import com.quadaro.mindmeister.LayoutIds

@SuppressLint("ViewConstructor")
class FloatingMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    viewModel: FloatingMenuViewModel
) :
    FrameLayout(context, attrs) {

    private lateinit var binding: ContainerBinding

    /**
     * Taking over onChanged makes each select call in the group view model rebuild this view's
     * children.
     */
    var viewModel: FloatingMenuViewModel? = null
    set(value) {
        field = value
        value?.let {
            it.onChanged = { bindItems() }
        }
        bindItems()
    }

    init {
        inflateBinding()

        this.viewModel = viewModel
    }

    private fun inflateBinding() {
        binding = DataBindingUtil.inflate(layoutInflater, LayoutIds.floating_menu_button_group, this, true)
    }

    // region Binding

    private fun bindItems() {
        // Clearing first stops each rebuild from adding a second set of buttons.
        binding.container.removeAllViews()
        viewModel?.items?.forEach { switchItem ->
            val view = FloatingMenuItemView(context, viewModel = switchItem)
            binding.container.addView(view)
        }
    }

    // endregion
}

/*
 * Shows a radio-style button group as a FrameLayout whose inflated container holds one
 * FloatingMenuButtonView per button view model, and rebuilds that whole container whenever the
 * group view model signals an update.
 */
package com.quadaro.mindmeister.feature.map2.floating_menu.item

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.quadaro.mindmeister.R
import databinding.ViewFloatingMenuButtonGroupBinding
import app.ui.extensions.inflater

@SuppressLint("ViewConstructor")
class FloatingMenuButtonGroupView(context: Context, attrs: AttributeSet? = null, viewModel: FloatingMenuButtonGroupViewModel) : FrameLayout(context, attrs) {
    private lateinit var binding: ViewFloatingMenuButtonGroupBinding

    var viewModel: FloatingMenuButtonGroupViewModel? = null
        set(value) {
            field = value
            // The group view model calls this after every toggle, so each child view is recreated
            // rather than rebound individually.
            field?.onUpdate = { populateButtons() }
            populateButtons()
        }

    init {
        // Must run first, because the viewModel setter immediately writes into binding.
        inflateBinding()
        this.viewModel = viewModel
    }

    private fun inflateBinding() {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_floating_menu_button_group, this, true)
    }

    private fun populateButtons() {
        binding.container.removeAllViews()
        viewModel?.buttons?.forEach {
            val view = FloatingMenuButtonView(context, viewModel = it)
            binding.container.addView(view)
        }
    }
}

/*
 * Shows one menu button by inflating a data-bound layout and handing it the button's view model.
 * The view model's onUpdate is pointed back at the binding, so the layout is given the view model
 * again after each click.
 */
package com.quadaro.mindmeister.feature.map2.floating_menu.item

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.quadaro.mindmeister.R
import databinding.ViewFloatingMenuButtonBinding
import app.ui.extensions.inflater

@SuppressLint("ViewConstructor")
class FloatingMenuButtonView(context: Context, attrs: AttributeSet? = null, viewModel: FloatingMenuButtonViewModel) : FrameLayout(context, attrs) {
    private lateinit var binding: ViewFloatingMenuButtonBinding

    var viewModel: FloatingMenuButtonViewModel? = null
        set(value) {
            field = value
            field?.onUpdate = { bindViewModel() }
            bindViewModel()
        }

    init {
        // Inflating must come before assigning viewModel, since the setter's bindViewModel reads
        // the lateinit binding and would throw if it were uninitialized.
        inflateBinding()
        this.viewModel = viewModel
    }

    private fun inflateBinding() {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_floating_menu_button, this, true)
    }

    private fun bindViewModel() {
        binding.viewModel = viewModel
    }
}

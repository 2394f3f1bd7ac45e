/*
 * Shows one floating menu button by handing its view model to a data-bound layout. Setting
 * viewModel registers updateButton, so the model can ask for a rebind after a click changes its
 * state.
 */
package com.quadaro.mindmeister.feature.map2.floatingMenu.item

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.quadaro.mindmeister.utils.view.layoutInflater

import com.quadaro.mindmeister.R

import databinding.FloatingMenuButtonBinding

@SuppressLint("ViewConstructor")
internal class FloatingMenuButtonView(
    context: Context,
    attrs: AttributeSet? = null,
    viewModel: FloatingMenuButtonViewModel,
) : FrameLayout(context, attrs) {

    private lateinit var binding: FloatingMenuButtonBinding

    var viewModel: FloatingMenuButtonViewModel? = null
        set(value) {
            field = value
            value?.updateButton = { bindViewModel() }
            bindViewModel()
        }

    /**
     * The binding is inflated before the model is set because the setter writes into it.
     */
    init {
        inflateBinding()
        this.viewModel = viewModel
    }

    private fun inflateBinding() {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.floating_menu_button,
            this,
            true,
        )
    }

    private fun bindViewModel() {
        // Reassigning the model pushes changes to the layout, since the model exposes no
        // observable fields.
        binding.viewModel = viewModel
    }
}

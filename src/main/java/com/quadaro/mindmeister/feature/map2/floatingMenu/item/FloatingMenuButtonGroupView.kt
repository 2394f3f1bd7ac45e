/*
 * Shows a floating menu button group as a frame holding one child view per button view model.
 * Setting viewModel installs the model's updateButtons callback and rebuilds at once, so any
 * change the group model reports redraws every button.
 */
package com.quadaro.mindmeister.feature.map2.floatingMenu.item

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.quadaro.mindmeister.utils.view.layoutInflater

import com.quadaro.mindmeister.R

import databinding.FloatingMenuButtonGroupBinding

@SuppressLint("ViewConstructor")
internal class FloatingMenuButtonGroupView(
    context: Context,
    attrs: AttributeSet? = null,
    viewModel: FloatingMenuButtonGroupViewModel,
) : FrameLayout(context, attrs) {

    private lateinit var binding: FloatingMenuButtonGroupBinding

    /**
     * With null, rebuildButtons only empties the container.
     */
    var viewModel: FloatingMenuButtonGroupViewModel? = null
        set(value) {
            field = value
            value?.updateButtons = { rebuildButtons() }
            rebuildButtons()
        }

    /**
     * Inflation must run first: the setter's rebuild reads binding, which is lateinit until
     * inflated.
     */
    init {
        inflateBinding()
        this.viewModel = viewModel
    }

    private fun inflateBinding() {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.floating_menu_button_group,
            this,
            true,
        )
    }

    private fun rebuildButtons() {
        // Old children go before new views are built, so each rebuild starts empty.
        binding.buttonsContainer.removeAllViews()
        viewModel?.buttonViewModels?.forEach { buttonModel ->
            val view = FloatingMenuButtonView(context, viewModel = buttonModel)
            binding.buttonsContainer.addView(view)
        }
    }
}

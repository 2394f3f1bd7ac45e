/*
 * Collects two text inputs during onboarding and lets the user continue only when the view model
 * allows it. Each edit is pushed into the view model. The view model's two error flags come back
 * through LiveData and drive each field's error text and focus. The continue button hands control
 * to the hosting onboarding activity. The binding exists only between onCreateView and
 * onDestroyView, and all listeners and observers are attached while it is live.
 */
package com.quadaro.meisterkit.onboarding.datacompletion

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.quadaro.meisterkit.R
import com.quadaro.meisterkit.onboarding.OnboardingActivity
import com.quadaro.meisterkit.viewModel.createViewModel
import databinding.FragmentDataCompletionBinding
import tracking.ScreenViewEvent

internal class DataCompletionFragment : Fragment() {

    /**
     * Null outside the view's lifetime, so every binding?. call below does nothing when no view
     * exists.
     */
    private var binding: FragmentDataCompletionBinding? = null
    private val viewModel by createViewModel<DataCompletionViewModel>()

    private fun setupCallbacksAndObservers() {
        binding?.continueButton?.setOnClickListener { view ->
            if (viewModel.canContinue) {
                (activity as? OnboardingActivity)?.startOnboarding()
            }
        }

        // Tied to viewLifecycleOwner so the observer is removed with the view. A null or false
        // value clears the error. When both flags turn true, the field whose flag emits last keeps
        // focus.
        viewModel.firstInputError.observe(viewLifecycleOwner, Observer { showError ->
            val error = if (showError == true) resources.getString(R.string.first_input_error) else null
            binding?.firstInput?.error = error

            if (error != null) {
                binding?.firstInput?.requestFocus()
            }
        })

        viewModel.secondInputError.observe(viewLifecycleOwner, Observer { showError ->
            val error = if (showError == true) resources.getString(R.string.second_input_error) else null
            binding?.secondInput?.error = error

            if (error != null) {
                binding?.secondInput?.requestFocus()
            }
        })

        // Forwards the whole current text after every edit, not just the changed range.
        binding?.firstInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.onFirstInputChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // nop
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // nop
            }
        })

        binding?.secondInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.onSecondInputChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // nop
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // nop
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_data_completion, container, false)

        binding?.also {
            it.viewModel = viewModel
        }

        // Without a context no icons are set, but the rest of the setup still runs.
        context?.also {
            binding?.secondInput?.setCompoundDrawablesRelativeWithIntrinsicBounds(AppCompatResources.getDrawable(it, R.drawable.ic_second_input),
                null, null, null)
            binding?.firstInput?.setCompoundDrawablesRelativeWithIntrinsicBounds(AppCompatResources.getDrawable(it, R.drawable.ic_first_input),
                null, null, null)
        }

        // Must run after the binding is inflated; earlier, every binding?. call would be skipped
        // and nothing would be wired.
        setupCallbacksAndObservers()

        return binding?.root
    }

    /**
     * Runs on every start, so returning to this screen from the background sends another
     * screen-view event.
     */
    override fun onStart() {
        super.onStart()
        ScreenViewEvent.Builder().send()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views while the fragment instance may outlive them, for example on the back
        // stack.
        binding = null
    }

    companion object
}

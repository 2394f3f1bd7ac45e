/*
 * Shows an onboarding form with two text inputs, forwards every edit to the view model and turns
 * its error flags into inline field errors. onCreateView inflates and binds the layout, sets the
 * start icons and then wires listeners and observers. When the continue button is pressed and the
 * form is valid, control passes to the hosting OnboardingActivity. The binding exists only between
 * onCreateView and onDestroyView, so every access goes through a null-safe call.
 */
package onboarding

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.quadaro.meisterkit.onboarding.OnboardingActivity
import com.quadaro.meisterkit.viewModel.createViewModel
import androidx.appcompat.content.res.AppCompatResources
import app.databinding2.EditFieldsBinding
import app.theme.AppStrings
import app.theme.DrawableRes
import app.theme.LayoutRes
import tracking.ScreenViewEvent

class OnboardingFragment : Fragment() {

    private val viewModel: OnboardingViewModel by createViewModel()

    companion object

    var binding: EditFieldsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        this.binding = DataBindingUtil.inflate(inflater, LayoutRes.onboardingFields, container, false)

        val binding = binding
        binding?.setViewModel(viewModel)

        // Icons are set only while a context is available; otherwise the inputs keep no start
        // drawable.
        context?.let { ctx ->
            binding?.secondInput?.setCompoundDrawablesRelativeWithIntrinsicBounds(AppCompatResources.getDrawable(ctx, DrawableRes.nameIcon), null, null, null)
            binding?.firstInput?.setCompoundDrawablesRelativeWithIntrinsicBounds(AppCompatResources.getDrawable(ctx, DrawableRes.emailIcon), null, null, null)
        }

        // Must run after the inflate above, because it reads the binding to attach listeners.
        setUpListeners()

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        ScreenViewEvent.DataCompletionEvent().send()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views, and later null-safe calls simply do
        // nothing.
        binding = null
    }

    private fun setUpListeners() {
        binding?.actionButton?.setOnClickListener(::onContinueClicked)

        // The observers are tied to the view lifecycle, so they stop with the view; the starting
        // false values clear both errors.
        viewModel.emailError.observe(viewLifecycleOwner) { showEmailError(it) }
        viewModel.nameError.observe(viewLifecycleOwner) { showNameError(it) }

        binding?.firstInput?.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each change sends the full current text into the repository through the view
                // model, which is the state validateForm later checks.
                viewModel.updateEmail(s.toString())
            }
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding?.secondInput?.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.updateFullName(s.toString())
            }
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * If the host is not an OnboardingActivity, the safe cast yields null and the click does
     * nothing.
     */
    private fun onContinueClicked(v: View) {
        if (viewModel.validateForm()) {
            ((activity as? OnboardingActivity)?.startOnboarding())
        }
    }

    /**
     * True sets the message and moves focus to the field; false or null clears the error.
     */
    private fun showEmailError(show: Boolean?) {
        val error = if (show == true) {
            getString(AppStrings.emailError)
        } else null
        binding?.firstInput?.error = error
        error?.let {
            binding?.firstInput?.requestFocus()
        }
    }

    private fun showNameError(show: Boolean?) {
        val error = if (show == true) {
            getString(AppStrings.nameError)
        } else null
        binding?.secondInput?.error = error
        error?.let {
            binding?.secondInput?.requestFocus()
        }
    }
}

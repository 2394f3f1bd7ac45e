/*
 * Collects an email, an optional message and a role switch, then asks the view model to share the
 * map with that address. The send button is enabled only while the email field holds text. Tapping
 * it passes the trimmed address, the message and the switch state to share. The view model answers
 * through onEvent with a progress state or an invalid-email state, and each one toggles the button
 * and spinner through setLoading.
 */
package com.quadaro.mindmeister.feature.invite

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import com.quadaro.mindmeister.utils.view.setVisibleOrGone
import app.databinding.MapShareBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Screen to invite users/members to the map
 */
class MapShareFragment : MeisterBottomSheetDialog<MapShareBinding, MapShareViewModel, MapShareViewModel.UiState>(
    layout = LayoutIds.share,
    setup = MeisterBottomSheetDialog.Setup(
        withToolbar = MeisterBottomSheetDialog.Setup.WithToolbar(StringIds.map_share_title),
        hasInput = true
    )
) {

    /**
     * Uses the same "mapId" argument key that newInstance stores.
     */
    override val viewModel: MapShareViewModel by viewModel { parametersOf(requireArguments().getLong("mapId")) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.emailField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Checks the raw text; trimming happens only in onSendClicked.
                binding.sendButton.isEnabled = binding.emailField.text.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.sendButton.setOnClickListener(::onSendClicked)
    }

    override fun onEvent(event: MapShareViewModel.UiState) {
        when (event) {
            MapShareViewModel.UiState.ShowProgress -> setLoading(true)
            MapShareViewModel.UiState.ShowInvalidEmailError -> {
                // The error message stays on the field, and setLoading(false) brings the send
                // button back so the user can try again.
                binding.emailField.error = getString(R.string.emailError)
                setLoading(false)
            }
        }
    }

    private fun onSendClicked(view: View) {
        val mail = binding.emailField.text.toString().trim()
        val text = binding.messageField.text.toString()

        val makeOwner = binding.shareSwitch.isChecked

        // With the switch on, the user gets owner rights and isReadOnly is false; with it off, the
        // invite is read-only.
        viewModel.share(mail, text, isReadOnly = !makeOwner)
    }

    /**
     * Keeps the send button and the progress bar apart, so one is visible while the other is gone.
     */
    fun setLoading(isLoading: Boolean) {
        binding.sendButton.setVisibleOrGone(!isLoading)
        binding.progressBar.setVisibleOrGone(isLoading)
    }

    companion object {

        fun newInstance(localMapId: Long) =
            MapShareFragment().apply {
                arguments = bundleOf("mapId" to localMapId)
            }
    }
}

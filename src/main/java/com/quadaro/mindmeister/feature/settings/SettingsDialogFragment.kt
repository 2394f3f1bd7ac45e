/*
 * Shows a settings bottom sheet whose toolbar is titled by settings_title, binds the layout to
 * SettingsDialogViewModel and loads the avatar URL from the model's uiState into a round image.
 * Taps open the plan screen, the help screen, or the security screen through navigationHelper, and
 * a long press on the avatar asks whether to send logs. When the security screen returns RESULT_OK
 * with the account-deleted extra set, the view model is told to sign out. Each destroyed view
 * sends a SettingsEvent.
 */
package com.quadaro.mindmeister.feature.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.analytics.events.SettingsEvent
import com.quadaro.meisterkit.dialog.YesNoDialog
import com.quadaro.meisterkit.views.RoundImageView
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.architecture.view.MeisterBottomSheetDialog
import com.quadaro.mindmeister.feature.help.HelpActivity
import com.quadaro.mindmeister.feature.plan.PlanActivity
import com.quadaro.mindmeister.utils.image.loadUrl
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import app.databinding.SettingsDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * This dialog represents the settings menu of the app. It is responsible for:
 * - Displaying the user's profile image
 * - Opening the plan and help screens
 */
internal class SettingsDialogFragment : MeisterBottomSheetDialog<SettingsDialogBinding, SettingsDialogViewModel, BaseViewModel.Event2>(R.layout.settings_dialog, MeisterBottomSheetDialog.Setup(MeisterBottomSheetDialog.Setup.WithToolbar(R.string.settings_title))) {

    override val viewModel by viewModel<SettingsDialogViewModel>()

    /**
     * The launcher is registered as a property initializer, so registration happens while the
     * fragment is being created, as the Activity Result API requires; a missing result intent or
     * extra counts as false, and sign-out happens only when both checks pass.
     */
    private val intentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), { result ->
        when {
            result.resultCode == Activity.RESULT_OK && (result.data?.getBooleanExtra("EXTRA_ACCOUNT_DELETED", false) == true) -> {
                viewModel.onSignOut()
            }
        }
    })

    override fun onDestroyView() {
        super.onDestroyView()
        // The event is sent once per destroyed view, so each time the sheet is reopened and closed
        // it is sent again.
        SettingsEvent().send()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        bindListeners()
    }

    /** Shows the user's profile image from [userImageUrl]. */
    fun showProfileImage(userImageUrl: String?) {
        // With a null URL, the avatar view keeps whatever image it already shows.
        if (userImageUrl == null) return
        val imageView: RoundImageView = binding.avatarView
        imageView.loadUrl(userImageUrl)
    }

    private fun showSendLogsDialog() {
        // The dialog is shown on the activity's fragment manager under the tag sendLogs, and only
        // the positive button triggers sendLogs.
        YesNoDialog.builder()
            .setMessage(R.string.send_logs_message)
            .setPositiveButtonText(R.string.send_logs_positive)
            .setPositiveClickListener { _, _ ->
                viewModel.sendLogs()
            }
            .setNegativeButtonText(R.string.send_logs_negative)
            .show(requireActivity().supportFragmentManager, "sendLogs")
    }

    /** Binding UI to actions. */
    private fun bindListeners() {
        // Observing with viewLifecycleOwner ties the observer to the view, so it goes away with
        // onDestroyView and is added again when the view is recreated.
        viewModel.uiState.observe(viewLifecycleOwner, { uiState ->
            with(uiState) {
                showProfileImage(avatar)
            }
        })
        binding.avatarView.setOnLongClickListener {
            showSendLogsDialog()
            // Returning true consumes the long press, so no regular click follows it.
            true
        }
        binding.emailText.setOnClickListener {
            Intent(requireActivity(), PlanActivity::class.java).also {
                requireActivity().startActivity(it)
            }
        }
        binding.closeButton.setOnClickListener {
            startActivity(Intent(requireActivity(), HelpActivity::class.java))
        }

        binding.accountLayout.setOnClickListener {
            // Launching through intentLauncher is what sends the security screen's result back to
            // the callback registered above.
            navigationHelper.openSecurity(intentLauncher)
        }
    }
}

/*
 * Shows a rating bottom sheet that cannot be hidden or cancelled, driven by two view-model flows
 * collected in onViewCreated. One-off effects open the app store, confirm or report feedback, hide
 * the keyboard or close the sheet. State changes expand the comment field for a bad rating and
 * collapse it otherwise, with its height derived from the root layout's width.
 */
package com.quadaro.meisterkit.rating.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.quadaro.meisterkit.rating.RatingViewModel
import com.quadaro.meisterkit.tracking.Event
import com.quadaro.meisterkit.utils.navigation.AppNavigator
import com.quadaro.meisterkit.utils.navigation.ToastHelper
import com.quadaro.meisterkit.views.BindingBottomSheetFragment
import app.databinding2.RatingBinding
import app.ui.extensions.animateHeight
import app.ui.extensions.parseAspectRatio
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import res.R
import app.support.AccountEnvironment
import app.support.KeyboardUtils
import tracking.track

/**
 * Common rating fragment
 *
 */
abstract class RatingBottomSheetFragment :
    BindingBottomSheetFragment<RatingBinding, RatingViewModel>(
        layoutRes = R.layout.rating,
        setup = BindingBottomSheetFragment.Setup(isHideable = false, isCancellable = false),
    ) {
    /**
     * Created on first use, and the activity is passed as a function reference, so it is looked up
     * only when the navigator needs it.
     */
    private val navigationHelper: AppNavigator by lazy {
        AccountEnvironment.current.appNavigator(::requireActivity)
    }
    val navigator: ToastHelper by lazy { AccountEnvironment.current.toastHelper }

    /** Style of the sheet's dialog, given by the app. */
    abstract val themeResId: Int

    override fun getTheme(): Int = themeResId

    /**
     * The suppression covers reading a dimen resource through getString, so that its text can be
     * parsed as a ratio.
     */
    @SuppressLint("ResourceType")
    fun animateUserFeedback(show: Boolean) {
        val textInput = binding.commentEdit
        // Returning when visibility already matches keeps repeated state emissions from restarting
        // the animation.
        if (show == (textInput.isVisible)) {
            return
        }
        val ratio = resources.getString(R.dimen.app_control_aspect_ratio).parseAspectRatio()

        // The expanded height follows the aspect ratio applied to the root layout's width
        val width = binding.rootLayout.width
        // With a width of 1080 and a ratio of 2, the field animates to 540.
        val newHeight = (width / ratio).toInt()

        textInput.animateHeight(
            animationDuration = 250L,
            show = show,
            initialHeight = 0,
            finalHeight = newHeight
        )
    }

    /**
     * Because this is a suspend function, it runs from the event collector's coroutine, and the
     * message is shown before the sheet closes.
     */
    suspend fun handleFeedbackSent() {
        navigator.show(R.string.rating_done)
        dismiss()
    }

    /**
     * Opens the Play Store and closes the bottom sheet.
     */
    fun dismissRating() {
        navigationHelper.openAppStore()
        Event.AppRatingRateOnAppStore().track()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.events
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { event ->
                when (event) {
                    is RatingViewModel.ViewEffect.OpenPlayStore -> dismissRating()
                    is RatingViewModel.ViewEffect.FeedbackSuccess -> handleFeedbackSent()
                    RatingViewModel.ViewEffect.FeedbackError -> navigator.show(R.string.error_standard_message)
                    RatingViewModel.ViewEffect.HideKeyboard -> KeyboardUtils.hideKeyboard(requireActivity(), binding.root)
                    RatingViewModel.ViewEffect.Close -> dismiss()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Posting waits for a layout pass, so the width read in animateUserFeedback has been
        // measured when the first state arrives.
        binding.rootLayout.post {
            viewModel.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .onEach { state ->
                    animateUserFeedback(state.isBadRating())
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }
}

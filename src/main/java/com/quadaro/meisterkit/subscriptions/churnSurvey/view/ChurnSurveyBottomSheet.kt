/*
 * Shows a bottom-sheet dialog that invites the user to a churn survey and reacts to the survey
 * view model's events. When the view is created it schedules a view-tracking event. It then
 * collects `SurveyViewModel` events while the view is started. A start-survey event opens the
 * survey URL, schedules a start-survey tracking event and closes the sheet. A dismiss event
 * schedules a bounce event and closes the sheet. Subclasses choose the dialog style through
 * `resourceId`.
 */
package com.quadaro.meisterkit.subscriptions.churnSurvey.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import app.databinding2.ActionButtonsBinding
import app.support.AccountEnvironment
import app.survey.SurveyViewModel
import app.theme.AppStrings
import app.theme.LayoutRes
import com.quadaro.meisterkit.utils.navigation.AppNavigator
import com.quadaro.meisterkit.viewModel.createViewModel
import com.quadaro.meisterkit.views.BindingBottomSheetFragment
import com.quadaro.meisterkit.tracking.ChurnFtDialogBounce
import com.quadaro.meisterkit.tracking.ChurnFtDialogStartSurvey
import com.quadaro.meisterkit.tracking.ChurnFtDialogView
import tracking.schedule
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class ChurnSurveyBottomSheet : BindingBottomSheetFragment<ActionButtonsBinding, SurveyViewModel>(
    layoutRes = LayoutRes.survey_btw_action_buttons,
    BindingBottomSheetFragment.Setup(false, false)
) {

    override val viewModel: SurveyViewModel by createViewModel<SurveyViewModel>()
    /**
     * Built on first use; the activity is passed as a lambda, so it is not read when the fragment
     * is constructed.
     */
    private val navigationHelper: AppNavigator by lazy { AccountEnvironment.current.appNavigator { requireActivity() } }

    /** Style of the sheet's dialog, given by the app. */
    abstract fun resourceId(): Int

    /**
     * The dialog's theme is whatever the subclass returns, so each subclass controls the sheet's
     * style.
     */
    override fun getTheme(): Int = resourceId()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scheduled on every `onViewCreated`, so a recreated view records another view event.
        ChurnFtDialogView().schedule()
        // Collection pauses while the view lifecycle is below STARTED and is cancelled with the
        // view's scope, so events never reach a destroyed view.
        viewModel.eventFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                when (it) {
                    SurveyViewModel.Event.StartSurvey -> {
                        // The URL is opened and tracked before `dismiss`, while the fragment is
                        // still attached and `resources` is available.
                        navigationHelper.openUrl(resources.getString(AppStrings.churn_survey_url))
                        ChurnFtDialogStartSurvey().schedule()
                        dismiss()
                    }
                    SurveyViewModel.Event.Dismiss -> {
                        ChurnFtDialogBounce().schedule()
                        dismiss()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}

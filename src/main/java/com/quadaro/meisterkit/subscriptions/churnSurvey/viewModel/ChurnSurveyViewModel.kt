/*
 * Turns the two churn survey buttons into one-shot actions for the screen, and records in the
 * purchase history repository that the survey has been shown.
 */
package com.quadaro.meisterkit.subscriptions.churnSurvey.viewModel

import app.subscription2.PurchaseHistoryRepository
import com.quadaro.meisterkit.viewModel.BaseViewModel

class ChurnSurveyViewModel(
    private val historyPurchaseRepository: PurchaseHistoryRepository
) : BaseViewModel<ChurnSurveyViewModel.ChurnSurveyAction>() {

    interface ChurnSurveyAction {
        data object StartSurvey : ChurnSurveyAction
        data object Dismiss : ChurnSurveyAction
    }
    fun onDismissClicked() {
        emitEvent { ChurnSurveyAction.Dismiss }
        // Both choices set the same flag, so dismissing counts as displayed just like starting the
        // survey.
        historyPurchaseRepository.setChurnSurveyDisplayed(true)
    }
    fun onStartSurveyClicked() {
        emitEvent { ChurnSurveyAction.StartSurvey }
        historyPurchaseRepository.setChurnSurveyDisplayed(true)
    }

}

package com.quadaro.meisterkit.subscriptions.churnSurvey.viewModel

import com.quadaro.meisterkit.subscriptions.PurchaseHistoryRepository
import com.quadaro.meisterkit.viewModel.BaseViewModel

class ChurnSurveyViewModel(
    private val historyPurchaseRepository: PurchaseHistoryRepository
) : BaseViewModel<ChurnSurveyViewModel.ChurnSurveyAction>() {

    interface ChurnSurveyAction {
        data object StartSurvey : ChurnSurveyAction
        data object Dismiss : ChurnSurveyAction
    }
    /**
     * Both buttons mark the churn survey as shown, so dismissing counts the same as starting it.
     * The flag is set after the event is sent.
     */
    fun onDismissClicked() {
        sendEvent { ChurnSurveyAction.Dismiss }
        historyPurchaseRepository.setChurnSurveyShown(true)
    }
    fun onStartSurveyClicked() {
        sendEvent { ChurnSurveyAction.StartSurvey }
        historyPurchaseRepository.setChurnSurveyShown(true)
    }

}

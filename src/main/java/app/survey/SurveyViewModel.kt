/*
 * Each of the two user actions emits its event to observers and then records in the purchase
 * history repository that the churn survey was displayed, so the survey is marked as shown either
 * way.
 */
package app.survey

import app.subscription2.PurchaseHistoryRepository
import com.quadaro.meisterkit.viewModel.BaseViewModel

class SurveyViewModel(private val historyPurchaseRepository: PurchaseHistoryRepository) : BaseViewModel<SurveyViewModel.Event>() {
    sealed interface Event {
        data object Dismiss : Event
        data object StartSurvey : Event
    }

    fun startSurvey() {
        emitEvent { Event.StartSurvey }
        historyPurchaseRepository.setChurnSurveyDisplayed(true)
    }

    fun dismiss() {
        emitEvent { Event.Dismiss }
        historyPurchaseRepository.setChurnSurveyDisplayed(true)
    }
}
